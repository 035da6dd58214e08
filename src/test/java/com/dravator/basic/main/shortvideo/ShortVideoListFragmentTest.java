/*
 * Runs ShortVideoListFragment and ShortVideoSingleDetailActivity against a local back end whose
 * Store holds members, articles, channel news, praises and collections. The open helper builds a
 * fragment for channel sv with a type (0 for the channel feed, 1 for the liked list), adds it to a
 * bare activity, triggers a refresh and waits for the expected item count. layOut then measures
 * the view at 1080×1920 so the ViewPager binds its current page. waitFor polls any condition while
 * idling the main looper and fails if the condition never holds. Setup resets the theme, the
 * device id and the startup stage; teardown signs out and stops the back end.
 */
package com.dravator.basic.main.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util2.ShareHelper;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * The vertical short-video feed of a channel pages through its videos; a praise reaches
 * the back end, and the liked list shows the praised video.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListFragmentTest {

    /**
     * A field initialiser, so every test seeds its own members and videos into an empty store.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        // Signs out first, so a user saved by one test is never seen by the next.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void feedPagesPraiseAndLikedList() throws Exception {
        // The store assigns the member id; the signed-in user is built from that id, so the praise
        // key userId/v2 matches.
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        String userId = String.valueOf(member.get("id"));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + userId + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));
        List<Map<String, Object>> videos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Each video is also stored by id in articles, besides the channel's list.
            Map<String, Object> video = Http.map("id", "v" + i, "title", "短视频" + i, "longTitle", "短视频" + i, "contentType", 5, "openPraise", 1,
                    "videoUrl", "https://video.example/v" + i + ".mp4");
            videos.add(video);
            store.articles.put("v" + i, video);
        }
        // All three videos are sv's news; with pageSize 10 a single refresh loads them all.
        store.channelNews.put("sv", videos);

        // the channel's feed: three videos, one a page
        ShortVideoListFragment feed = open(0);
        assertEquals("短视频1", feed.adapter.getItems().get(0).getTitle());
        // Jumps to the second page without animation; layOut lets the pager settle and bind it.
        feed.viewPager.setCurrentItem(1, false);
        layOut(feed.requireView());
        assertEquals(1, feed.viewPager.getCurrentItem());

        // praising the second video reaches the back end
        feed.adapter.getActionListener().onPraise(1);
        waitFor(() -> store.contentPraises.contains(userId + "/v2"));

        // the liked list shows it
        ShortVideoListFragment liked = open(1);
        // Type 1 lists only the praised video, so exactly one item is expected, and it must be v2.
        assertEquals(1, liked.adapter.getItems().size());
        assertEquals("短视频2", liked.adapter.getItems().get(0).getTitle());
    }

    /** A feed of the channel (type 0) or the liked list (type 1), loaded as a pull to refresh does. */
    private ShortVideoListFragment open(int type) throws InterruptedException {
        // pageSize 10 is larger than any list seeded here, so one load holds everything.
        Bundle bundle = new Bundle();
        bundle.putString("channelId", "sv");
        bundle.putString("channelName", "短视频");
        bundle.putInt("pageSize", 10);
        bundle.putInt("shortVideoType", type);
        ShortVideoListFragment fragment = ShortVideoListFragment.newInstance(bundle);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Calls the refresh handler directly instead of a swipe; the wait below expects 3 items
        // for the feed and 1 for the liked list.
        fragment.onRefresh(fragment.refreshLayout);
        waitFor(() -> fragment.adapter.getItemCount() == (type == 0 ? 3 : 1));
        layOut(fragment.requireView());
        return fragment;
    }

    /** A screen's layout pass: the pager binds the page it shows. */
    private static void layOut(View view) {
        // Idles before and after the pass: first to run posted adapter updates, then to run work
        // the layout posted.
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 tries, 100 ms apart (about 10 s); the final assert fails the test if the
        // condition is still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void countsFromAnotherListReachAVideoNotShownYet() throws Exception {
        // These videos carry no praise counts, so the value checked below can only come from the
        // event.
        List<Map<String, Object>> videos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            videos.add(Http.map("id", "v" + i, "title", "短视频" + i, "contentType", 5, "videoUrl", "https://video.example/v" + i + ".mp4"));
        }
        store.channelNews.put("sv", videos);
        ShortVideoListFragment feed = open(0);

        // another list reports a comment and a praise on the third video, which was never shown here
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setId("v3");
        event.setCommentCount(2);
        event.setPraiseCount(7);
        event.setIsPraise(1);
        // Calls the handler directly, as a bus delivery would, for v3, which was never scrolled
        // to; the item at index 2 must still get praise count 7.
        feed.changeItemState(event);
        assertEquals(7, feed.adapter.getItems().get(2).getArticleBean().getPraiseCount());
    }

    @Test
    public void aFollowButtonRecycledForAnotherMediaStaysShown() throws Exception {
        String userId = String.valueOf(store.addMember("13800000001", "Li", null).get("id"));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + userId + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Daily"));
        List<Map<String, Object>> videos = new ArrayList<>(); // media accounts' videos
        for (int i = 1; i <= 3; i++) {
            // Only v1 belongs to m1, the one media account the store knows; v2 and v3 name m2.
            videos.add(Http.map("id", "v" + i, "title", "短视频" + i, "contentType", 14, "mediaId", i == 1 ? "m1" : "m2"));
        }
        store.channelNews.put("sv", videos);
        ShortVideoListFragment feed = open(0);

        // the first video's media is followed, and the feed is pulled again while the check shows
        XYVerticalPlayer player = feed.getVideoPlayer(feed.viewPager, 0, R.id.video_view);
        // Follows m1 from the first page and waits until the button shows as selected.
        player.followButton.performClick();
        waitFor(() -> player.followButton.isSelected());
        // Removes v1 from the list the store serves, so the next refresh puts v2, from m2, on the
        // first page.
        videos.remove(0);
        feed.onRefresh(feed.refreshLayout);
        waitFor(() -> "v2".equals(feed.adapter.getItems().get(0).getId()));
        layOut(feed.requireView());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the page now shows a media not followed, with its "+"
        assertEquals(View.VISIBLE, feed.getVideoPlayer(feed.viewPager, 0, R.id.video_view).followButton.getVisibility());
    }

    @Test
    public void cancellingTheCollectionOfASingleVideoNamesThatVideo() throws Exception {
        String userId = String.valueOf(store.addMember("13800000001", "Li", null).get("id"));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + userId + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));
        store.articles.put("v1", Http.map("id", "v1", "title", "短视频1", "contentType", 5, "videoUrl", "https://video.example/v1.mp4"));
        // v1 starts as collected by this user, so the collect entry cancels the collection instead
        // of adding one.
        store.collects.add(userId + "/v1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoSingleDetailActivity.class).putExtra("contentId", "v1");
        ShortVideoSingleDetailActivity screen = Robolectric.buildActivity(ShortVideoSingleDetailActivity.class, intent).setup().get();
        // shareClick needs the article detail, which arrives from the back end after the activity
        // is set up.
        waitFor(() -> screen.getArticleDetail() != null);
        CancelListener lists = new CancelListener();
        EventBus.getDefault().register(lists);

        // the share panel's collect entry on a collected video cancels it; the lists hear which one
        screen.shareClick(null);
        // Invokes the share panel's collect callback with argument 1; the listener registered
        // above must then receive a CancelCollectionEvent naming v1.
        ShareHelper.getInstance().collectListener.onCollectChanged(1);
        waitFor(() -> lists.heard);
        EventBus.getDefault().unregister(lists);
        assertEquals("v1", lists.newsId);
    }

    public static class CancelListener {
        boolean heard;
        String newsId;

        @Subscribe
        public void onCancel(CancelCollectionEvent event) {
            heard = true;
            newsId = event.getNewsId();
        }
    }
}
