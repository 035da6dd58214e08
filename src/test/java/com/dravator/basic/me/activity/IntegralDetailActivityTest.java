/*
 * Checks that IntegralDetailActivity lists only the signed-in member's points records, newest
 * first. A member is added to the Store with a session key, and three records are seeded, two of
 * them the member's. The saved user carries the member id and the session in its us field. One
 * poll waits for the fragment's adapter to exist and hold two items, then the order and values are
 * checked.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.integral.IntegralDetailResponse;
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
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The points detail lists the signed-in user's points records, newest first. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void listsThePointsRecordsNewestFirst() throws Exception {
        // addMember returns the stored member map, and its id ties the saved user to the records.
        Map<String, Object> member = store.addMember("13800005555", "Sun", null);
        // Maps the session key to the member's phone, the same shape the sign-in test finds in
        // sessions after a real login.
        store.sessions.put("session-5", "13800005555");
        // Two records are the member's and one belongs to someone else. Of the member's two, the
        // one with the later createtime must be listed first.
        store.integralRecords.add(Http.map("userId", member.get("id"), "title", "阅读文章", "integral", 2, "createtime", "2026-12-13 08:00:00"));
        store.integralRecords.add(Http.map("userId", "someone-else", "title", "分享", "integral", 5, "createtime", "2026-12-13 09:00:00"));
        store.integralRecords.add(Http.map("userId", member.get("id"), "title", "每日签到", "integral", 10, "createtime", "2026-12-14 07:00:00"));
        UserInfoBean user = new UserInfoBean();
        user.setId((String) member.get("id"));
        user.setUs("session-5");
        UserManager.getInstance().saveUserInfo(user);

        IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();

        // integralAdapter is null until the fragment creates it, so it is checked for null before
        // its items are read.
        await(() -> detail.integralFragment.integralAdapter != null && detail.integralFragment.integralAdapter.getItems().size() == 2);
        IntegralDetailResponse newest = (IntegralDetailResponse) detail.integralFragment.integralAdapter.getItems().get(0);
        assertEquals("每日签到", newest.getTitle());
        assertEquals(10, newest.getIntegral());
        assertEquals("阅读文章", ((IntegralDetailResponse) detail.integralFragment.integralAdapter.getItems().get(1)).getTitle());
    }
}
