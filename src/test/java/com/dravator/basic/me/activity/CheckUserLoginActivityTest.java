/*
 * Opens CheckUserLoginActivity for a saved user that has only an id, then checks the phone field
 * and the login button. No back end runs here. Theme and started stage are set inside the test,
 * and the After hook clears the saved user so it does not reach other tests.
 */
package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.UserManager;
import app.util.StartupTracker;

/** The password re-check screen opens for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserLoginActivityTest {

    @After
    public void signOut() {
        UserManager.getInstance().saveUserInfo(null);
    }

    @Test
    public void opensForAUserWithoutPhone() {
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        UserInfoBean user = new UserInfoBean();
        user.setId("m1");
        UserManager.getInstance().saveUserInfo(user);

        CheckUserLoginActivity screen = Robolectric.buildActivity(CheckUserLoginActivity.class).setup().get();
        assertEquals("", screen.phoneTextView.getText().toString());

        // a password of valid length enables the button in the theme colour
        screen.passwordInput.setText("abc1234");
        assertTrue(screen.loginButton.isEnabled());
    }
}
