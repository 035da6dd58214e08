/*
 * Starts the app from its launcher intent and checks the elder edition and the basic-function
 * mode. Each test sets a preference flag, opens the launch intent through StartApp and follows the
 * started activities to the screen that flag leads to. The setup starts a local backend over a
 * Store, publishes a site config to it and stores the privacy flag for the current version before
 * any launch. The teardown removes the backend system property and stops the server.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.guide.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.config.AppFeatureConfig;
import app.util.AppContextHolder;
import app.util.SpUtils;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The elder edition (big tiles) and the basic-function mode, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ElderEditionTest {

    private final Store store = new Store();
    private Backend backend;
    private BasicApplication app;
    private Intent launch;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // The backend URL is set as a system property under RequestInterceptor.BACKEND;
        // stopBackend clears it so no later test keeps the address of a stopped server.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        store.publish("https://cms.example/json/config/site.sitejson", Http.map("id", "site-1", "name", "Harbour News", "version", "1"));
        app = (BasicApplication) RuntimeEnvironment.getApplication();
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The key joins the flag name with the app's version name, so the stored flag applies only
        // to this version name.
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void theElderEditionOpensFromTheStartWithItsTilesAndLargeText() throws Exception {
        SpUtils.putBoolean(app, "KEY_AGING_VERSION", true);

        Activity elder = StartApp.follow(StartApp.open(launch));

        assertEquals(ElderEditionMainActivity.class, elder.getClass());
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.older_column_name_list)),
                ((ElderEditionMainActivity) elder).adapter.getData());
        // The default of 0 passed to getInt means a missing WORD_SIZE key fails the check instead
        // of matching 4.
        assertEquals(4, SpUtils.getInt(app, "WORD_SIZE", 0));
    }

    @Test
    public void basicFunctionModeOpensTheReducedScreenAndLeavingItGoesBackThroughTheSplash() throws Exception {
        AppFeatureConfig.setFirstBasicFunction(app, true);

        Activity basic = StartApp.follow(StartApp.open(launch));

        assertEquals(BasicFunctionsActivity.class, basic.getClass());
        // The main looper is idled after the exit click so that any window the click posts exists
        // before click searches the windows for the confirm text.
        basic.findViewById(R.id.tv_exit).performClick();
        ShadowLooper.idleMainLooper();
        click(basic, app.getString(R.string.confirm));

        assertFalse(AppFeatureConfig.isFirstBasicFunction(app));
        // Confirming must clear the first-basic-function flag and start SplashActivity as the next
        // activity.
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(basic).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the view (or its clickable parent) that shows the text, in the activity's window or its dialogs. */
    private static void click(Activity activity, String text) {
        // Only the first window that belongs to the activity and contains the text is used; once
        // view is set, the null check skips every later window. If no window holds the text, view
        // stays null and the climb below throws a NullPointerException.
        View view = null;
        for (View window : StartApp.windows()) {
            if (view == null && (window == activity.getWindow().getDecorView() || StartApp.ownerOf(window) == activity)) {
                view = StartApp.find(window, text);
            }
        }
        // The matched view may be a label inside a clickable row, so the loop climbs the parents
        // to the nearest clickable one.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void leavingTheElderEditionOpensTheMainScreenWithClearTop() throws Exception {
        SpUtils.putBoolean(app, "KEY_AGING_VERSION", true);
        Activity elder = StartApp.follow(StartApp.open(launch));

        elder.findViewById(R.id.bt_enter).performClick();
        ShadowLooper.idleMainLooper();

        Intent main = Shadows.shadowOf(elder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking with the two bits checks that both CLEAR_TOP and SINGLE_TOP are set while
        // ignoring any other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                main.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
