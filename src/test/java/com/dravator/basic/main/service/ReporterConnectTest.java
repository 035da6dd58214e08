/*
 * Seeds the store with an invited reporter connection r1 and a shared location for user u1, signs
 * in as u1 and pushes a payload flagged as a reporter connection. The push must reach
 * ReporterConnectService.openConnect with the payload's ids, phone and title, which PluginCalls
 * records. Refusing through the service that ARouter resolves must set the connection to refused,
 * and cancelling the location must remove u1's entry. The back end is started inside the test and
 * stopped in finally.
 */
package com.dravator.basic.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.ReporterConnectService;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import app.login.UserManager;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import plugins.PluginCalls;
import plugins.ReporterConnectStandIn;

/** A push invites the reporter to a video link; refusing it and cancelling the shared location reach the back end. */
@RunWith(RobolectricTestRunner.class)
public class ReporterConnectTest {

    @Test
    public void invitationIsShownAndRefusalAndCancelReachTheBackEnd() throws Exception {
        Store store = new Store();
        // The state starts as invited, so the later check proves the refusal changed it.
        store.reporterConnections.put("r1", Http.map("id", "r1", "connectionId", "k9", "phone", "13800000002", "state", "invited"));
        store.reporterLocations.put("u1", Http.map("latitude", "30.25", "longitude", "120.1"));
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            UserInfoBean user = new UserInfoBean();
            user.setId("u1");
            UserManager.getInstance().saveUserInfo(user);
            // An activity is resumed first because the invitation is shown over the screen on top
            // when the push arrives.
            Robolectric.buildActivity(Activity.class).setup(); // the screen on top when the push arrives
            String payload = "{\"title\":\"Live link from the flood\",\"custom\":{\"id\":\"r1\",\"connectionId\":\"k9\","
                    + "\"phone\":\"13800000002\",\"reporterConnection\":true}}";
            PushManager.getInstance().deliver(app, new GTTransmitMessage("app", "task-2", "msg-2", app.getPackageName(), "cid",
                    payload.getBytes(StandardCharsets.UTF_8)));
            // Runs the main-thread work the push posted before the recorded calls are read.
            ShadowLooper.idleMainLooper();
            assertTrue(PluginCalls.INSTANCE.getCalls().toString(), PluginCalls.INSTANCE.getCalls()
                    .contains("ReporterConnectService.openConnect(r1,k9,13800000002,Live link from the flood,false)"));

            ReporterConnectStandIn call = (ReporterConnectStandIn) ARouter.getInstance().navigation(ReporterConnectService.class);
            // The refusal's own result must report success before the store's state is checked.
            assertTrue(call.refuse().isSuccess());
            assertEquals("refused", store.reporterConnections.get("r1").get("state"));

            // signing out takes the reporter's shared location off the back end
            new ModifyUserInfoPresenter(app, null).cancelReporterLocation("30.25", "120.1", "Riverside");
            // The cancel request completes off this thread, so this polls up to 50 × 100 ms for
            // the location map to empty.
            for (int i = 0; i < 50 && !store.reporterLocations.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue(store.reporterLocations.isEmpty());
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }
}
