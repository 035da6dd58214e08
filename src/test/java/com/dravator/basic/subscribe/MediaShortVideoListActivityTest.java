/*
 * Covers the short-video pager of a media account and its vertical video page. The list test hands
 * over the first page through NewsParcelCache, then asks the refresh layout to load more twice and
 * counts the items. The praise test listens on the AnalyticsManager singleton while it calls the
 * two praise handlers directly. The follow test posts follow events on the default EventBus and
 * then reads the follow button. Each test gets a fresh Backend and Store, and waitFor moves the
 * main looper's clock between real sleeps.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;
import com.dravator.basic.subscribe.activity.MediaVerticalVideoActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.analytics.AnalyticsManager;
import app.analytics.EventListener;
import app.config.NewsResponseParser;
import app.util.StartupTracker;
import app.util2.NewsParcelCache;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** A media account's short videos, opened from its list, page on up the swipe until the last one. */
@RunWith(RobolectricTestRunner.class)
public class MediaShortVideoListActivityTest {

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
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void pullingUpLoadsEveryPageOfTheAccountsVideos() throws Exception {
        JSONArray firstPage = new JSONArray();
        // Fifty videos go into the store the back end serves, but only the first twenty are handed
        // over, so the rest must come from load-more requests.
        for (int i = 1; i <= 50; i++) {
            Map<String, Object> video = Http.map("id", "v" + i, "title", "Video " + i, "contentType", 13, "mediaId", "m1",
                    "playUrl", backend.url() + "/media/v" + i + ".mp4");
            store.mediaContents.add(video);
            if (i <= 20) {
                firstPage.put(new JSONObject(video));
            }
        }
        // what the account's video list hands over: its first page, the page number and its pages field
        NewsParcelCache.INSTANCE.setPendingNews(NewsResponseParser.parseNewsItems(new JSONObject().put("list", firstPage).toString(), "list"));
        // Starts at page 1 with pages 0 and position 0, for account m1, which owns all fifty
        // videos.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaShortVideoListActivity.class)
                .putExtra("page_num", 1).putExtra("pages", 0).putExtra("mPosition", 0).putExtra("type", 111)
                .putExtra("mediaId", "m1").putExtra("isOwner", 0);
        MediaShortVideoListActivity screen = Robolectric.buildActivity(MediaShortVideoListActivity.class, intent).setup().get();

        // The true result shows the layout accepted the first request to load more.
        assertTrue(screen.refreshLayout.autoLoadMore());
        // Twenty handed over plus one loaded page of twenty makes 40; waiting for the None state
        // as well lets that load finish before the second request.
        waitFor(() -> screen.adapter.getItems().size() == 40 && screen.refreshLayout.getState() == RefreshState.None);
        assertTrue(screen.refreshLayout.autoLoadMore());
        // The second load adds the last ten, 40 + 10 = 50, which is every video the store holds
        // for m1.
        waitFor(() -> screen.adapter.getItems().size() == 50);
        // Index 49 is the fiftieth item, so the pages were appended in order.
        assertEquals("Video 50", screen.adapter.getItems().get(49).getTitle());
    }

    @Test
    public void aPraiseIsTrackedForThePraisedItemOnly() throws Exception {
        // n2 has content type 1 between two type-13 videos, so the list mixes kinds of item.
        JSONArray list = new JSONArray()
                .put(new JSONObject(Http.map("id", "v1", "title", "Video 1", "contentType", 13, "mediaId", "m1")))
                .put(new JSONObject(Http.map("id", "n2", "title", "News 2", "contentType", 1)))
                .put(new JSONObject(Http.map("id", "v3", "title", "Video 3", "contentType", 13, "mediaId", "m1")));
        NewsParcelCache.INSTANCE.setPendingNews(NewsResponseParser.parseNewsItems(new JSONObject().put("list", list).toString(), "list"));
        // Only the type extra is given here; the items come from the cache set just above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaShortVideoListActivity.class).putExtra("type", 111);
        MediaShortVideoListActivity screen = Robolectric.buildActivity(MediaShortVideoListActivity.class, intent).setup().get();
        List<String> praised = new ArrayList<>();
        // Records each event as its code and id, in the order they arrive.
        EventListener listener = (code, id) -> praised.add(code + " " + id);
        AnalyticsManager.getInstance().addListener(listener);

        // Each handler gets its own id, and the expected list holds exactly one event per call, so
        // neither call may record an event for another item of the list.
        screen.handleAddPraise(new Gson().fromJson("{\"id\":\"n2\"}", NewsPraiseBean.class));
        screen.handleMediaAddPraise(new Gson().fromJson("{\"id\":\"v3\"}", NewsPraiseBean.class));
        // Removed before the assert so that a failure does not leave the listener on the singleton
        // for later tests.
        AnalyticsManager.getInstance().removeListener(listener);
        assertEquals(List.of("A0021 n2", "A0021 v3"), praised);
    }

    /**
     * Runs up to 100 rounds of a 100 ms sleep, then idleFor on the main looper, which moves its
     * clock by 100 ms so delayed posts come due; the final assert fails the test if the condition
     * is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aMediaUnfollowedElsewhereGetsItsFollowButtonBack() throws Exception {
        // The title exists only in the store, so seeing it below shows the detail came back from
        // the back end.
        store.mediaContents.add(Http.map("id", "v1", "title", "Video 1", "contentType", 13, "mediaId", "m1"));
        // The screen starts from a bean with just the ids and the type.
        MediaBean media = new Gson().fromJson("{\"id\":\"v1\",\"mediaId\":\"m1\",\"contentType\":13}", MediaBean.class);
        MediaVerticalVideoActivity page = Robolectric.buildActivity(MediaVerticalVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaVerticalVideoActivity.class).putExtra("live_media_bean", media)).setup().get();
        waitFor(() -> "Video 1".equals(page.media.getTitle()));
        // another screen follows the account and, a moment later, unfollows it
        EventBus.getDefault().post(new MediaFollowEvent("m1", 1, 0));
        EventBus.getDefault().post(new MediaFollowEvent("m1", 0, 0));
        // A second of looper time lets the handlers of both events, and anything they post, run
        // before the button is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the unfollow the button must show again, with its plus sign.
        assertEquals(View.VISIBLE, page.videoPlayer.followButton.getVisibility());
        assertEquals("+", page.videoPlayer.followButton.getText().toString());
    }
}
