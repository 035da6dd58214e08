/*
 * Launches the app from its launcher intent against a back end loaded from the start data, and
 * checks the update offer on the main screen. Two version files are published: one answering
 * update Yes with 9.0.0, and one answering No. The first check, made during launch, must show an
 * AlertDialog whose title and message come from the Yes file. Dialogs are then reset and
 * checkAppUpdate is called with the No file, after which no dialog may appear.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.AppContextHolder;
import app.util.SpUtils;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The main screen reads the site's version JSON and offers a newer version; otherwise nothing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Set only inside the test, after the Store is filled; stopBackend stops it.
     */
    private Backend backend;

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void newerVersionIsOfferedAndNoneOtherwise() throws Exception {
        Store store = StartApp.startData("stubs/server/data/start.json");
        store.publish("https://config.example/json/config/version.json",
                Http.map("update", "Yes", "new_version", "9.0.0", "update_log", "Faster start"));
        store.publish("https://config.example/json/config/same.json", Http.map("update", "No", "new_version", "1.0.0"));
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        // The flag's key includes the app's version name and is set before launch; the launch is
        // then expected to reach MainActivity.
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
        // follow goes from the launcher screen through the screens it starts, up to the first
        // screen.
        Activity first = StartApp.follow(StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        assertTrue(first instanceof MainActivity);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is built from new_version, and the message is built from update_log.
        assertEquals("发现新版本 9.0.0", Shadows.shadowOf(offer).getTitle().toString());
        assertEquals("Faster start", Shadows.shadowOf(offer).getMessage().toString());

        // Clears the recorded dialogs, so the null check below can only see a dialog from the
        // second check.
        ShadowAlertDialog.reset();
        MainActivity main = (MainActivity) first;
        // The flag is cleared before the second check, so it runs again, this time against the
        // file that answers No.
        main.updateChecking = false;
        main.checkAppUpdate("https://config.example/json/config/same.json");
        StartApp.follow(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
