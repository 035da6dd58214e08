/*
 * Robolectric creates the manifest's BasicApplication before each test, so onCreate has already
 * run when a test starts. The first test checks what that run leaves behind: both base instances,
 * the activity tracker, the "message" notification channel, the route tables and the night mode.
 * Other tests change a stored setting and then call onCreate again. Another test stores the
 * privacy consent before agreeSensitiveCheckSDK. The last one moves an activity through its
 * lifecycle to watch the stats session and the settings-page flag.
 */
package com.dravator.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.ConfigService;
import com.dravator.basic.core.CoreApplication;
import com.dravator.xinhuasdk.base.ActivityTracker;
import com.tencent.smtt.sdk.QbSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.AppFeatureConfig;
import app.stats.StatsReporter;
import app.util.AppContextHolder;
import app.util.SpUtils;
import app.util.ThemeHelper;

/**
 * The manifest's Application starts through CoreApplication and BaseApplication; the
 * sensitive SDKs wait for the stored privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicApplicationTest {

    @Test
    public void onCreateSetsUpTheMainProcess() {
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();

        // CoreApplication and BaseApplication both point to this same application object.
        assertSame(app, CoreApplication.instance());
        assertSame(app, BaseApplication.instance());
        assertNotNull(ActivityTracker.getInstance());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("message"));
        // the route tables are registered: providers are found by their interface
        assertNotNull(ARouter.getInstance().navigation(ConfigService.class));
        // dark mode is off until the user turns it on
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void nightModeFollowsTheStoredDarkModeSetting() {
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        // The dark-mode setting is stored first, because the night mode is only chosen when
        // onCreate runs again.
        ThemeHelper.getInstance().setDarkModeEnabled(true);

        app.onCreate();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void sensitiveSdksStartOnlyAfterConsent() {
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        // Before consent, the flag is false and the X5 environment is not initialised.
        assertFalse(app.isDisableSensitiveApi());
        assertFalse(QbSdk.getIsInitX5Environment());

        // what the splash screen's privacy popup does on "agree"
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
        // The consent key is the prefix joined with the version name, and it has to be stored
        // before this call for the SDKs to start.
        BaseApplication.instance().agreeSensitiveCheckSDK();

        assertTrue(app.isDisableSensitiveApi());
        assertTrue(QbSdk.getIsInitX5Environment());
    }

    @Test
    public void theSessionRunsInTheForegroundAndTheSettingsReturnIsSeenOnComingBack() throws Exception {
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        ActivityTracker.instance = null; // the tracker of this test's application
        app.initActivityCallbacks();
        // Resetting the reporter means the session values checked below come only from this test's
        // activity.
        StatsReporter.instance = null;
        AppFeatureConfig.features = new JSONObject().put("isStatisticAppPushControlForCoin", true); // as a site's feature config sets it
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            // Setting up the activity brings the app to the foreground and gives the session a
            // non-zero start time.
            assertTrue(StatsReporter.getInstance().sessionStart != 0);

            // the user opens the system settings page from the app, leaving it
            CoreApplication.instance().setSystemSettingPageBackForStatistic(true);
            // Going to the background sets the session start back to 0 and records a "session"
            // event first. The settings flag stays set while the app is away.
            screen.pause().stop();
            assertEquals(0, StatsReporter.getInstance().sessionStart);
            assertEquals("session", StatsReporter.getInstance().events.get(0).get("event"));
            assertTrue(CoreApplication.instance().isSystemSettingPageBackForStatistic());

            // and comes back
            screen.start().resume();
            // Coming back to the foreground clears the flag.
            assertFalse(CoreApplication.instance().isSystemSettingPageBackForStatistic());
        } finally {
            // The feature switch is static, so it is reset even if an assertion fails.
            AppFeatureConfig.features = null;
        }
    }
}
