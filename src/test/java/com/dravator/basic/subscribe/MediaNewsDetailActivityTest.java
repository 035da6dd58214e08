/*
 * Opens MediaNewsDetailActivity on an article seeded in the local back end and checks what the
 * screen loads for it. The first test reads the detail, the comment count, the content fragment
 * and the bottom bar after one launch. The second test delivers a second intent to the same
 * instance through the ActivityController and checks that the screen switches to the new article.
 * The shared setup and teardown give each test its own Backend and Store, and reset the address
 * property afterwards.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * A media account's article opens in MediaNewsDetailActivity with its detail from the back
 * end, its page in the content fragment and its comment count on the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNewsDetailActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void mediaArticleOpensWithItsDetailFromTheBackEnd() throws Exception {
        // The page address points at the local server, so the URL checks below show it came
        // through the detail answer unchanged.
        String page = backend.url() + "/media/m1.html";
        // The id and content type 11 match the NewsItemBean put in the intent below.
        store.mediaContents.add(Http.map("id", "m1", "mediaId", "a1", "title", "Spring fair", "url", page,
                "contentType", 11, "linkType", 0, "isComment", 1, "isShield", 0, "openPraise", 1));
        // A single level-1 comment on m1, which is why commentCount is expected to be 1.
        store.mediaComments.add(Http.map("id", "c1", "contentId", "m1", "firstCommentId", "", "level", 1, "userId", "u9",
                "userName", "Wang", "content", "Nice", "createTime", "2024-05-01 08:00:00", "praiseNum", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNewsDetailActivity.class)
                .putExtra("newsItemBean", new NewsItemBean("m1", 11));
        MediaNewsDetailActivity screen = Robolectric.buildActivity(MediaNewsDetailActivity.class, intent).setup().get();

        // mediaBean stays null until the detail answer has been handled on the main thread, so its
        // being set marks the end of loading.
        waitFor(() -> screen.mediaBean != null);
        assertEquals("Spring fair", screen.mediaBean.getTitle());
        assertEquals(page, screen.mediaBean.getUrl());
        assertEquals(1, screen.commentCount);
        assertNotNull(screen.contentFragment);
        // The content fragment must hold the same page address as the screen's own bean.
        assertEquals(page, screen.contentFragment.mediaBean.getUrl());
        // Checked for a row that allows comments and is not shielded.
        assertEquals(View.VISIBLE, screen.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, screen.audioButton.getVisibility());
    }

    @Test
    public void aReusedScreenLoadsTheNewArticle() throws Exception {
        store.mediaContents.add(Http.map("id", "m1", "mediaId", "a1", "title", "Spring fair", "url", backend.url() + "/media/m1.html",
                "contentType", 11, "linkType", 0, "isComment", 1, "isShield", 0, "openPraise", 1));
        // A second article of the same account, requested only by the later intent.
        store.mediaContents.add(Http.map("id", "m2", "mediaId", "a1", "title", "Autumn show", "url", backend.url() + "/media/m2.html",
                "contentType", 11, "linkType", 0, "isComment", 1, "isShield", 0, "openPraise", 1));
        ActivityController<MediaNewsDetailActivity> controller = Robolectric.buildActivity(MediaNewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaNewsDetailActivity.class)
                        .putExtra("newsItemBean", new NewsItemBean("m1", 11))).setup();
        MediaNewsDetailActivity screen = controller.get();
        // Waits for the first article by its title, so the wait after newIntent can pass only
        // through a change of title.
        waitFor(() -> screen.mediaBean != null && "Spring fair".equals(screen.mediaBean.getTitle()));

        // newIntent hands the intent to the instance that is already running, and screen still
        // refers to that instance.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MediaNewsDetailActivity.class)
                .putExtra("newsItemBean", new NewsItemBean("m2", 11)));
        // Passes only once that same instance shows the second article's title.
        waitFor(() -> screen.mediaBean != null && "Autumn show".equals(screen.mediaBean.getTitle()));
    }

    /**
     * Runs up to 100 rounds of a 100 ms sleep, for the network threads, then idleMainLooper(),
     * which runs the main-thread tasks already due without moving the clock; after about ten
     * seconds the assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
