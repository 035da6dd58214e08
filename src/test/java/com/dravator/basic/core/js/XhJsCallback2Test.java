/*
 * Drives the in-app browser's JavaScript bridge the way a page would. Each test opens UrlActivity
 * with a WebBean, takes the BaseWebViewFragment in contentFrame, and posts JSON messages to
 * xhJsBridge.nativeCall. The answer is read from the WebView's last evaluated JavaScript, which
 * has the form javascript:cbN(data). Setup starts the back end, stores the device id and theme,
 * and marks startup as done. Teardown closes every screen and stops the back end. The cases cover
 * an API request, the subscribe state, closing the window, xhCanIUse, and a sign-in that the page
 * asked for.
 */
package com.dravator.basic.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.guide.UrlActivity;
import com.dravator.basic.me.activity.LoginByPhoneActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.SpUtils;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** A page in the in-app browser calls the xh* handlers through xhAppJSBridge and is answered through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class XhJsCallback2Test {

    /**
     * Each test gets its own instance, so each test starts with an empty store.
     */
    private final Store store = new Store();
    private Backend backend;
    /**
     * Counts the calls made through call(), so each one gets a new callback name and an answer
     * left over from an earlier call cannot match.
     */
    private int calls;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // the device id and the site's theme as the start has them: every request carries the device, site id and API sign
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Starts from the template asset and then overwrites the site id and API sign before
        // storing the result as the last theme.
        Map<String, Object> theme = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("src/main/assets/apptpl.json")),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        theme.put("siteId", "site1");
        theme.put("apiSign", "0123456789abcdef0123456789abcdef");
        SpUtils.putString(RuntimeEnvironment.getApplication(), AppThemeInstance.APP_THEME_LAST, new Gson().toJson(theme));
        // The new instance is created after the theme was stored, so the bridge's requests see
        // this theme.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
    }

    @After
    public void stopBackend() {
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void pageCallsHandlersAndIsAnsweredThroughTheBridge() throws Exception {
        store.publish("https://config.example/json/demo.json", Http.map("hello", "world"));
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "Media One"));
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        // A user with id u1 is saved as signed in, so the follow is recorded under "u1" in the
        // store's mediaFollows.
        UserManager.getInstance().saveUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                .putExtra("web_bean", new WebBean(1, "", "https://portal.example/page.html"));
        Activity activity = StartApp.open(intent);
        // Idles the main looper by one second, so the fragment and its WebView finish setting up
        // before the bridge is used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseWebViewFragment page = (BaseWebViewFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        // an API request goes to the back end and its JSON comes back to the page
        String answer = call(page, "xhRequestApi", "{\"url\":\"https://config.example/json/demo.json\",\"method\":\"get\"}");
        // The answer includes the published JSON's pair, which shows that the request went through
        // to the back end.
        assertTrue(answer, answer.contains("\"hello\":\"world\""));
        // following a media account reaches the back end, and the page's later question reads the stored state
        assertEquals("{\"isSubscribe\":1}", call(page, "xhUpdateSubscribeState", "{\"mediaId\":\"m1\",\"isSubscribe\":1}"));
        // Exactly one follow, m1, is recorded for u1. xhGetSubscribeState then reads this stored
        // state back as 1.
        assertEquals(Set.of("m1"), store.mediaFollows.get("u1"));
        assertEquals("{\"isSubscribe\":1}", call(page, "xhGetSubscribeState", "{\"mediaId\":\"m1\"}"));

        // the page closes its window
        page.xhJsBridge.nativeCall("{\"actionName\":\"xhCloseWindow\",\"data\":{}}");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLearnsWhichBridgeMethodsTheAppHas() throws Exception {
        Activity activity = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                .putExtra("web_bean", new WebBean(1, "", "https://portal.example/page.html")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseWebViewFragment page = (BaseWebViewFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // goBack is a known bridge method and gives data 1. An unknown name gives 0.
        assertEquals("{\"data\":1}", call(page, "xhCanIUse", "{\"name\":\"goBack\"}"));
        assertEquals("{\"data\":0}", call(page, "xhCanIUse", "{\"name\":\"noSuchMethod\"}"));
    }

    @Test
    public void aSignInThePageAskedForAnswersItWithTheUser() throws Exception {
        // The member's password is stored in the form AppFeatureConfig.signString gives for the
        // plain text typed below, so the two must match for the sign-in to pass.
        store.addMember("13800001111", "Li", AppFeatureConfig.signString("secret1"));
        // Saving null leaves no user signed in, which makes xhGetUserInfo open the sign-in screen.
        UserManager.getInstance().saveUserInfo(null);
        Activity activity = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                .putExtra("web_bean", new WebBean(1, "", "https://portal.example/page.html")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseWebViewFragment page = (BaseWebViewFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // the page asks a signed-out user for the user: the sign-in opens, and the user signs in with the password
        page.xhJsBridge.nativeCall("{\"actionName\":\"xhGetUserInfo\",\"data\":{},\"callbackActionName\":\"cb1\"}");
        // follow returns the screen that the bridge call started, and the sign-in fields are then
        // filled on that screen.
        LoginByPhoneActivity login = (LoginByPhoneActivity) StartApp.follow(activity);
        // The mode switch is clicked before typing, so the sign-in takes the password entered
        // below.
        login.switchModeTv.performClick();
        login.phoneEt.setText("13800001111");
        login.passwordEt.setText("secret1");
        login.loginBtn.performClick();
        // After the sign-in succeeds, control returns to the page's activity.
        assertEquals(activity, StartApp.follow(login));
        String js = Shadows.shadowOf((WebView) page.webView.getView()).getLastEvaluatedJavascript();
        // The answer goes to cb1, the callback name given in the request, and has to carry the
        // signed-in user's id "u1".
        assertTrue(js, js != null && js.startsWith("javascript:cb1(") && js.contains("\"id\":\"u1\""));
    }

    /** Posts one call as the page does and returns the data of the answer that the page's callback gets. */
    private String call(BaseWebViewFragment page, String action, String data) throws InterruptedException {
        // The callback names run cb1, cb2 and so on, following the counter.
        String callback = "cb" + (++calls);
        page.xhJsBridge.nativeCall("{\"actionName\":\"" + action + "\",\"data\":" + data + ",\"callbackActionName\":\"" + callback + "\"}");
        WebView webView = (WebView) page.webView.getView();
        // Waits at most 50 rounds, each idling one second of looper time and then sleeping 100 ms.
        // Only a script starting with this call's own callback prefix counts. The prefix and the
        // closing bracket are removed, so "javascript:cb2({\"isSubscribe\":1})" returns
        // {"isSubscribe":1}.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.startsWith("javascript:" + callback + "(")) {
                return js.substring(("javascript:" + callback + "(").length(), js.length() - 1);
            }
            Thread.sleep(100);
        }
        // Reached only when none of the 50 rounds saw an answer for this callback.
        throw new AssertionError("no answer to " + action);
    }
}
