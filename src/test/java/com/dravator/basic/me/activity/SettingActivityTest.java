/*
 * Drives the settings screen for a signed-in member through its three actions in order: the push
 * switch, clearing the cache, and signing out. Push state is read both from the saved preference
 * and from PushManager, which teardown turns back on. Signing out is checked locally through
 * UserManager and at the back end through the store's sessions.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.igexin.sdk.PushManager;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.login.UserManager;
import app.util.SpUtils;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** Settings turn push off, clear the cache and sign out at the back end. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
        PushManager.getInstance().turnOnPush(RuntimeEnvironment.getApplication()); // the stand-in's state outlives the test
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void pushCacheAndSignOut() throws Exception {
        String id = (String) store.addMember("13800004444", "Zhao", null).get("id");
        store.sessions.put("session-4", "13800004444");
        UserInfoBean user = new UserInfoBean();
        user.setId(id);
        user.setUs("session-4");
        UserManager.getInstance().saveUserInfo(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 2048-byte file in the screen's cache directory gives the clean action something to
        // delete.
        File cached = new File(settings.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);

        // After one click the saved PUSH_SWITCH flag reads true while PushManager reports push
        // off.
        settings.btnPushSwitch.performClick();
        assertTrue(SpUtils.getBoolean(settings, "PUSH_SWITCH"));
        assertFalse(PushManager.getInstance().isPushTurnedOn(settings));

        settings.rlCleanCache.performClick();
        assertFalse(cached.exists());
        // Once the file is gone the size label must read "0B".
        assertEquals("0B", settings.tvCleanCache.getText().toString());

        // The logout button is visible for the signed-in user saved above.
        assertEquals(View.VISIBLE, settings.btnLogout.getVisibility());
        settings.btnLogout.performClick();
        await(settings::isFinishing);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The session must be gone from the store, showing the back end handled the sign-out.
        assertFalse(store.sessions.containsKey("session-4"));
    }
}
