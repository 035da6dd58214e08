/*
 * Runs the programme search fragment against a back end started in this process with a shared
 * Store, and checks which programme names end up on screen. startBackend starts the back end on
 * the store, points RequestInterceptor at its URL through a system property, and installs a theme
 * instance and a device id. stopBackend undoes the property and stops the server. The test seeds
 * the store, attaches the fragment with a keyword and a kind, and polls until the expected name
 * appears before asserting.
 */
package com.dravator.basic.rft;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.rft.fragment.RftSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The programme search lists the back end's on-demand programmes of the kind whose name holds the keyword. */
@RunWith(RobolectricTestRunner.class)
public class RadioTvProgramSearchTest {

    /**
     * Backend.start receives this store, so whatever the test adds to it before attaching the
     * fragment is what the search request sees.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // Set before any screen issues a request and cleared in stopBackend, so a stopped back
        // end's URL does not carry into the next test.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void searchListsMatchingProgrammesOfTheKind() throws Exception {
        // Only p1 matches both the keyword and kind 2. p2 has the kind but not the keyword, and p3
        // has the keyword but kind 1, so exactly one name should show.
        store.rftPrograms.add(Http.map("id", "p1", "type", 2, "programName", "Morning Music"));
        store.rftPrograms.add(Http.map("id", "p2", "type", 2, "programName", "Traffic Report"));
        store.rftPrograms.add(Http.map("id", "p3", "type", 1, "programName", "Music Hall"));
        Bundle args = new Bundle();
        args.putString("searchKey", "Music");
        args.putInt("type", 2);
        RftSearchFragment search = new RftSearchFragment();
        search.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, which is why requireView can be called on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        View page = search.requireView();

        // Polls up to 100 times, 100 ms apart, for about ten seconds. Each round lays the page out
        // so list rows get bound, and idles the main looper so posted responses are delivered. The
        // loop never fails by itself; the asserts below do.
        for (int i = 0; i < 100 && StartApp.find(layOut(page), "Morning Music") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(StartApp.find(page, "Morning Music"));
        assertNull(StartApp.find(page, "Traffic Report"));
        assertNull(StartApp.find(page, "Music Hall"));
    }

    /**
     * Measures exactly at 1080 by 1920 and lays out at that size so lists in the tree create their
     * rows. It returns the same view so it can be used inline in a find call.
     */
    private static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
