/*
 * Opens the article detail screen against a back end whose store holds the articles, praises and
 * collects, and checks both what the screen shows and what reaches the store. One test signs a
 * member in and waits for the article's url in the detail fragment's web view. It then praises and
 * collects through the bottom bar, checking the bar text and the store. Another opens a link-type
 * article and waits for it in ReadHistory. The last opens an article from its contentId alone,
 * with no newsItemBean extra.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.ReadHistory;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * An article opens with its body from the back end's content detail; praise and collect
 * reach the back end and change what the bottom bar shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * A new store for each test, so praises and collects do not carry over.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // Cleared in stopBackend, after the screens of this test are done with it.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        // a device has its id (the requests carry it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        // Signs out, since UserManager is a shared singleton and a later test may expect no user.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void articleShowsItsBodyAndPraiseAndCollectReachTheBackEnd() throws Exception {
        // The member's id is the one the praise and collect keys checked below are built from.
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        store.articles.put("a1", Http.map("id", "a1", "title", "Bridge opens", "url", "https://news.example/a1.html",
                "contentType", 1, "linkType", 0, "isComment", 1, "isShield", 0, "openPraise", 1));
        // A praise by another user, so the count starts at 1 and the member's praise makes it 2;
        // keys have the form userId/contentId.
        store.contentPraises.add("u9/a1");
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + member.get("id") + "\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("contentId", "a1").putExtra("contentType", 1)
                .putExtra("newsItemBean", new NewsItemBean("a1", 1));
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();

        // the body: the detail's page in the article's web view
        waitFor(() -> screen.getMDetailFragment() != null && screen.getMDetailFragment().webView != null
                && "https://news.example/a1.html".equals(screen.getMDetailFragment().webView.getUrl()));
        // Only the other user's praise is counted at this point.
        assertEquals("赞 1", screen.mBottomBar.praiseView.getText().toString());

        // praise: the back end counts it and the bar shows the new count
        screen.mBottomBar.praiseView.performClick();
        waitFor(() -> "已赞 2".equals(screen.mBottomBar.praiseView.getText().toString()));
        // The store keeps the praise under the member's id and the article id.
        assertTrue(store.contentPraises.contains(member.get("id") + "/a1"));

        // collect and remove again
        screen.mBottomBar.collectView.performClick();
        // Collect toggles: this first click adds the key, and the second click below removes it.
        waitFor(() -> "已收藏".equals(screen.mBottomBar.collectView.getText().toString()));
        assertTrue(store.collects.contains(member.get("id") + "/a1"));
        screen.mBottomBar.collectView.performClick();
        // The wait needs both the store emptied and the bar back to its plain label.
        waitFor(() -> store.collects.isEmpty() && "收藏".equals(screen.mBottomBar.collectView.getText().toString()));
    }

    @Test
    public void linkArticleLandsInTheReadingHistory() throws Exception {
        // linkType 1 sets this article apart from the others; the test asserts only that it
        // reaches ReadHistory.
        store.articles.put("l1", Http.map("id", "l1", "title", "Ferry timetable", "url", "https://news.example/l1.html",
                "contentType", 1, "linkType", 1, "isComment", 1, "isShield", 0, "openPraise", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("contentId", "l1").putExtra("contentType", 1)
                .putExtra("newsItemBean", new NewsItemBean("l1", 1));
        // No reference is kept, since the test reads only ReadHistory.
        Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();

        // the history list (历史) shows what ReadHistory holds
        waitFor(() -> ReadHistory.getInstance().getItems().stream().anyMatch(item -> "l1".equals(item.getId())));
    }

    @Test
    public void articleOpenedByItsIdAloneShowsItsBody() throws Exception {
        store.articles.put("a2", Http.map("id", "a2", "title", "Market day", "url", "https://news.example/a2.html",
                "contentType", 1, "linkType", 0, "isComment", 1, "isShield", 0, "openPraise", 1));
        // a route or a push names the article by its id, without a list item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("contentId", "a2").putExtra("contentType", 1);
        // Without newsItemBean the screen has only contentId and contentType to load the article
        // by.
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();

        waitFor(() -> screen.getMDetailFragment() != null && screen.getMDetailFragment().webView != null
                && "https://news.example/a2.html".equals(screen.getMDetailFragment().webView.getUrl()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms; idling the main looper each round delivers the callbacks
        // posted to it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // A final check that fails the test when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }
}
