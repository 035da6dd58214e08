/*
 * Opens the photo detail screen with an article id and checks the gallery against pictures held by
 * the back end's store. The counter view shows position over total, and the caption view shows the
 * current picture's text. Each test waits for the first picture, then pages or reopens and reads
 * the same two views again. One test pages the ViewPagerFixed to its second picture, one gives a
 * picture title with HTML entities, and one hands the running screen a new intent for another
 * article.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.ViewPagerFixed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Http;
import backend.Store;
import app.util.StartupTracker;
import network.RequestInterceptor;

/**
 * A photo item's pictures page through the gallery with their captions, from the back
 * end's content detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    /**
     * Each test gets its own store, so the articles put here stay in this test.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void picturesPageWithTheirCaptions() throws Exception {
        // Two pictures, so the counter shows 1/2 at first and 2/2 after paging; the caption is
        // expected to hold each picture's description.
        store.articles.put("p1", Http.map("id", "p1", "title", "Harbour", "contentType", 2, "openPraise", 1,
                "picList", List.of(Http.map("imgPath", "https://img.example/p1-1.png", "title", "Harbour", "description", "Boats at dawn"),
                        Http.map("imgPath", "https://img.example/p1-2.png", "title", "Harbour", "description", "The lighthouse"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("mArticleId", "p1");
        // mArticleId is the only extra, so the pictures have to come from the back end's detail of
        // p1.
        PhotoDetailActivity screen = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        TextView number = screen.findViewById(R.id.tv_num);
        TextView caption = screen.findViewById(R.id.tv_content);

        // The counter is set once the detail has loaded, so its text is the signal to wait on.
        waitFor(() -> "1/2".equals(number.getText().toString()));
        assertTrue(caption.getText().toString().contains("Boats at dawn"));
        ViewPagerFixed pager = screen.findViewById(R.id.viewpager);
        // One page for each picture in picList.
        assertEquals(2, pager.getAdapter().getCount());

        // Pages the pager directly; idling then runs the page-change work before the views are
        // read.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", number.getText().toString());
        assertTrue(caption.getText().toString().contains("The lighthouse"));
    }

    @Test
    public void captionWithAnEntityInItsTitleShows() throws Exception {
        // Each &amp; in the title is expected to show as a plain ampersand, so the caption holds
        // Fish & chips & peas.
        store.articles.put("p2", Http.map("id", "p2", "title", "Market", "contentType", 2, "openPraise", 1,
                "picList", List.of(Http.map("imgPath", "https://img.example/p2-1.png", "title", "Fish &amp; chips &amp; peas", "description", "Hot"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("mArticleId", "p2");
        PhotoDetailActivity screen = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        TextView caption = screen.findViewById(R.id.tv_content);

        // Waits on the description, then checks the decoded title in the same caption text.
        waitFor(() -> caption.getText().toString().contains("Hot"));
        assertTrue(caption.getText().toString().contains("Fish & chips & peas"));
    }

    @Test
    public void aReusedScreenShowsTheNewArticlesPictures() throws Exception {
        store.articles.put("p1", Http.map("id", "p1", "title", "Harbour", "contentType", 2, "openPraise", 1,
                "picList", List.of(Http.map("imgPath", "https://img.example/p1-1.png", "title", "Harbour", "description", "Boats at dawn"),
                        Http.map("imgPath", "https://img.example/p1-2.png", "title", "Harbour", "description", "The lighthouse"))));
        store.articles.put("p3", Http.map("id", "p3", "title", "Orchard", "contentType", 2, "openPraise", 1,
                "picList", List.of(Http.map("imgPath", "https://img.example/p3-1.png", "title", "Orchard", "description", "Ripe apples"))));
        // The controller is kept so that a new intent can be delivered to the same activity.
        ActivityController<PhotoDetailActivity> controller = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("mArticleId", "p1")).setup();
        // The views are looked up once here and read again after newIntent, so the test requires
        // the screen to update these same views.
        TextView number = controller.get().findViewById(R.id.tv_num);
        TextView caption = controller.get().findViewById(R.id.tv_content);
        waitFor(() -> "1/2".equals(number.getText().toString()));

        // Delivers p3 to the running activity instead of starting another one.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("mArticleId", "p3"));
        waitFor(() -> caption.getText().toString().contains("Ripe apples"));
        // p3 has one picture, so the counter must reset to 1/1 rather than keep the old total.
        assertEquals("1/1", number.getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms; each round idles the main looper so that posted results are
        // delivered.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // A final check that fails the test when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }
}
