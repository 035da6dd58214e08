package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.news.R;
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
 * An article's comments with their replies list; a signed-in user's comment goes to the
 * back end and shows first, a text on the word list is refused with the back end's message, an
 * empty one never leaves the app; praising and deleting one's own comment reach the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // a device has its id (the requests carry it)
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
    public void commentsListPostPraiseAndDelete() throws Exception {
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        store.comments.add(comment("c1", "", "u9", "First!"));
        store.comments.add(comment("c2", "", "u9", "Good report"));
        store.comments.add(comment("c3", "c1", "u9", "Agreed"));
        store.sensitiveWords.add("rumour");
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + member.get("id") + "\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        ArticleDetailResult article = new ArticleDetailResult();
        article.setId("a1");
        article.setIsComment(1);
        CommentActionBean action = new CommentActionBean();
        action.setArticleDetailResult(article);
        action.setCommentTotal(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class).putExtra("comment_article", action);
        NewsCommentsActivity screen = Robolectric.buildActivity(NewsCommentsActivity.class, intent).setup().get();

        // first-level comments, newest first, each with its replies
        waitFor(() -> screen.listAdapter.getItems().size() == 2);
        CommentBean first = (CommentBean) screen.listAdapter.getItems().get(1);
        assertEquals("c1", first.getId());
        assertEquals(1, first.getChildNum());
        assertEquals("Agreed", first.getList().get(0).getTxt());

        // a comment is posted through the input dialog and shows first
        post(screen, "Well written");
        waitFor(() -> screen.listAdapter.getItems().size() == 3);
        CommentBean mine = (CommentBean) screen.listAdapter.getItems().get(0);
        assertEquals("Well written", mine.getTxt());
        assertEquals(4, screen.commentAction.getCommentTotal());

        // a text on the word list is refused with the back end's message; an empty one is not sent
        post(screen, "a rumour here");
        waitFor(() -> "评论内容中含有敏感词，不允许发布".equals(ShadowToast.getTextOfLatestToast()));
        post(screen, "");
        waitFor(() -> screen.getString(R.string.comment_empty_prompt).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, store.comments.size());

        // praise reaches the back end and the count shown
        View praise = new View(screen);
        praise.setId(R.id.tv_comment_praise);
        screen.itemViewClick(screen.listAdapter, praise, 1);
        waitFor(() -> ((CommentBean) screen.listAdapter.getItems().get(1)).getPraiseNum() == 1);
        assertTrue(store.commentPraises.contains(member.get("id") + "/c2"));

        // one's own comment is deleted at the back end and leaves the list
        new DeleteCommentListener(screen, mine).onConfirm();
        waitFor(() -> screen.listAdapter.getItems().size() == 2);
        assertEquals(3, store.comments.size());
    }

    @Test
    public void aRowThatShowedACommentWithoutANameShowsTheNextAuthorsName() throws Exception {
        Map<String, Object> nameless = comment("c1", "", "u8", "No name given");
        nameless.put("username", "");
        store.comments.add(nameless);
        store.comments.add(comment("c2", "", "u9", "Good report"));
        ArticleDetailResult article = new ArticleDetailResult();
        article.setId("a1");
        CommentActionBean action = new CommentActionBean();
        action.setArticleDetailResult(article);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class).putExtra("comment_article", action);
        NewsCommentsActivity screen = Robolectric.buildActivity(NewsCommentsActivity.class, intent).setup().get();
        waitFor(() -> screen.listAdapter.getItems().size() == 2);

        // one row, as the list recycles it: first the nameless comment (newest first: index 1), then Wang's
        RecyclerView.ViewHolder row = screen.listAdapter.createViewHolder(new FrameLayout(screen), screen.listAdapter.getItemViewType(1));
        screen.listAdapter.bindViewHolder(row, 1);
        screen.listAdapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_user_name).getVisibility());
    }

    @Test
    public void openedWithoutAnArticleItOffersNoCommentBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class);
        NewsCommentsActivity screen = Robolectric.buildActivity(NewsCommentsActivity.class, intent).setup().get();

        assertFalse(screen.findViewById(R.id.rl_comment).isShown());
    }

    private static Map<String, Object> comment(String id, String firstCommentId, String userId, String txt) {
        return Http.map("id", id, "contentId", "a1", "userId", userId, "username", "Wang", "txt", txt,
                "firstCommentId", firstCommentId, "createTime", "2024-05-01 08:00:00", "praiseNum", 0);
    }

    /** Opens the input from the bottom bar, types the text and sends it. */
    private static void post(NewsCommentsActivity screen, String text) {
        screen.findViewById(R.id.tv_comment).performClick();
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
