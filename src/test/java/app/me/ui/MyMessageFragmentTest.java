/*
 * Robolectric test that the message list keeps its first page when the next page fails to load.
 * Twelve pushes are seeded and the first load fills ten rows. The back end address is then
 * switched to a closed local port before load-more, so that request fails and the same ten rows
 * must remain shown.
 */
package app.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** My messages: the pushes stay on screen when loading the next page fails. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    @Test
    public void aFailedNextPageKeepsTheLoadedMessages() throws Exception {
        Store store = new Store();
        for (int i = 1; i <= 12; i++) {
            store.pushes.add(Http.map("id", "p" + i, "type", "1", "title", "通知" + i, "isTiming", 0));
        }
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MyMessageFragment tab = new MyMessageFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            RecyclerView list = tab.getView().findViewById(com.dravator.xinhuasdk.R.id.recyclerView);
            idle(() -> list.getAdapter().getItemCount() == 10);
            assertTrue(list.isShown());

            // the network drops before the next page
            try (ServerSocket closed = new ServerSocket(0)) {
                // Binding port 0 takes a free port. Closing the socket at the end of the block
                // leaves nothing listening there, so the next request cannot connect.
                System.setProperty(RequestInterceptor.BACKEND, "http://127.0.0.1:" + closed.getLocalPort() + "/");
            }
            tab.onLoadMore(null);
            // A condition that never holds runs all 20 rounds, about two seconds, which gives the
            // failed request time to complete.
            idle(() -> false);
            assertTrue(list.isShown());
            assertEquals(10, list.getAdapter().getItemCount());
        } finally {
            // Runs whether the test passes or fails, so the property does not leak into later
            // tests.
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 20 times, sleeping 100 ms and draining the main looper each round. On
        // timeout it returns without an error, so the assertions that follow catch the failure.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
