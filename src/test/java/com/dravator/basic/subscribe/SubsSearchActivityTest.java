/*
 * Checks the keyword search of the more-subscriptions screen against a local back end seeded with
 * three media accounts. The screen is opened with a group code, and a search is typed into its
 * field and sent with the IME search action. The list fragment inside the screen is then polled
 * until its adapter holds the expected account ids in order.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.activity.SubsSearchActivity;
import com.dravator.basic.subscribe.fragment.SubscribeListFragment;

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
import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The search of the more-subscriptions screen lists the media accounts whose name holds the keyword. */
@RunWith(RobolectricTestRunner.class)
public class SubsSearchActivityTest {

    /**
     * The test seeds mediaAccounts here before the screen opens, and the back end answers the
     * search from it.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The back end starts first; only then is its url known for the interceptor property.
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
    public void keywordListsTheMatchingAccounts() throws Exception {
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Library", "groupCode", "news"));
        store.mediaAccounts.put("m2", Http.map("id", "m2", "name", "River Radio", "groupCode", "news"));
        // m3 belongs to group "gov" while the screen is opened with "news", yet it is expected in
        // the result. So the keyword alone decides the match: "City" selects m1 and m3 and leaves
        // out m2.
        store.mediaAccounts.put("m3", Http.map("id", "m3", "name", "City Hall", "groupCode", "gov"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubsSearchActivity.class).putExtra("code", "news");
        SubsSearchActivity screen = Robolectric.buildActivity(SubsSearchActivity.class, intent).setup().get();
        // Running pending main-looper tasks lets the fragment transaction finish, so
        // getFragments().get(0) finds the list.
        ShadowLooper.idleMainLooper();
        SubscribeListFragment list = (SubscribeListFragment) screen.getSupportFragmentManager().getFragments().get(0);

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("City");
        // The search is sent through the editor action, as the keyboard's search key would send
        // it, not by a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list is compared as an ordered list, so m1 must come before m3.
        waitFor(() -> ids(list).equals(List.of("m1", "m3")));
        assertEquals("City Library", ((NewsItemBean) list.adapter.getItems().get(0)).getSubscribeBean().getName());
    }

    /**
     * Returns an empty list while the adapter or its items are still null. waitFor keeps polling
     * in that case instead of failing on a null.
     */
    private static List<String> ids(SubscribeListFragment list) {
        List<String> ids = new ArrayList<>();
        if (list.adapter != null && list.adapter.getItems() != null) {
            for (Object item : list.adapter.getItems()) {
                ids.add(((NewsItemBean) item).getId());
            }
        }
        return ids;
    }

    /**
     * Polls up to 100 times at 100 ms intervals, draining the main looper each time; after about
     * 10 s the closing assertTrue reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
