/*
 * Opens the invite page for a signed-in member and checks the invite code it holds and the summary
 * line built from the back end's figures. The store gives points per invite and counts members
 * whose inviterCode equals the inviter's code. The test waits for the summary text to appear, then
 * checks both values.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** The invite page shows the user's code and the figures of the members who entered it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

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
    public void showsTheInviteFigures() throws Exception {
        // With 5 points per invite and the two invitees added below, the expected total is 2 × 5 =
        // 10 points.
        store.pointsPerInvite = 5;
        Map<String, Object> inviter = store.addMember("13800006666", "Zhou", null);
        inviter.put("myInviteCode", "AB12");
        // A member counts as invited when its inviterCode equals the inviter's myInviteCode, here
        // for both added members.
        store.addMember("13800007777", "Wu", null).put("inviterCode", "AB12");
        store.addMember("13800008888", "Zheng", null).put("inviterCode", "AB12");
        store.sessions.put("session-6", "13800006666");
        UserInfoBean user = new UserInfoBean();
        user.setId((String) inviter.get("id"));
        user.setUs("session-6");
        // The locally saved code differs from the store's by a leading space and letter case, yet
        // the screen must end up holding exactly "AB12".
        user.setMyInviteCode(" ab12");
        UserManager.getInstance().saveUserInfo(user);
        PromotionActivity invite = Robolectric.buildActivity(PromotionActivity.class).setup().get();

        // The summary fills in once the back end answers, so its first non-empty text is the one
        // checked.
        await(() -> invite.inviteNumView.getText().length() > 0);
        assertEquals("AB12", invite.inviteCode);
        assertEquals("已邀请2人，共得10积分", invite.inviteNumView.getText().toString());
    }
}
