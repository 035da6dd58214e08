/*
 * Opens the comments screen for content p1 with a signed-in member, then checks the comment list,
 * posting, refusal of a word-list text, praise and deletion, in that order. The order matters
 * because the new comment is inserted at index 0, which moves the seeded ones and fixes the
 * positions the later steps use. Comments are posted through the input dialog via post, and
 * waitFor polls the main looper until each back end result shows in the adapter.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.DeleteCommentCallback;
import com.dravator.basic.subscribe.activity.MCommentsActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * The comments of a media account's content list with their replies; a signed-in user's
 * comment goes to the back end and shows first, a text on the word list is refused with the back
 * end's message; praising and deleting one's own comment reach the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MCommentsActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void mediaContentCommentsListPostPraiseAndDelete() throws Exception {
        // addMember returns the member map. Its id signs the user in and forms the key of the
        // recorded praise.
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        // mc1 and mc2 are first-level comments with no parent. mc3 is a level-2 reply under mc1,
        // so the list shows two entries and mc1 has one child.
        store.mediaComments.add(comment("mc1", "", 1, "First!"));
        store.mediaComments.add(comment("mc2", "", 1, "Good video"));
        store.mediaComments.add(comment("mc3", "mc1", 2, "Agreed"));
        // Any posted text containing this word is refused; the second post below does.
        store.sensitiveWords.add("rumour");
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + member.get("id") + "\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        CommentActionBean action = new CommentActionBean();
        // The media bean's id p1 matches the contentId of every seeded comment.
        action.setMediaBean(new Gson().fromJson("{\"id\":\"p1\",\"isComment\":1}", MediaBean.class));
        action.setCommentTotal(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCommentsActivity.class).putExtra("comment_article", action);
        MCommentsActivity screen = Robolectric.buildActivity(MCommentsActivity.class, intent).setup().get();

        // first-level comments, newest first, each with its replies
        waitFor(() -> screen.commentAdapter.getData().size() == 2);
        // With both seeded comments sharing one createTime, mc1 is expected at index 1.
        MNewsCommentResponse first = (MNewsCommentResponse) screen.commentAdapter.getData().get(1);
        assertEquals("mc1", first.getId());
        assertEquals(1, first.getChildNum());
        assertEquals("Agreed", first.getList().get(0).getContent());

        // a comment is posted through the input dialog and shows first; a word-list text is refused
        post(screen, "Well made");
        // Three entries means the new comment plus the two first-level ones.
        waitFor(() -> screen.commentAdapter.getData().size() == 3);
        MNewsCommentResponse mine = (MNewsCommentResponse) screen.commentAdapter.getData().get(0);
        assertEquals("Well made", mine.getContent());
        post(screen, "a rumour here");
        waitFor(() -> "评论内容中含有敏感词，不允许发布".equals(ShadowToast.getTextOfLatestToast()));
        // Three seeded comments plus the one accepted make 4, which shows the refused text was
        // never stored.
        assertEquals(4, store.mediaComments.size());

        // praise reaches the back end and the count shown
        View praise = new View(screen);
        praise.setId(R.id.tv_comment_praise);
        screen.itemViewClick(null, praise, 1);
        waitFor(() -> ((MNewsCommentResponse) screen.commentAdapter.getData().get(1)).getPraiseNum() == 1);
        // The store records a praise as "memberId/commentId".
        assertTrue(store.mediaCommentPraises.contains(member.get("id") + "/mc2"));

        // one's own comment is deleted at the back end and leaves the list
        new DeleteCommentCallback(screen, mine).onConfirm();
        waitFor(() -> screen.commentAdapter.getData().size() == 2);
        // Deletion brings the store back from 4 to 3 comments.
        assertEquals(3, store.mediaComments.size());
    }

    /**
     * Every comment is on content p1, written by a user other than the signed-in member, and
     * starts at praiseNum 0, so one praise makes it 1.
     */
    private static Map<String, Object> comment(String id, String firstCommentId, int level, String content) {
        return Http.map("id", id, "contentId", "p1", "firstCommentId", firstCommentId, "level", level, "userId", "u9",
                "userName", "Wang", "content", content, "createTime", "2024-05-01 08:00:00", "praiseNum", 0);
    }

    /** Opens the input from the bottom bar, types the text and sends it. */
    private static void post(MCommentsActivity screen, String text) {
        screen.findViewById(R.id.tv_comment).performClick();
        // The tap above opens the input dialog, and the latest dialog is that one. The text field
        // and send button are looked up inside it, not in the activity.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_reply).performClick();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
