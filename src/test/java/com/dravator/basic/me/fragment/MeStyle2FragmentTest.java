/*
 * Drives the Me tab fragment inside a bare AppCompatActivity against a back end started for each
 * test from its own Store, with members, sessions and points seeded before the screen asks for
 * them. Setup points the request layer at that back end through a system property, gives the theme
 * a fresh instance, sets a device id and signs out, so each test begins from the same shared
 * singletons. The first test checks the signed-out view, then signs in mid-test and resumes the
 * host to bring in the back end's figures. The second signs in before opening and waits for the
 * fetched nickname to replace the stored one.
 */
package com.dravator.basic.me.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** The Me tab offers login when signed out, and shows the user and the back end's points when signed in. */
@RunWith(RobolectricTestRunner.class)
public class MeStyle2FragmentTest {

    /**
     * Each test instance gets its own Store, so members and sessions added in one test are not
     * seen by another.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // Cleared again in stopBackend, so the value does not outlive this test's back end.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // UserManager is a shared singleton, so a user saved by an earlier test would otherwise
        // leave the tab signed in.
        UserManager.getInstance().saveUserInfo(null);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void signedOutOffersLoginSignedInShowsNicknameAndPoints() throws Exception {
        // setup() takes the host through create, start and resume before the fragment is added.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MeStyle2Fragment me = MeStyle2Fragment.newInstance();
        // commitNow runs the transaction at once, so rootView and its child views exist on the
        // next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        TextView name = me.rootView.findViewById(R.id.tv_username);
        TextView points = me.rootView.findViewById(R.id.tv_use_integral);
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(5, ((RecyclerView) me.rootView.findViewById(R.id.me_recycle_other_function)).getAdapter().getItemCount());

        Map<String, Object> member = store.addMember("13800002222", "小李", null);
        member.put("integral", 12);
        // Links the session key, used as the bean's us value below, to the member's phone; the
        // bean sets no phone, so the phone asserted at the end has to reach UserManager by way of
        // this session.
        store.sessions.put("session-1", "13800002222");
        UserInfoBean user = new UserInfoBean();
        user.setId((String) member.get("id"));
        user.setUs("session-1");
        user.setUsername("小李");
        UserManager.getInstance().saveUserInfo(user);
        // Pausing and resuming makes the fragment run its resume path again with the user now
        // saved; the test relies on that to load the points.
        host.pause().resume();

        // The points arrive asynchronously, so the test polls; 12 is the integral put on the
        // member above.
        await(() -> "12".contentEquals(points.getText()));
        assertEquals("小李", name.getText().toString());
        assertEquals("13800002222", UserManager.getInstance().getPhone());
    }

    @Test
    public void showsTheNicknameFetchedOnOpening() throws Exception {
        Map<String, Object> member = store.addMember("13800002222", "小李", null);
        store.sessions.put("session-1", "13800002222");
        UserInfoBean user = new UserInfoBean();
        user.setId((String) member.get("id"));
        user.setUs("session-1");
        // A name that differs from the member's, so the wait below can pass only once the fetched
        // nickname is shown.
        user.setUsername("旧名");
        UserManager.getInstance().saveUserInfo(user);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MeStyle2Fragment me = MeStyle2Fragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();

        // the back end's nickname replaces the stored one as soon as it arrives
        TextView name = me.rootView.findViewById(R.id.tv_username);
        await(() -> "小李".contentEquals(name.getText()));
    }
}
