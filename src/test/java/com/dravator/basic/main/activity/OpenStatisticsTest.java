/*
 * Checks that opening MainActivity gets a device number from the backend and records the app open
 * under it. The store has already numbered one device for site1, so this device should get 2. The
 * test polls until an app open reaches the store and then checks both the record and the stored
 * number.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.SpUtils;
import app.util2.ShareHelperTest;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The main screen numbers the device at the back end once and records each app open under that number. */
@RunWith(RobolectricTestRunner.class)
public class OpenStatisticsTest {

    @Test
    public void appOpenIsRecordedUnderTheDeviceNumber() throws Exception {
        Store store = new Store();
        store.deviceNumber("site1", "other-device"); // the site has numbered one device before
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            ShareHelperTest.storeTheme();
            StartApp.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            // This polls at most 50 rounds, each a 100 ms sleep plus 200 ms of main-looper time,
            // and stops as soon as one app open arrives. When nothing arrives, the assertion after
            // it fails.
            for (int i = 0; i < 50 && store.appOpens.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertEquals(List.of("site1/2"), store.appOpens);
            assertEquals(2, SpUtils.getInt(RuntimeEnvironment.getApplication(), "KEY_DEVICE_NO", 0));
            StartApp.closeAll();
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }
}
