/*
 * Shows channel-tab fragments inside a lifecycle-providing host activity, with channel JSON served
 * by a local back end. The show helper attaches a fragment with its arguments, and the waitFor
 * helper alternates real sleeps with main-looper idling until a condition holds. Two tests hold a
 * route's answer on a CountDownLatch, so they can fix the order of events. One makes the service
 * list arrive only after the tabs show. The other makes a page request come before the channels
 * load.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** Fragments that turn a loaded channel list into tabs: each tab has its page, and special channels become icons. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabFragmentsTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void theServiceIconComesAboveTheTabsAndTheTabsStay() throws Exception {
        // The home channel's JSON has two entries, which become the two tabs.
        store.publish("https://channel.example/json/channel/home.channeljson", Http.map("list", List.of(
                Http.map("id", "k1", "name", "社区", "alias", "shequ"), Http.map("id", "k2", "name", "活动", "alias", "huodong"))));
        // the service list answers once the tabs show
        CountDownLatch tabsShown = new CountDownLatch(1);
        // The route holds its answer until the latch opens, so the service icon arrives only after
        // the tabs exist; after 10 s it answers anyway.
        backend.route("/json/channel/jiayuanshenghuofuwu.channeljson", exchange -> {
            try {
                tabsShown.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Wraps an interrupted wait as an IOException.
                throw new IOException(e);
            }
            Http.json(exchange, 200, Http.map("list", List.of(
                    Http.map("id", "s1", "name", "生活服务", "alias", "shenghuofuwu", "thumb", "https://img.example/s1.png"))));
        });
        // Tells the theme that channel home reads its list from the URL published above.
        AppThemeInstance.getInstance().setChannelsJson(List.of(new ChannelJson("home", "home",
                "https://channel.example/json/channel/home.channeljson", 1)));
        ChannelBean home = new ChannelBean();
        home.setId("home");
        Bundle args = new Bundle();
        args.putParcelable("channel", home);
        ChildChannelJiaYuanFragment tab = new ChildChannelJiaYuanFragment();
        show(tab, args);
        // Waiting for the two channels before releasing the service list ensures the icon is added
        // to a layout that already shows tabs.
        waitFor(() -> tab.channels.size() == 2);
        tabsShown.countDown();

        waitFor(() -> tab.contentLayout.getChildAt(0) instanceof ImageView);
        // The icon view is tagged with the service's alias.
        assertEquals("shenghuofuwu", tab.contentLayout.getChildAt(0).getTag());
        assertEquals(2, tab.channels.size());
        // The tab count is checked again after the icon is added, to show that adding the icon did
        // not drop or rebuild the tabs.
        assertEquals(2, tab.pagerAdapter.getCount());
    }

    @Test
    public void beiHaiHasOnePagePerTabWhenAnotherChannelComesFirst() throws Exception {
        // There are three entries; the first is left out of the tabs, and the third has a linkUrl.
        store.publish("https://channel.example/json/channel/sy.channeljson", Http.map("list", List.of(
                Http.map("id", "o1", "name", "其他", "alias", "qita"), Http.map("id", "x1", "name", "新闻", "alias", "xw"),
                Http.map("id", "f1", "name", "服务", "alias", "fuwu", "linkUrl", "https://portal.example/fuwu.html"))));
        MainBeiHaiFragment home = new MainBeiHaiFragment();
        show(home, new Bundle());

        waitFor(() -> home.viewPagerAdapter != null);
        assertEquals(List.of("新闻", "服务"), home.tabTitles);
        assertEquals(2, home.viewPagerAdapter.getCount());
        // The entry with a linkUrl gets a UrlChannelFragment page, at index 1.
        assertTrue(home.pageFragments.get(1) instanceof UrlChannelFragment);
    }

    @Test
    public void aPageAskedForBeforeTheHuiZhouChannelsLoadIsTheOneShown() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        backend.route("/json/channel/shouye.channeljson", exchange -> {
            try {
                asked.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // This answer is held until setCurrentPosition has run.
            Http.json(exchange, 200, Http.map("list", List.of(
                    Http.map("id", "a1", "name", "要闻", "alias", "yaowen", "linkUrl", "https://portal.example/a.html"),
                    Http.map("id", "b1", "name", "服务", "alias", "fuwu", "linkUrl", "https://portal.example/b.html"))));
        });
        MainHuiZhouFragment home = new MainHuiZhouFragment();
        show(home, new Bundle());
        home.setCurrentPosition(1); // a push opens the second page while the channels load
        asked.countDown();

        waitFor(() -> home.viewPagerAdapter != null);
        // Position 1, set before the pager existed, is the one shown once the adapter is made.
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    /**
     * The arguments are set before the add, and commitNow attaches the fragment at once; the final
     * idle then runs anything posted to the main looper.
     */
    private static void show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    /** The app's screens are lifecycle providers: channel lists are bound to them. */
    public static class Host extends RxAppCompatActivity {
    }

    /**
     * Makes up to 100 rounds of 100 ms sleep and a main-looper idle, about 10 s, then asserts the
     * condition, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
