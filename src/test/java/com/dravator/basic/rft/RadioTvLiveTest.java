/*
 * Builds the radio/TV list fragments and the programme guide inside a bare lifecycle-providing
 * host, and checks what they draw from a local back end seeded through the Store. show attaches a
 * fragment with its arguments and returns its view. layOut fixes the tree at 1080 by 1920 so
 * StartApp.find can search it for text. waitFor polls, draining the main looper, until the back
 * end's replies show. The tests cover the footer tab made by ChannelFragmentFactory, the carousel
 * page reached by its ARouter route, and TV tabs that read their sub-channel list from published
 * channel JSON, including a reload. They also cover the guide's switch from today to the day
 * before.
 */
package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RFTFragment;
import com.dravator.basic.rft.fragment.TVMASFragment;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.rft.RtfAywFragment;
import app.util2.ChannelFragmentFactory;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/**
 * The radio/TV footer tab (the route /rft/rftFragment of the rft table) lists the back end's live channels;
 * the carousel page plays its first channel; a TV tab shows the sub-channels of its code with their content; a channel's
 * guide shows the programmes of the picked date.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTvLiveTest {

    /**
     * One hour in milliseconds, used to place guide entries around now and around midnight.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * A fresh Store per test instance, so one test's channels and guide entries are never served
     * to another.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Must start before the property is set on the next line, since the URL comes from the
        // running server.
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // Puts a fresh theme instance into the holder, so the fragments that read theme settings
        // find one.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Fixes the device's Android ID at a known value under Robolectric.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void tvPageListsTheLiveChannelsOfItsKind() throws Exception {
        // Channels of type 1 and type 2. The tab is opened with type 1, so only the first should
        // show.
        store.rftChannels.add(Http.map("id", "c1", "title", "News Channel", "type", 1, "url", "https://media.example/c1.m3u8",
                "liveProgramName", "Evening News"));
        store.rftChannels.add(Http.map("id", "c2", "title", "City Radio", "type", 2, "url", "https://media.example/c2.m3u8"));
        // A type 1 programme whose name is the text the first wait looks for.
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "channelId", "c1", "programName", "Weekly Review"));
        Bundle args = new Bundle();
        args.putInt("type", 1);
        // what the main screen builds for a radio/TV footer tab
        Fragment tab = ChannelFragmentFactory.createRftFragment(args);
        assertTrue(tab instanceof RFTFragment);
        View page = show(tab, args);

        // Laid out again on every poll, since rows arrive after the first layout.
        waitFor(() -> layOut(page) && StartApp.find(page, "Weekly Review") != null);
        assertNotNull(StartApp.find(page, "News Channel"));
        assertNotNull(StartApp.find(page, "Evening News"));
        // The type 2 channel must not be listed on a type 1 page.
        assertNull(StartApp.find(page, "City Radio"));
    }

    @Test
    public void aywPageShowsTheLiveChannelsAndPlaysTheFirst() throws Exception {
        store.rftChannels.add(Http.map("id", "c1", "channelName", "News Channel", "type", 1, "url", "https://media.example/c1.m3u8"));
        store.rftChannels.add(Http.map("id", "c2", "channelName", "Sports", "type", 1, "url", "https://media.example/c2.m3u8"));
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "channelId", "c1", "programName", "Weekly Review"));
        Bundle args = new Bundle();
        args.putInt("type", 1);
        // Obtains the fragment through its ARouter route, with the type argument attached. The
        // cast fails if the route yields another type.
        RtfAywFragment ayw = (RtfAywFragment) ARouter.getInstance().build("/rft/rftAYWFragment").with(args).navigation();
        View page = show(ayw, args);

        // channelAdapter is checked for null before StartApp.find, since the field may not be set
        // on the first polls.
        waitFor(() -> layOut(page) && ayw.channelAdapter != null && StartApp.find(page, "Weekly Review") != null);
        // the player is put on the carousel's page a moment after the page shows
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, ayw.channelAdapter.getItemCount());
        // The first seeded channel, c1, is the selected one, and the player plays its stream URL.
        assertEquals("c1", ayw.channelAdapter.getSelectedId());
        assertEquals("https://media.example/c1.m3u8", ayw.videoPlayer.getPlayUrl());
    }

    @Test
    public void tvTabShowsTheSubChannelsOfItsCodeWithTheirContent() throws Exception {
        // Publishes channel JSON at this URL, listing sub-channels k1 and k2. The tab with alias
        // tv is expected to read it.
        store.publish("https://channel.example/json/channel/tv.channeljson", Http.map("list", List.of(
                Http.map("id", "k1", "name", "City TV", "alias", "citytv"), Http.map("id", "k2", "name", "Gone TV", "alias", "gonetv"))));
        // Only k1 gets content; k2 has none on the back end.
        store.channelNews.put("k1", new CopyOnWriteArrayList<>(List.of(Http.map("id", "n1", "contentType", 22,
                "channelName", "City TV One", "liveProgramName", "Noon News", "url", "https://media.example/k1.m3u8"))));
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "channelId", "c1", "programName", "Weekly Review"));
        // A channel bean with alias tv is the code the tab uses to find its sub-channels.
        ChannelBean tv = new ChannelBean();
        tv.setAlias("tv");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putParcelable("channel", tv);
        View page = show(new TVMASFragment(), args);

        // k2 has no content on the back end: it shows empty, k1 still shows
        waitFor(() -> layOut(page) && StartApp.find(page, "Noon News") != null && StartApp.find(page, "Weekly Review") != null);
        assertNotNull(StartApp.find(page, "City TV"));
        assertNotNull(StartApp.find(page, "City TV One"));
    }

    @Test
    public void guideShowsTodaysProgrammesThenThoseOfThePickedDate() throws Exception {
        long now = System.currentTimeMillis();
        // Midnight of today in the default time zone. MILLISECOND is not cleared, so today can sit
        // up to a second past midnight.
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        long today = midnight.getTimeInMillis();
        // Math.max keeps e1 from starting before midnight when the test runs in the day's first
        // hour, so e1 stays within today while still on air now.
        store.rftEpg.add(Http.map("id", "e1", "channelId", "c1", "title", "Morning Show", "startTime", Math.max(today, now - HOUR), "endTime", now + HOUR));
        // Same hours, but on another channel, so it must not show in c1's guide.
        store.rftEpg.add(Http.map("id", "e0", "channelId", "c2", "title", "Other Channel Show", "startTime", now - HOUR, "endTime", now + HOUR));
        // Twelve to eleven hours before midnight falls on the previous day.
        store.rftEpg.add(Http.map("id", "e2", "channelId", "c1", "title", "Yesterday Film", "startTime", today - 12 * HOUR, "endTime", today - 11 * HOUR));
        Bundle args = new Bundle();
        args.putString("CHANNEL_ID", "c1");
        // Opens on today's index, with the timer flag set as well.
        args.putInt(EPGFragment.SELECT_IDX, EPGFragment.todayIndex);
        args.putBoolean(EPGFragment.IS_TIME_TASK, true);
        EPGFragment guide = new EPGFragment();
        View page = show(guide, args);

        // Of the three entries, only e1 belongs to c1 today.
        waitFor(() -> guide.programAdapter.getItemCount() == 1);
        assertEquals("Morning Show", guide.visiblePrograms.get(0).getTitle());
        // the programme on air now is the selected one
        assertEquals("e1", guide.programAdapter.selectedProgram.getId());

        layOut(page);
        // Finds the date label by its text, then climbs to the first ancestor with a click
        // listener, since the text view itself may not be the clickable item. The loop assumes
        // such an ancestor exists.
        View yesterday = StartApp.find(page, "昨天");
        while (!yesterday.hasOnClickListeners()) {
            yesterday = (View) yesterday.getParent();
        }
        yesterday.performClick();
        waitFor(() -> guide.programAdapter.getItemCount() == 1 && "e2".equals(guide.visiblePrograms.get(0).getId()));
        // The picked date sits one index after today's in the date adapter.
        assertEquals(EPGFragment.todayIndex + 1, guide.dateAdapter.getSelectedIndex());
        layOut(page);
        assertNotNull(StartApp.find(page, "Yesterday Film"));
    }

    /**
     * Sets the arguments before attaching, builds a new Host for each call, commits at once and
     * drains the looper once. The returned view exists, but back-end data may not have arrived
     * yet.
     */
    private static View show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.requireView();
    }

    /** The app's screens are lifecycle providers: channel lists are bound to them. */
    public static class Host extends RxAppCompatActivity {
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
    public void aReloadedTvTabShowsEachSubChannelOnce() throws Exception {
        // A single sub-channel k1, so one row is the right count after any reload.
        store.publish("https://channel.example/json/channel/tv.channeljson", Http.map("list", List.of(
                Http.map("id", "k1", "name", "City TV", "alias", "citytv"))));
        store.channelNews.put("k1", new CopyOnWriteArrayList<>(List.of(Http.map("id", "n1", "contentType", 22,
                "channelName", "City TV One", "liveProgramName", "Noon News", "url", "https://media.example/k1.m3u8"))));
        ChannelBean tv = new ChannelBean();
        tv.setAlias("tv");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putParcelable("channel", tv);
        TVMASFragment tab = new TVMASFragment();
        View page = show(tab, args);
        waitFor(() -> layOut(page) && StartApp.find(page, "Noon News") != null);

        // loading the tab again (as a pull to refresh does) shows the sub-channel's new content in place of the old
        store.channelNews.put("k1", new CopyOnWriteArrayList<>(List.of(Http.map("id", "n2", "contentType", 22,
                "channelName", "City TV One", "liveProgramName", "Late News", "url", "https://media.example/k1.m3u8"))));
        // Reloads directly, as a pull to refresh would.
        tab.loadData();
        waitFor(() -> layOut(page) && StartApp.find(page, "Late News") != null);
        // One row after the reload: the new content must replace the old row, not sit beside it.
        assertEquals(1, tab.getLiveRecyclerView().getAdapter().getItemCount());
    }
}
