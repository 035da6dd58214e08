/*
 * Drives the radio/TV channel pages and their chat fragment under Robolectric against a local back
 * end that serves rows seeded into a Store. Each test seeds rows, then builds
 * RftLiveDetailActivity, RftWithOutLiveActivity, or a bare RftChatFragment in a plain host
 * activity. It then polls with waitFor while the main looper is drained, so back-end replies reach
 * the views. Chat checks count the rows of the fragment's RecyclerView through messages. Text
 * checks first lay the decor view out at 1080 by 1920 with layOut before StartApp.find searches
 * it. EventBus posts stand in for refreshes after sign-in, and the nested ChatRefreshes subscriber
 * records the refresh event a programme page posts.
 */
package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.rft.activity.RftLiveDetailActivity;
import com.dravator.basic.rft.activity.RftWithOutLiveActivity;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.rft.RftChatFragment;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/**
 * A live TV channel's page plays the channel's stream from the back end, shows its
 * programme guide, and its chat room shows the reviewed messages; a signed-in user's message goes
 * to the back end for review.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTvLiveDetailTest {

    /**
     * A fresh Store per test instance, so the channels, guide entries and messages seeded by one
     * test never reach another.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Must start before the property is set on the next line, since the URL comes from the
        // running server.
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // Puts a fresh theme instance into the holder, so pages that read theme settings find one.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Fixes the device's Android ID at a known value under Robolectric.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        // Saving null signs the user out, so a user saved by one test does not carry into the
        // next.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void liveChannelPlaysShowsItsGuideAndChats() throws Exception {
        // One clock reading feeds both the guide times and the review time, so they agree with
        // each other.
        long now = System.currentTimeMillis();
        // The review time is one minute in the past, written in the same text pattern the seeded
        // rows use.
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 60_000));
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        store.rftChannels.add(Http.map("id", "c1", "channelName", "News Channel", "type", 1, "url", "https://media.example/c1.m3u8"));
        // The guide entry runs from ten minutes before now to ten minutes after, so it is on air
        // when the page loads.
        store.rftEpg.add(Http.map("id", "e1", "channelId", "c1", "title", "Evening News", "startTime", now - 600_000, "endTime", now + 600_000));
        // m1 is reviewed and m2 is not. The chat room below is expected to show m1 alone.
        store.rftMessages.add(Http.map("id", "m1", "channelId", "c1", "userId", "u9", "userName", "Wang", "txt", "Hello from the studio",
                "audited", true, "auditTime", minuteAgo));
        store.rftMessages.add(Http.map("id", "m2", "channelId", "c1", "userId", "u9", "userName", "Wang", "txt", "Not yet reviewed",
                "audited", false, "auditTime", minuteAgo));
        // The user is saved after seeding and before the activity is built, so the page starts
        // signed in.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + member.get("id") + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftLiveDetailActivity.class).putExtra("channelId", "c1");
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, intent).setup().get();

        // the channel's details arrive: the player is set on its stream and the tabs are made
        waitFor(() -> page.fragments.size() == 3);
        assertEquals("https://media.example/c1.m3u8", page.videoPlayer.getUrl());
        assertEquals("News Channel", page.liveBean.getChannelName());
        assertTrue(page.fragments.get(0) instanceof EPGFragment);
        View root = page.getWindow().getDecorView();
        // layOut always returns true. It sits in the condition only to lay the tree out again on
        // every poll before the text search.
        waitFor(() -> layOut(root) && StartApp.find(root, "Evening News") != null);

        // the chat room shows the reviewed message only
        page.viewPager.setCurrentItem(2);
        RftChatFragment chat = (RftChatFragment) page.fragments.get(2);
        // getView() is null until the pager has created the chat fragment, and messages calls
        // requireView, so the null check must come first.
        waitFor(() -> chat.getView() != null && messages(chat) == 1);
        // Lays the tree out again so the newly loaded row is measured and placed before it is
        // searched for.
        layOut(root);
        assertNotNull(StartApp.find(root, "Hello from the studio"));

        // Sends with an empty first argument. The back end should then hold a third message row.
        chat.sendTextComment("", "Great show");
        // The two seeded rows plus the new one, which the next line reads at index 2.
        waitFor(() -> store.rftMessages.size() == 3);
        Map<String, Object> sent = store.rftMessages.get(2);
        assertEquals("Great show", sent.get("txt"));
        assertEquals("c1", sent.get("channelId"));
        assertEquals(member.get("id"), sent.get("userId"));
        // A message sent by the user is stored unreviewed.
        assertFalse((Boolean) sent.get("audited"));
    }

    @Test
    public void aChatRoomReloadListsEachMessageOnce() throws Exception {
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60_000));
        store.rftMessages.add(Http.map("id", "m1", "channelId", "c1", "userId", "u9", "userName", "Wang", "txt", "Hello",
                "audited", true, "auditTime", minuteAgo));
        // A plain AppCompatActivity hosts the fragment on its own, with no detail page around it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RftChatFragment chat = new RftChatFragment();
        Bundle args = new Bundle();
        args.putString("channelId", "c1");
        chat.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists when messages reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        waitFor(() -> messages(chat) == 1);

        // a reload of the same room (e.g. after signing in) shows the room's messages, each once
        store.rftMessages.add(Http.map("id", "m2", "channelId", "c1", "userId", "u9", "userName", "Wang", "txt", "Welcome",
                "audited", true, "auditTime", minuteAgo));
        // The refresh names room c1. The wait expects 2 rows, not the first 1 plus the 2 reloaded,
        // so the reload must replace the list instead of adding to it.
        EventBus.getDefault().post(new RftChatRefreshEvent("c1", null, 1));
        waitFor(() -> messages(chat) == 2);
    }

    @Test
    public void aChatDeleteOrMessageTheBackEndRefusesIsNotTakenAsDone() throws Exception {
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        // m1 belongs to user u9, not to the member who signs in.
        store.rftMessages.add(Http.map("id", "m1", "channelId", "c1", "userId", "u9", "userName", "Wang", "txt", "Hello", "audited", true));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + member.get("id") + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RftChatFragment chat = new RftChatFragment();
        Bundle args = new Bundle();
        args.putString("channelId", "c1");
        chat.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        waitFor(() -> messages(chat) == 1);

        // the back end refuses to delete another member's message, and a message of spaces only
        chat.presenter.delRFTComment("m1", 0);
        // A text of spaces only: the store must stay at one row.
        chat.sendTextComment("", "   ");
        // A fixed two seconds of draining instead of waitFor, since this test checks that nothing
        // changes.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, messages(chat));
        assertEquals(1, store.rftMessages.size());
        // The latest toast must differ from this text, which per the test's name is the one a
        // completed post would show.
        assertNotEquals("评论成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    private static int messages(RftChatFragment chat) {
        // Finds the list by id inside the fragment's view. An adapter not yet set counts as 0
        // rows.
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Measures and lays out the tree at exactly 1080 by 1920 pixels. It returns true only so it
     * can be chained inside a waitFor condition.
     */
    private static boolean layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    /**
     * Polls up to 100 rounds of a 100 ms sleep plus a main-looper drain, about ten seconds at
     * most, then asserts the condition once more.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aChannelOpenedByItsIdListsItsOwnActivities() throws Exception {
        // Activities are seeded for c1 and c2. The page opened for c1 should list only a1.
        store.rftChannels.add(Http.map("id", "c1", "channelName", "News Channel", "type", 1, "url", "https://media.example/c1.m3u8"));
        store.rftActivities.add(Http.map("channelId", "c1", "activityId", "a1", "activityName", "Quiz Night"));
        store.rftActivities.add(Http.map("channelId", "c2", "activityId", "a2", "activityName", "Other Quiz"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftLiveDetailActivity.class).putExtra("channelId", "c1");
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, intent).setup().get();

        // Waits for any row, then asserts exactly one, so a list that also held c2's activity
        // would fail.
        waitFor(() -> page.activityAdapter.getItemCount() > 0);
        assertEquals(1, page.activityAdapter.getItemCount());
        assertEquals("a1", ((RftActivityListResult) page.activityAdapter.getItems().get(0)).getActivityId());
    }

    @Test
    public void aChannelWithoutAStreamReloadsItsChatAfterSignIn() throws Exception {
        // Programme p1 on channel c1 with one on-demand item. No channel stream is seeded for this
        // page.
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "channelId", "c1", "programName", "Weekly Review"));
        store.rftVods.add(Http.map("id", "v1", "programId", "p1", "title", "Episode One", "playUrl", "https://media.example/v1.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftWithOutLiveActivity.class).putExtra("channelId", "c1");
        RftWithOutLiveActivity page = Robolectric.buildActivity(RftWithOutLiveActivity.class, intent).setup().get();
        waitFor(() -> page.programVodFragment != null);

        // signing in (before any other programme is picked) reloads the chat room of the programme on show
        ChatRefreshes refreshes = new ChatRefreshes();
        EventBus.getDefault().register(refreshes);
        EventBus.getDefault().post(new RtfFinishVodNettyEvent());
        EventBus.getDefault().unregister(refreshes);
        assertNotNull(refreshes.last);
        // The refresh must name p1, the programme on show, since no other programme has been
        // picked.
        assertEquals("p1", refreshes.last.getmProgramId());
    }

    public static class ChatRefreshes {
        RftChatRefreshEvent last;

        @Subscribe
        public void onRefresh(RftChatRefreshEvent event) {
            last = event;
        }
    }
}
