/*
 * Drives the launch intent through the splash screen against a local back end whose Store each
 * test fills, and checks both answers to the privacy popup and the splash ad. Each test starts the
 * back end and points RequestInterceptor at it before anything launches. It also resets the theme
 * singleton so no earlier test's site or settings carry over, and the teardown clears the property
 * and stops the back end. The ad test launches twice, because the first start only downloads the
 * ad's picture.
 */
package com.dravator.basic.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import app.util.AppContextHolder;
import app.util.SpUtils;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** Privacy consent, site config from the back end and the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Config URLs the app requests; the back end answers them from the store, so the site name and
     * ad entries published below are what the app reads.
     */
    private static final String SITE = "https://cms.example/json/config/site.sitejson";
    private static final String AD = "https://config.example/json/config/ad.adjson";
    private static final String AD_MEDIA = "https://cdn.example/ad/splash-ad.png";

    /**
     * A field initialiser, so JUnit's new instance per test gives every test an empty store.
     */
    private final Store store = new Store();
    private Backend backend;
    private BasicApplication app;
    private Intent launch;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // the app's singletons outlive the Application between tests: a new process starts from a new theme
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Published before the launch so the splash's site request finds it; the agree test reads
        // this name back from the theme.
        store.publish(SITE, Http.map("id", "6632816368144a348ee87f2804a06298", "name", "Harbour News", "version", "1"));
        app = (BasicApplication) RuntimeEnvironment.getApplication();
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void agreeingToThePrivacyPopupStartsTheSdksLoadsTheSiteAndGoesOnWithoutAnAd() throws Exception {
        Activity splash = StartApp.open(launch);
        // Runs the splash's queued main-thread work so the popup is on screen before the lookup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash instanceof SplashActivity);
        assertNotNull("the privacy popup shows on the first run", shown(splash, "同意"));
        // The flag is false before consent: the agree test expects it to become true and the
        // decline test expects it to stay false.
        assertFalse(app.isDisableSensitiveApi());

        // clickEach clicks the view with the agree label and returns the activity that follows; no
        // ad is published in this test, so that activity must be the main screen.
        Activity next = StartApp.clickEach(splash, "同意");

        assertTrue(app.isDisableSensitiveApi());
        assertEquals("Harbour News", AppThemeInstance.getInstance().getSiteInfoName());
        assertTrue("no ad: straight on to the main screen", next instanceof MainActivity);
    }

    @Test
    public void decliningThePrivacyPopupClosesTheAppWithTheSdksOff() throws Exception {
        Activity splash = StartApp.open(launch);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        StartApp.clickEach(splash, "暂不使用");

        // Declining finishes the splash without starting anything, so no next activity is
        // recorded.
        assertTrue(splash.isFinishing());
        assertFalse(app.isDisableSensitiveApi());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theSplashAdCountsDownAndSkipOpensTheMainScreen() throws Exception {
        // Consent is already stored for this version, so the popup does not stand in front of the
        // ad path.
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
        // One ad entry whose start and end bracket the run's clock, with a hold time of 5, so the
        // countdown digit checked below falls in 1–5.
        store.publish(AD, Http.map("data", Http.map("supportSkip", true, "picList", java.util.Arrays.asList(
                Http.map("id", "ad-1", "path", AD_MEDIA, "starttime", "2020-01-01 00:00:00",
                        "endtime", "2099-12-31 23:59:59", "holdTime", 5)))));
        store.publish(AD_MEDIA, Files.readAllBytes(Paths.get("stubs/server/data/splash-ad.png")));
        // the first start downloads the ad's picture and goes on; the next one shows it
        assertTrue(StartApp.follow(StartApp.open(launch)) instanceof MainActivity);

        Activity splash = StartApp.open(launch);
        TextView skip = null;
        // Polls up to 40 times, 250 ms apart (about 10 s). The sleep gives other threads time, and
        // each pass advances the main looper 100 ms, until the skip view exists.
        for (int i = 0; i < 40 && skip == null; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            skip = splash.findViewById(R.id.tv_skip);
        }
        assertNotNull("the ad shows", skip);
        // The label must be the skip text with a single remaining-seconds digit; a hold time of 5
        // keeps it within 1–5.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches(" 跳过 [1-5] s "));
        // While the ad shows, the splash has not started any activity yet.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        // Skipping ends the ad early; the looper is then idled so the start of the next screen is
        // recorded.
        skip.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Searches every window StartApp tracks, not just the activity's own view tree, so a popup in
     * its own window is found. Only windows owned by the given activity count, and null means no
     * view with that text.
     */
    private static View shown(Activity activity, String text) {
        for (View window : StartApp.windows()) {
            View view = StartApp.ownerOf(window) == activity ? StartApp.find(window, text) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
