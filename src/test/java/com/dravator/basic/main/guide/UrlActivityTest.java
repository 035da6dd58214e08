/*
 * Opens UrlActivity with a WebBean link and inspects the WebView in its BaseWebViewFragment: the
 * URL it loaded, the window's secure flag, and the user agent string that carries the app mark,
 * the signed-in user and the site. The first test gets the app mark from a feature config fetched
 * from a local back end. The second sets it through the http.agent property and signs in only
 * after the page has loaded. Both reset the theme singleton, mark startup stage 1 and close all
 * activities at the end.
 */
package com.dravator.basic.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** A link opens in the in-app browser, which hands the signed-in user and the site over to the page. */
@RunWith(RobolectricTestRunner.class)
public class UrlActivityTest {

    @Test
    public void linkOpensInTheInAppBrowserWithTheSignedInUser() throws Exception {
        Store store = new Store();
        // The served feature config names the user agent mark that openLink later asserts.
        store.publish(AppFeatureConfig.FEATURE_CONFIG_URL, Http.map("getUserAgent", "PortalApp/2.0"));
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            // the splash fetches the feature config, which names the app's mark in the browser's user agent
            AppFeatureConfig.fetchAppConfigFromServer(RuntimeEnvironment.getApplication());
            // Waits up to 50 × 100 ms for the fetch to land, because openLink's agent check
            // depends on the mark it provides.
            for (int i = 0; i < 50 && !"PortalApp/2.0".equals(AppFeatureConfig.getUserAgent()); i++) {
                Thread.sleep(100);
            }
            openLink();
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    @Test
    public void aSignInAfterThePageLoadedReachesTheNextPage() throws Exception {
        // Set before the activity reads it and cleared in finally, so later tests get the default
        // agent.
        System.setProperty("http.agent", "PortalApp/2.0"); // the app's mark in the user agent, as no feature config names one
        try {
            AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
            StartupTracker.getInstance().markStage(1);
            // Starts signed out, so the first page load has no user in the agent.
            UserManager.getInstance().saveUserInfo(null);
            Activity activity = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                    .putExtra("web_bean", new WebBean(1, "", "https://portal.example/h5/page.html")));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            BaseWebViewFragment page = (BaseWebViewFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.contentFrame);
            UserInfoBean user = new UserInfoBean();
            user.setId("u1");
            UserManager.getInstance().saveUserInfo(user);
            // The sign-in happens after the first load; the agent is read only after this second
            // load, which must carry the new user.
            page.webView.loadUrl("https://portal.example/h5/next.html");
            String agent = ((WebView) page.webView.getView()).getSettings().getUserAgentString();
            assertTrue(agent, agent.contains(" userId/u1 "));
        } finally {
            StartApp.closeAll();
            System.clearProperty("http.agent");
        }
    }

    private void openLink() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        UserManager.getInstance().saveUserInfo(user);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlActivity.class)
                .putExtra("web_bean", new WebBean(1, "", "https://portal.example/h5/page.html?isNotScreenshot=1"));
        Activity activity = StartApp.open(intent);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseWebViewFragment page = (BaseWebViewFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        WebView webView = (WebView) page.webView.getView();

        // the portal's pages get the app's theme; the page may not be captured
        assertEquals("https://portal.example/h5/page.html?isNotScreenshot=1&setTheme=0", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // the hand-off: the page reads the signed-in user and the site from the browser's user agent
        String agent = webView.getSettings().getUserAgentString();
        // Each field is matched with a space on both sides, so a value that is only a prefix of
        // the expected one fails the check.
        assertTrue(agent, agent.contains(" PortalApp/2.0 appId/") && agent.contains(" userId/u1 ") && agent.contains(" currentSiteId/" + AppThemeInstance.getInstance().getSiteId() + " "));
        // The first test's finally has no closeAll, so the activity is closed here once the checks
        // pass.
        StartApp.closeAll();
    }
}
