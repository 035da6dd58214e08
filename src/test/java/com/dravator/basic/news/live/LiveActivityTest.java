/*
 * Drives LiveActivity under Robolectric against a local HTTP back end that serves whatever each
 * test seeds into the in-memory Store before the screen is built. Before each test, startBackend
 * starts that back end and points the app's request interceptor at it through a system property.
 * After each test, stopBackend clears the signed-in user and stops the server, so tests share no
 * server state. Replies arrive off the main thread, so every check goes through waitFor, which
 * polls a condition while draining the main looper. The main test walks one live in order: stream
 * and timeline, chat tab, posted message, praise, then gift. Each step relies on the adapter count
 * left by the step before.
 */
package com.dravator.basic.news.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;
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

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import fragment.ChatFragment;
import network.RequestInterceptor;

/**
 * A scene live on air shows its stream, its photo-text time line and its chat from the
 * back end; a chat message, a praise and a gift reach the back end, and the message and the gift
 * show in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Holds the rows the back end serves. JUnit makes a new test instance per method, so seeded
     * lives and comments never carry over to the next test.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Must run before any screen is built, because its URL is what the next line hands to the
        // request interceptor.
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // Puts a fresh theme instance into the holder, so screens that read theme settings find
        // one.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Fixes the device's Android ID at a known value under Robolectric.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        // Saving null signs the user out, so a user saved by one test is not seen by the next.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void liveStreamTimelineChatPraiseAndGift() throws Exception {
        // The member row must exist first, since the saved user's id is read from the row the
        // store created.
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        String userId = String.valueOf(member.get("id"));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + userId + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));
        // A live with state 2 and with praise and comments switched on. The same state 2 is passed
        // as the liveState extra when the screen is opened.
        store.lives.add(Http.map("id", "L1", "title", "Flood watch", "allTitle", "Flood watch", "state", 2, "type", 2,
                "openPraise", 1, "isComment", 1, "isCheck", 0, "isShield", 0, "url", "https://portal.example/live/L1"));
        // The report with a liveAddress supplies the stream the player should show. The second
        // report, with content, is the photo-text line the timeline should list.
        store.liveReports.add(Http.map("id", "s1", "liveId", "L1", "liveType", 2, "title", "Bridge",
                "liveAddress", "https://stream.example/l1.m3u8"));
        store.liveReports.add(Http.map("id", "p1", "liveId", "L1", "reporterName", "Zhang",
                "content", "Water is rising at the bridge", "createtime", "2024-05-01 08:00:00"));
        // One chat line is seeded, so the chat adapter starts at 1. The message and the gift below
        // take it to 2 and then 3.
        store.liveComments.add(Http.map("id", "lc0", "liveId", "L1", "type", 2, "userName", "Wang", "content", "Stay safe"));
        // Maps gift id g1 to the name the gift line in the chat is expected to carry.
        store.liveGiftNames.put("g1", "鲜花");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("contentId", "L1").putExtra("liveState", 2);
        // setup() runs create, start and resume, so the screen has sent its requests before the
        // test waits on them.
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();

        // the stream of its scene plays; the time line tab shows the photo-text report
        waitFor(() -> screen.getTabFragments().size() == 2);
        assertEquals(View.VISIBLE, screen.videoPlayer.getVisibility());
        assertTrue(screen.isLiveStream());
        // Tab 0 is the timeline. Only one of the two seeded reports, the photo-text one, is
        // expected in its list.
        ChatFragment timeline = (ChatFragment) screen.getTabFragments().get(0);
        waitFor(() -> timeline.reports.size() == 1);
        assertEquals("Water is rising at the bridge", timeline.reports.get(0).getContent());

        // the chat tab lists the live's chat
        screen.viewPager.setCurrentItem(1);
        // The chat fragment is read only after the pager moves to it. Its adapter may still be
        // null on the first polls, hence the null check before the count.
        LiveChatFragment chat = (LiveChatFragment) screen.getTabFragments().get(1);
        waitFor(() -> chat.adapter != null && chat.adapter.getItemCount() == 1);

        // a message is posted from the bottom bar and shows in the chat
        screen.findViewById(R.id.tv_comment).performClick();
        // Clicking the comment bar opens an input dialog, and the shadow's latest dialog is the
        // one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Thanks for the report");
        dialog.findViewById(R.id.tv_reply).performClick();
        // The posted line lands at index 1, after the seeded line.
        waitFor(() -> chat.adapter.getItemCount() == 2);
        assertEquals("Thanks for the report", lines(chat).get(1).getContent());

        // praise reaches the back end
        screen.findViewById(R.id.iv_heart).performClick();
        // getOrDefault counts a live with no praise yet as 0, so the wait ends only once exactly
        // one praise is recorded for L1.
        waitFor(() -> store.livePraises.getOrDefault("L1", 0) == 1);

        // a gift reaches the back end and shows in the chat
        NewsLiveSendGiftParams gift = new NewsLiveSendGiftParams();
        gift.setLiveId("L1");
        gift.setPresentId("g1");
        gift.setPresentNum(2);
        screen.presenter.sendGift(gift);
        waitFor(() -> chat.adapter.getItemCount() == 3);
        LiveCommentBean line = lines(chat).get(2);
        // Type 3 marks the gift line; the seeded chat row carries type 2.
        assertEquals(3, line.getType());
        assertEquals("鲜花", line.getGiftRecord().getGiftName());
        assertEquals(2, line.getGiftRecord().getGiftCount());
        // Exactly one gift record reaches the back end, even though it carries a count of 2.
        assertEquals(1, store.liveGifts.size());
    }

    @Test
    public void liveThatFailsToLoadShowsTheErrorPage() throws Exception {
        // Both detail paths are routed to throw, so the detail fails whichever path the screen
        // asks for.
        for (String path : List.of("/sceneapi/api/scene/live/getLiveDetail", "/liveapi/live/getLiveDetail")) {
            backend.route(path, exchange -> {
                throw new IllegalStateException("the detail is down");
            });
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("contentId", "L1").putExtra("liveState", 2);
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();

        // the detail request fails: the error page shows under the plain title bar
        waitFor(() -> screen.emptyLayout.getErrorState() == EmptyLayout.NETWORK_ERROR);
        // The app bar must stay visible, so the error page still sits under its title bar.
        assertEquals(View.VISIBLE, screen.appBar.getVisibility());
    }

    @Test
    public void pullingTheChatLoadsOlderLines() throws Exception {
        store.lives.add(Http.map("id", "L1", "title", "Flood watch", "allTitle", "Flood watch", "state", 2, "type", 2,
                "openPraise", 1, "isComment", 1, "isCheck", 0, "isShield", 0, "url", "https://portal.example/live/L1"));
        store.liveReports.add(Http.map("id", "s1", "liveId", "L1", "liveType", 2, "title", "Bridge",
                "liveAddress", "https://stream.example/l1.m3u8"));
        // Twenty-five lines are seeded so that, as the step below expects, older lines remain
        // after the first page.
        for (int i = 1; i <= 25; i++) {
            store.liveComments.add(Http.map("id", "lc" + i, "liveId", "L1", "type", 2, "userName", "Wang", "content", "Line " + i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("contentId", "L1").putExtra("liveState", 2);
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor(() -> screen.getTabFragments().size() == 2);
        screen.viewPager.setCurrentItem(1);
        LiveChatFragment chat = (LiveChatFragment) screen.getTabFragments().get(1);
        waitFor(() -> chat.adapter != null && chat.adapter.getItemCount() > 0);
        // Captured after the first load, so the pull can be judged by growth alone, whatever the
        // page size.
        int firstPage = chat.adapter.getItemCount();

        // older lines remain, so a pull asks for the next page and they arrive
        chat.recyclerView.refresh();
        waitFor(() -> chat.adapter.getItemCount() > firstPage);
    }

    @SuppressWarnings("unchecked")
    private static List<LiveCommentBean> lines(Fragment chat) {
        return ((LiveChatFragment) chat).adapter.getItems();
    }

    /**
     * Polls up to 100 rounds, sleeping 100 ms and then running pending main-looper tasks each
     * round, so about ten seconds at most. A condition that already holds passes at once; one that
     * never holds fails the final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
