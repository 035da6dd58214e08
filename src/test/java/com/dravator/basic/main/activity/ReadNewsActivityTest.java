/*
 * Checks that the e-paper screen loads the 14 Dec issue from the backend into its title and web
 * view, and that the issue list opens another issue's pages. The setup starts the backend over a
 * Store, sets its address as a system property, installs a fresh theme instance, marks startup
 * stage 1 and sets the device id. waitFor polls with sleeps and main-looper idling while the
 * backend answers. The teardown clears the property and stops the backend.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.ReadNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * The e-paper shows the newest issue from the back end; its issue list opens another
 * issue's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadNewsActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void newestIssueShowsAndTheListOpensAnother() throws Exception {
        // Two issues are stored. The 14 Dec issue is added second and has the later periodTime,
        // and it is the one expected on screen.
        store.paperIssues.add(Http.map("id", "i13", "name", "Daily 13 Dec", "periodTime", "2026-12-13",
                "url", "https://epaper.example/2026-12-13/index.html", "editionCount", 8));
        store.paperIssues.add(Http.map("id", "i14", "name", "Daily 14 Dec", "periodTime", "2026-12-14",
                "url", "https://epaper.example/2026-12-14/index.html", "editionCount", 8));
        // as ARouter starts it: with an extras bundle, empty here
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReadNewsActivity.class).putExtras(new Bundle());
        ReadNewsActivity screen = Robolectric.buildActivity(ReadNewsActivity.class, open).setup().get();
        TextView title = screen.findViewById(R.id.tv_name);
        // The title changes only after the backend answers, so the test polls instead of reading
        // it once.
        waitFor(() -> "Daily 14 Dec".equals(title.getText().toString()));
        ReadNewsFragment paper = (ReadNewsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_body_search);
        // startsWith accepts the issue URL with anything appended after it.
        assertTrue(paper.webView.getUrl().startsWith("https://epaper.example/2026-12-14/index.html"));

        // the issue list: both issues, the older one opens its pages
        screen.findViewById(R.id.ll_change).performClick();
        // The click's started intent is taken from the shadow and used to build the list activity,
        // so the list gets the extras the e-paper screen sent.
        Intent listIntent = shadowOf(screen).getNextStartedActivity();
        SelectedNewsPaperActivity list = Robolectric.buildActivity(SelectedNewsPaperActivity.class, listIntent).setup().get();
        ViewGroup content = list.findViewById(android.R.id.content);
        // The ListView is taken as the first child of the content root.
        ListView issues = (ListView) content.getChildAt(0);
        assertEquals(2, issues.getAdapter().getCount());
        // Position 1 must open the 13 Dec page, so the list shows the 14 Dec issue at position 0
        // and the older one below it.
        issues.performItemClick(issues, 1, 1);
        ShadowLooper.idleMainLooper();
        // The page to open travels as the web_bean extra, and its URL must be the 13 Dec issue's.
        WebBean page = shadowOf(list).getNextStartedActivity().getParcelableExtra("web_bean");
        assertEquals("https://epaper.example/2026-12-13/index.html", page.getUrl());
    }

    /**
     * Polls at most 100 rounds of 100 ms sleep plus main-looper idling, about ten seconds, then
     * asserts, so a condition that never holds fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
