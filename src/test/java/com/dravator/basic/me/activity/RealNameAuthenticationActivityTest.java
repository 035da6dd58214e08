/*
 * Drives the real-name screen for a signed-in member and checks that the back end only gets a
 * request once both the name and the ID number are filled. The store records each received request
 * by member id, so an empty record proves nothing was sent. The first click with the name blank
 * must send nothing; the second, with both set, must deliver the ID number.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** Real-name verification needs both fields and hands them to the back end. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void sendsNameAndIdNumber() throws Exception {
        // The member's id is the key the store files the real-name request under.
        String id = (String) store.addMember("13800005555", "Sun", null).get("id");
        store.sessions.put("session-5", "13800005555");
        UserInfoBean user = new UserInfoBean();
        user.setId(id);
        user.setUs("session-5");
        UserManager.getInstance().saveUserInfo(user);
        RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();

        // Only the ID number is set; the name stays empty.
        screen.viewBinding.etIdentify.setText("11010519491231002X");
        screen.viewBinding.tvToIdentify.performClick();
        // A fixed pause and a run of the main looper give any request the click might send time to
        // arrive before checking that none did.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(store.realNameRequests.isEmpty());

        screen.viewBinding.etName.setText("孙明");
        screen.viewBinding.tvToIdentify.performClick();
        // The request arrives asynchronously, so the test waits for the member's entry before
        // reading its idNo.
        await(() -> store.realNameRequests.containsKey(id));
        assertEquals("11010519491231002X", store.realNameRequests.get(id).get("idNo"));
    }
}
