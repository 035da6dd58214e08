/*
 * Robolectric tests that open VideoDetailActivity for a video item from a local back end. The
 * tests seed the article, its channel's items and its comments, register the video URL with
 * ShadowMediaPlayer so the player can prepare it, then poll the page's adapters. One test sets the
 * static AppFeatureConfig.features, which @After resets so no other test sees it. The last test
 * registers an EventBus subscriber to catch exceptions raised in subscribers while an event is
 * handled.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.json.JSONObject;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.AppFeatureConfig;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * A video item opens on its detail page with its related items (the other items of its
 * channel) and its comments from the back end, and plays through the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * A new Store for each test instance, so seeded comments and channels never carry over between
     * tests.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Started before each test and stopped in @After, so every test has its own server bound
        // to its own store.
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        // features is static and outlives the test, so it is cleared here to keep repeat folding
        // from reaching later tests.
        AppFeatureConfig.features = null;
        backend.stop();
    }

    @Test
    public void videoPlaysWithItsRelatedListAndComments() throws Exception {
        String url = "https://video.example/v1.mp4";
        // Registers 60 000 ms of media for the URL with no preparation delay. Without this, the
        // shadow player would have no media info for the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // channelId ties the video to the channel list seeded below, and playUrl is the same URL
        // that was registered with the shadow player.
        store.articles.put("v1", Http.map("id", "v1", "title", "River festival", "longTitle", "River festival",
                "contentType", 4, "channelId", "ch1", "playUrl", url, "isComment", 1, "isShield", 0, "openPraise", 1));
        // The channel holds three entries, one of them v1 itself. The test expects two related
        // items with v2 first.
        List<Map<String, Object>> channel = new ArrayList<>();
        channel.add(Http.map("id", "v1", "title", "River festival", "contentType", 4));
        channel.add(Http.map("id", "v2", "title", "Harbour at night", "contentType", 4));
        channel.add(Http.map("id", "a3", "title", "Old town", "contentType", 1));
        store.channelNews.put("ch1", channel);
        store.comments.add(Http.map("id", "c1", "contentId", "v1", "userId", "u9", "username", "Wang", "txt", "Lovely boats",
                "firstCommentId", "", "createTime", "2024-05-01 08:00:00", "praiseNum", 0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("contentId", "v1").putExtra("contentType", 4);
        // contentType 4 goes in the intent together with contentId, the same as in the other tests
        // of this class.
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        // Comments and related items load separately, so the test waits on both counts together.
        waitFor(() -> screen.commentAdapter.getItems().size() == 1 && screen.relatedNewsAdapter.getItems().size() == 2);
        assertEquals("River festival", screen.titleText.getText().toString());
        assertEquals("Harbour at night", ((NewsItemBean) screen.relatedNewsAdapter.getItems().get(0)).getTitle());
        assertEquals("Lovely boats", screen.commentAdapter.getItems().get(0).getTxt());

        // Pressing start begins playback through GSYVideoManager, a process-wide singleton, so the
        // test checks the singleton and not the view.
        screen.videoPlayer.getStartButton().performClick();
        waitFor(() -> GSYVideoManager.instance().isPlaying());
        // The player must have taken the article's playUrl.
        assertEquals(url, screen.videoPlayer.getUrl());
    }

    @Test
    public void reloadingTheFirstCommentPageKeepsItsCommentsWithRepeatFolding() throws Exception {
        // A JSONObject that holds only the fold flag, put into the static feature config.
        AppFeatureConfig.features = new JSONObject().put("isFoldRepeatComment", true); // as a site's feature config sets it
        // Only one comment is seeded, so any second copy after the reload would show up as a
        // duplicate item or as a repeat.
        store.articles.put("v1", Http.map("id", "v1", "title", "River festival", "contentType", 4, "isComment", 1, "isShield", 0));
        store.comments.add(Http.map("id", "c1", "contentId", "v1", "userId", "u9", "username", "Wang", "txt", "Lovely boats",
                "firstCommentId", "", "createTime", "2024-05-01 08:00:00", "praiseNum", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("contentId", "v1").putExtra("contentType", 4);
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        waitFor(() -> screen.commentAdapter.getItems().size() == 1);

        screen.reloadFirstCommentPage(); // as after a child comment is deleted
        // The test takes pageNum reaching 2 as the sign that the reload of page 1 finished and
        // moved the counter on.
        waitFor(() -> screen.pageNum == 2);

        // After the reload the list still holds the one comment, not two copies of it.
        assertEquals(1, screen.commentAdapter.getItems().size());
        // With folding on, the reloaded comment must not be counted as a repeat of itself.
        assertEquals(0, screen.getRepeatComments().size());
    }

    @Test
    public void aMediaFollowBeforeTheDetailLoadedIsIgnored() {
        // Registered on the default EventBus before the activity is built, so it catches failures
        // from any subscriber, the activity included.
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        // "missing" has no article in the store, so the detail never loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("contentId", "missing").putExtra("contentType", 4);
        // No wait here: the event is posted while the detail is still absent.
        Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();

        // EventBus posts synchronously on the calling thread by default, so a subscriber's
        // exception has already been reported when post returns.
        EventBus.getDefault().post(new MediaFollowEvent("m1", 1, 0));
        // The default bus is shared by the whole process, so the collector is removed before it
        // can outlive this test.
        EventBus.getDefault().unregister(failures);

        // No subscriber threw while handling the follow event.
        assertEquals(0, failures.thrown.size());
    }

    // EventBus catches a subscriber's exception and posts it as a SubscriberExceptionEvent.
    public static class Failures {
        /**
         * Collects the throwable of each SubscriberExceptionEvent in the order they are posted.
         */
        final List<Throwable> thrown = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    /**
     * The same polling as in the other detail tests: at most 100 rounds of a 100 ms sleep followed
     * by idling the main looper, then a final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
