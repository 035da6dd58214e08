/*
 * Robolectric test of the style 3 Me fragment against a local fake back end. Setup starts the
 * Backend on the test's Store and points RequestInterceptor at it through a system property. It
 * also resets the theme, device id and feature config and signs the user out. Teardown clears the
 * property and the config and stops the server. The test opens the fragment signed out, then saves
 * a signed-in user and resumes the host.
 */
package app.me.ui;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * The Me tab in style 3: signed out it offers login; signed in it shows the nickname, the
 * back end's points and the common-functions section that the feature config names.
 */
@RunWith(RobolectricTestRunner.class)
public class MeStyle3FragmentTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh store, which it seeds
     * before or during the run.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Points the fragment's common-functions list at the key me_common, which matches the
        // channel file the test publishes.
        AppFeatureConfig.features = new JSONObject().put("userCommonKey", "me_common");
        // Starts signed out, whatever an earlier test saved.
        UserManager.getInstance().saveUserInfo(null);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        AppFeatureConfig.features = null;
        backend.stop();
    }

    private static CharSequence text(MeStyle3Fragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText();
    }

    @Test
    public void signedOutOffersLoginSignedInShowsNicknamePointsAndSections() throws Exception {
        store.publish("https://channel.example/json/channel/me_common.channeljson",
                Http.map("list", List.of(Http.map("id", "c1", "name", "我的收藏", "alias", "collect"))));
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MeStyle3Fragment me = new MeStyle3Fragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertEquals("登录/注册", text(me, R.id.tv_username).toString());
        assertEquals("登录后查看积分", text(me, R.id.tv_me_integral_prompt).toString());

        // The sessions entry maps session-5 to this member's phone, and the saved user carries the
        // same value through setUs. The back end can then answer for this member with its 30
        // points.
        Map<String, Object> member = store.addMember("13800005555", "小王", null);
        member.put("integral", 30);
        store.sessions.put("session-5", "13800005555");
        UserInfoBean user = new UserInfoBean();
        user.setId((String) member.get("id"));
        user.setUs("session-5");
        user.setUsername("小王");
        UserManager.getInstance().saveUserInfo(user);
        // The host is paused and resumed after sign-in, so the fragment is resumed again with the
        // saved user in place.
        host.pause().resume();

        // The points and the common list arrive asynchronously, so the test waits for both before
        // it checks the name and the section.
        await(() -> "30".contentEquals(text(me, R.id.tv_use_integral)) && me.getCommonAdapter().getItemCount() == 1);
        assertEquals("小王", text(me, R.id.tv_username).toString());
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.ll_layout_commmon).getVisibility());
        assertEquals("我的收藏", me.getCommonAdapter().getItem(0).getName());
    }
}
