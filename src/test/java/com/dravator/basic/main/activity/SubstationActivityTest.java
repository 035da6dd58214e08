/*
 * Opens the sub-site screen for channel "qx" against a local back end and checks its tabs and its
 * error state. The open helper builds the activity and picks out its SubstationFragment, whose
 * channel list is served from the Store at the channel's JSON URL. One test publishes two
 * sub-sites and expects two tabs and a visible back button. The other publishes nothing and
 * expects the network-error state.
 */
package com.dravator.basic.main.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.main.home.SubstationFragment;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The sub-site page shows the sub-sites of the site's channel JSON as tabs, with its back button. */
@RunWith(RobolectricTestRunner.class)
public class SubstationActivityTest {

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

    /**
     * Returns the last SubstationFragment attached to the activity, or null if none is attached.
     */
    private static SubstationFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubstationActivity.class).putExtra("channelCode", "qx");
        SubstationActivity activity = Robolectric.buildActivity(SubstationActivity.class, intent).setup().get();
        SubstationFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubstationFragment) {
                page = (SubstationFragment) fragment;
            }
        }
        return page;
    }

    @Test
    public void theSubSitesAreTabs() throws Exception {
        // Published under the URL for channel code qx, which is the code the open helper passes.
        store.publish("https://portal.example/json/channel/qx.channeljson", Http.map("list", List.of(
                Http.map("id", "s1", "name", "城关区", "alias", "chengguan"),
                Http.map("id", "s2", "name", "七里河区", "alias", "qilihe"))));
        SubstationFragment substations = open();
        await(() -> substations.pagerAdapter.getCount() == 2);
        // Page 1 is the second list entry, so tab titles follow the JSON order.
        assertEquals("七里河区", substations.pagerAdapter.getPageTitle(1));
        assertEquals(View.VISIBLE, substations.requireView().findViewById(com.dravator.basic.main.R.id.iv_back).getVisibility());
    }

    @Test
    public void aFailedChannelListShowsTheErrorState() throws Exception {
        // nothing published for the channel: its JSON answers 404
        EmptyLayout empty = open().requireView().findViewById(com.dravator.basic.main.R.id.empty_layout);
        // Waits until the empty layout is visible and shows the network-error state, not just
        // until it is visible.
        await(() -> empty.getVisibility() == View.VISIBLE && empty.getErrorState() == EmptyLayout.NETWORK_ERROR);
    }
}
