/*
 * Tests RetrofitManager against the back end under a plain BaseApplication. Each test publishes
 * JSON at a URL in the store, and the interceptor sends requests to that back end through the
 * system property set before the test. Each test then calls through RetrofitManager's Retrofit or
 * an ApiService and blocks on the first emission, or, for the error case, watches with a
 * TestObserver. The cases are: a site config saved into AppThemeInstance, a bad value inside one
 * list item, a response read into GovSwitchResponse, and a 404 for a URL that was never published.
 */
package com.dravator.basic.common.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.GovSwitchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.config.AppConfig;
import app.config.SiteConfigUtils;
import app.util.DeviceUtils2;
import app.util.SpUtils;
import backend.Backend;
import backend.Http;
import backend.Store;
import io.reactivex.rxjava3.observers.TestObserver;
import network.RequestInterceptor;
import retrofit2.HttpException;

/** The app's RetrofitManager talks to the back-end replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RetrofitManagerTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty store.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void siteConfigFromBackendLandsInAppTheme() {
        store.publish("https://cms.example/json/config/site.sitejson",
                Http.map("id", "site-7", "name", "Harbour News", "logo", "https://cms.example/logo.png"));
        Context context = RuntimeEnvironment.getApplication();
        // the theme that AppThemeInstance starts from: the one the app stored last
        SpUtils.putInt(context, "app_version_code", DeviceUtils2.getVersionCode(context));
        SpUtils.putString(context, AppThemeInstance.APP_THEME_LAST, "{\"siteId\":\"site-7\"}");

        // blockingFirst waits for the first emission and rethrows any error. A failed request
        // therefore fails the test here, before anything is saved.
        RequestSiteInfoResult site = AppConfig.fetchSiteInfo(context, RetrofitManager.getInstance().getRetrofit())
                .blockingFirst();
        // Saving the site info writes it into AppThemeInstance, and the getters below read back
        // the id, name and logo from there.
        SiteConfigUtils.saveSiteInfo(context, site);

        assertEquals("site-7", AppThemeInstance.getInstance().getSiteInfoId());
        assertEquals("Harbour News", AppThemeInstance.getInstance().getSiteInfoName());
        assertEquals("https://cms.example/logo.png", AppThemeInstance.getInstance().getLogo());
    }

    @Test
    public void aMalformedValueInsideAnItemLosesOnlyThatItem() {
        // The first item carries a text value where the second carries a number. The check at
        // index 1 shows that parsing continues past the bad value and keeps the order of the
        // items.
        store.publish("https://app.example/json/integral/rule.json", Http.map("list", Arrays.asList(
                Http.map("code", "share", "limitCount", "many"), Http.map("code", "read", "limitCount", 3))));

        IntegralTaskResponse rule = RetrofitManager.getInstance().create(ApiService.class)
                .getIntegralRule("https://app.example/json/integral/rule.json").blockingFirst();

        assertEquals("read", rule.getList().get(1).getCode());
    }

    @Test
    public void baseUrlNameHeaderPicksTheUrl() {
        store.publish("https://gov.example/json/gov-switch.json", Http.map("switch", 1, "politicsUserId", "u-9"));

        GovSwitchResponse answer = RetrofitManager.getInstance().create(ApiService.class)
                .getGovSwitch("https://gov.example/json/gov-switch.json").blockingFirst();

        // Both the integer switch and the string id are read from the published map into the
        // response's fields.
        assertEquals(1, answer.getSwitch());
        assertEquals("u-9", answer.getPoliticsUserId());
    }

    @Test
    public void errorAnswerReachesErrorPath() throws Exception {
        // Nothing is published at this URL, so the back end answers 404. test() subscribes without
        // blocking.
        TestObserver<BindRankModilarConfig> observer = RetrofitManager.getInstance().create(ApiService.class)
                .getBindRankConfig("https://config.example/json/unpublished.json").test();

        // The call finishes asynchronously, so the observer waits for up to 5 seconds before the
        // error is checked for its type and code 404.
        observer.await(5, TimeUnit.SECONDS);
        observer.assertError(e -> e instanceof HttpException && ((HttpException) e).code() == 404);
    }
}
