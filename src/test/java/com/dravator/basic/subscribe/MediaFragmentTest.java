/*
 * Checks that MediaFragment fills its recommended-account list from a local back end, and that a
 * pull-to-refresh reloads the list. Each test starts a Backend over a fresh Store. The test edits
 * the store's maps even after the screen is up, so a later request sees the new rows. The before
 * method also fixes the theme, the device id and the startup stage, and the after method clears
 * the address property and stops the server. waitFor moves both real time, for the network
 * threads, and the Robolectric main looper, for the callbacks those threads post.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.subscribe.fragment.MediaFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The media tab lists the recommended accounts, and pulling it down reloads them. */
@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // Publishes the server's address under RequestInterceptor.BACKEND; the after method clears
        // it so no later test points at a stopped server.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Gives the device a fixed ANDROID_ID in Robolectric's settings, so any code that reads it
        // gets the same value in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void pullToRefreshWhileMediaGroupsExistReloadsTheAccounts() throws Exception {
        // One group and one recommended account, so the first load must end with exactly one item.
        store.mediaGroups.add(Http.map("id", "g1", "code", "news", "name", "News", "channelCode", "media"));
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Daily", "groupCode", "news", "recommend", 1));
        MediaFragment page = new MediaFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views and adapter exist before the first
        // waitFor.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.recommendAdapter.getItemCount() == 1);

        // Added after the first load, so only a second request can bring the count to two.
        store.mediaAccounts.put("m2", Http.map("id", "m2", "name", "City Hall", "groupCode", "news", "recommend", 1));
        // the layout calls its refresh listener when the user lets go of the pull
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        // The field is private in SmartRefreshLayout, so reflection is used to reach the listener
        // the fragment installed.
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(page.refreshLayout)).onRefresh(page.refreshLayout);
        waitFor(() -> page.recommendAdapter.getItemCount() == 2);
        // the answers to every request of the pull have come in
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // After about one more second of sleeps and looper time the count must still be 2, so a
        // late answer that cleared the list or appended the same accounts again would show here.
        assertEquals(2, page.recommendAdapter.getItemCount());
    }

    /**
     * Polls up to 100 times, each time sleeping 100 ms and then moving the main looper clock by
     * 100 ms to run due callbacks, which gives about ten seconds; the closing assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
