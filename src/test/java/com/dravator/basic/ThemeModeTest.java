package com.dravator.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


import app.util.AppContextHolder;
import app.util.SpUtils;
import app.util.ThemeHelper;
import app.util.UiStyleManager;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** Dark mode, the solemn mode that the site config sets, and the grey screen it gives. */
@RunWith(RobolectricTestRunner.class)
public class ThemeModeTest {

    private final Store store = new Store();
    private Backend backend;
    private BasicApplication app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        app = (BasicApplication) RuntimeEnvironment.getApplication();
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // behind the privacy popup, as after "agree"
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
    }

    @After
    public void stopBackend() {
        // the mode lives on in the app's singletons; the next test class starts without it
        AppThemeInstance.getInstance().saveModeInfo(new ExpandInfoResponse());
        UiStyleManager.getInstance().setSolemnMode(false);
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void solemnModeFromTheSiteConfigGreysTheScreenAndForcesLightMode() throws Exception {
        ThemeHelper.getInstance().setDarkModeEnabled(true);
        store.publish("https://cms.example/json/config/site.sitejson", Http.map("id", "6632816368144a348ee87f2804a06298",
                "name", "Harbour News", "version", "1", "expandInfo", Http.map("darkMode", 1, "isExpire", 0)));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity splash = StartApp.open(launch);
        StartApp.follow(splash);

        assertTrue(AppThemeInstance.getInstance().isSolemnMode());
        // the splash window draws through a layer whose paint takes out all colour, as SolemnFrameLayout does
        View decor = splash.getWindow().getDecorView();
        assertEquals(View.LAYER_TYPE_HARDWARE, decor.getLayerType());
        Paint layerPaint = ReflectionHelpers.getField(decor, "mLayerPaint");
        ColorMatrix drawn = new ColorMatrix();
        ((ColorMatrixColorFilter) layerPaint.getColorFilter()).getColorMatrix(drawn);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        assertArrayEquals(grey.getArray(), drawn.getArray(), 0f);

        // the next start: solemn mode turns the user's dark mode off and forces light mode
        app.onCreate();

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(ThemeHelper.getInstance().isDarkModeEnabled());
    }
}
