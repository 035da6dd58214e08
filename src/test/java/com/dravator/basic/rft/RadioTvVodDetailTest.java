/*
 * Opens the recording detail screen for programme p1 on recording v1, then checks the recordings
 * list, the playing URL and the synopsis text. It then picks the other recording and checks that
 * it plays and that its play count reaches the store. Setup matches the other back end tests and
 * also marks startup stage 1 before any activity is built. Each media URL is registered with
 * Robolectric's media player shadow so the video manager can actually reach the playing state.
 * waitFor drives every asynchronous step by idling the main looper.
 */
package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.rft.activity.RftVodDetailHaveCommentActivity;
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import app.rft.RftProgramVodListHorFragment;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/**
 * An on-demand programme's page lists its recordings from the back end and plays the one it
 * was opened on; picking another recording plays that one and counts its play.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTvVodDetailTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Recorded here because setup() below runs the activity's creation immediately.
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void programmeListsItsRecordingsAndPlaysThePickedOne() throws Exception {
        // v1 and v2 belong to p1, while v9 belongs to p9 and must stay out of the list, which
        // gives the count of 2. v2 has the later createtime, so in newest-first order it sits at
        // index 0.
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "programName", "Weekly Review", "shareUrl", "https://share.example/p1"));
        store.rftVods.add(Http.map("id", "v1", "programId", "p1", "title", "Episode One", "summary", "The first",
                "playUrl", "https://media.example/v1.mp4", "createtime", "2026-12-01 20:00:00"));
        store.rftVods.add(Http.map("id", "v2", "programId", "p1", "title", "Episode Two", "summary", "The second",
                "playUrl", "https://media.example/v2.mp4", "createtime", "2026-12-08 20:00:00"));
        store.rftVods.add(Http.map("id", "v9", "programId", "p9", "title", "Other Show", "playUrl", "https://media.example/v9.mp4"));
        // Robolectric's media player shadow plays only the data sources it has info for.
        // MediaInfo(60_000, 0) gives each one a 60-second duration and no preparation delay.
        for (String url : new String[]{"https://media.example/v1.mp4", "https://media.example/v2.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }

        // PID names the recording to start on (v1), programId names its programme, and type is
        // passed as 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftVodDetailHaveCommentActivity.class)
                .putExtra("programId", "p1").putExtra("PID", "v1").putExtra("type", 0);
        RftVodDetailHaveCommentActivity screen = Robolectric.buildActivity(RftVodDetailHaveCommentActivity.class, intent).setup().get();
        // After setup() the detail fragment already sits in fl_content.
        RftVodDetailHaveCommentFragment page = (RftVodDetailHaveCommentFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);

        // the programme's recordings arrive (newest first) and the one it was opened on plays
        waitFor(() -> page.vodListFragment != null && page.vodListFragment.vodListAdapter != null
                && page.vodListFragment.vodListAdapter.getItemCount() == 2 && "v1".equals(page.getVideoPlayerTag()));
        RftProgramVodListHorFragment list = page.vodListFragment;
        // Index 0 holds the newer v2, not the v1 the screen was opened on.
        assertEquals("Episode Two", list.vodListAdapter.getItem(0).getTitle());
        assertEquals("https://media.example/v1.mp4", page.videoPlayer.getUrl());
        waitFor(() -> GSYVideoManager.instance().isPlaying());
        View root = screen.getWindow().getDecorView();
        // The decor view has to be measured and laid out before StartApp.find can see the synopsis
        // text, which carries a label prefix the page adds.
        layOut(root);
        assertNotNull(StartApp.find(root, "简介：The first"));

        // picking the other recording plays it and counts its play on the back end
        list.onHorizontalItemClick(list.vodListAdapter, null, 0);
        // store.rftVods index 1 is v2, the second map added. The wait holds until the player tag
        // has switched and the back end has written a playCount for it.
        waitFor(() -> "v2".equals(page.getVideoPlayerTag()) && store.rftVods.get(1).get("playCount") != null);
        assertEquals("https://media.example/v2.mp4", page.videoPlayer.getUrl());
        // One pick counts exactly one play.
        assertEquals(1, ((Number) store.rftVods.get(1).get("playCount")).intValue());
        waitFor(() -> GSYVideoManager.instance().isPlaying());
    }

    /**
     * Same fixed 1080 by 1920 layout pass as the search test. It returns true only so it can be
     * written as a statement.
     */
    private static boolean layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    /**
     * Up to 100 rounds of a 100 ms sleep plus a main-looper idle, checking before each round. The
     * final assertTrue fails if the condition is still false after about ten seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
