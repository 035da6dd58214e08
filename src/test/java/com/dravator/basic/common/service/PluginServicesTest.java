/*
 * Checks that the plug-in providers are found and that they record the calls made to them. The
 * shared PluginCalls recorder is cleared first. Then the test drives the application: trim memory,
 * the consent call before and after the privacy flag is stored, and a wallet payload. Finally it
 * looks for each expected call string and checks that MkService reports itself unavailable. The
 * order matters: the first agreeSensitiveCheckSDK runs before the flag exists, so
 * TrafficService.start must still be absent at that point.
 */
package com.dravator.basic.common.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.BasicApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppContextHolder;
import app.util.SpUtils;
import app.util2.WalletPayHandler;
import plugins.PluginCalls;

/** The plug-in providers that the Application and the screens look up are found and hear the calls. */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    @Test
    public void lookedUpPluginsAreFoundAndRecordTheirCalls() {
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        // The recorder is a single shared INSTANCE, so calls from earlier tests are cleared before
        // this one records anything.
        PluginCalls.INSTANCE.getCalls().clear();
        app.onTrimMemory(20);
        // without consent the sensitive plug-ins are not started
        app.agreeSensitiveCheckSDK();
        assertFalse(PluginCalls.INSTANCE.getCalls().contains("TrafficService.start"));

        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
        app.agreeSensitiveCheckSDK();
        WalletPayHandler.INSTANCE.openWithPayload(app, "order-7");

        // Each string must match the recorded form exactly, including the arguments in brackets.
        // contains checks that the call is present, not its order or how many times it happened.
        for (String call : new String[] {"TrafficService.onTrimMemory(20)", "QIYUKFService.start", "WiiauthService.setup", "TrafficService.start",
                "EsscService.init(application)", "XuanChengService.handlePayload(order-7)"}) {
            assertTrue(call, PluginCalls.INSTANCE.getCalls().contains(call));
        }
        assertFalse(ARouter.getInstance().navigation(MkService.class).isAvailable());
    }
}
