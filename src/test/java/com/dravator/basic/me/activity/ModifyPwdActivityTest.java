/*
 * Drives the password-change screen against a back end started on a Store and tries the same form
 * three times in a row: a confirmation that differs, a wrong old password, then the right one.
 * Setup saves a signed-in user whose session token the store maps to the member, so the back end
 * can match the request to the member's record. The store keeps passwords in the form
 * AppFeatureConfig.signString gives, so each check on the stored value compares signed strings.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.toast;
import static org.junit.Assert.assertEquals;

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

import java.util.Map;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** Changing the password reaches the back end, which checks the old one. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets an empty Store and
     * no member or session carries over.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // Set before any screen is built, so the screens' requests go to the server just started;
        // stopBackend clears it again.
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
    public void changesThePasswordOnlyWithTheRightOldOne() throws Exception {
        Map<String, Object> member = store.addMember("13800003333", "Wang", AppFeatureConfig.signString("old123a"));
        // The token maps to the member's phone, which is what lets the back end find whose
        // password to change.
        store.sessions.put("session-3", "13800003333");
        UserInfoBean user = new UserInfoBean();
        user.setId((String) member.get("id"));
        user.setUs("session-3");
        UserManager.getInstance().saveUserInfo(user);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        screen.oldPwdEdit.setText("old123a");
        screen.newPwdEdit.setText("new456b");
        // The confirmation differs from the new password by one character, so the mismatch toast
        // is expected even though the old password is right.
        screen.confirmPwdEdit.setText("new456c");
        screen.registButton.performClick();
        await(() -> toast("两次输入的密码不一致"));

        screen.oldPwdEdit.setText("wrong1a");
        // Confirmation now matches, so this round reaches the old-password check, and the wrong
        // old password must be refused.
        screen.confirmPwdEdit.setText("new456b");
        screen.registButton.performClick();
        await(() -> toast("原密码错误"));
        // The refused attempt must leave the stored signed password as it was seeded.
        assertEquals(AppFeatureConfig.signString("old123a"), member.get("password"));

        screen.oldPwdEdit.setText("old123a");
        screen.registButton.performClick();
        // The screen finishing is the success signal; only after it does the store hold the signed
        // new password.
        await(screen::isFinishing);
        assertEquals(AppFeatureConfig.signString("new456b"), member.get("password"));
    }
}
