/*
 * Opens MediaVideoDetailActivity from a MediaBean that carries only an id, and checks what it
 * fills in from the local back end. One test reads the title, source name, player address and
 * comment list of a video with comments open. The other uses a row with comments closed and
 * shielded, and checks the empty state. Setup gives each test a fresh Backend and Store, and
 * teardown clears the address property and stops the server.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * A media account's video opens in MediaVideoDetailActivity from its id, with its detail
 * (title, play address for the player) and its comments from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoDetailActivityTest {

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
    public void mediaVideoOpensWithItsDetailAndComments() throws Exception {
        String video = backend.url() + "/media/v1.mp4";
        // title and longTitle differ, so the assert on the title view shows which of the two it
        // displays.
        store.mediaContents.add(Http.map("id", "v1", "mediaId", "a1", "title", "River walk", "longTitle", "River walk at dawn",
                "playUrl", video, "contentType", 2, "isComment", 1, "isShield", 0, "openPraise", 1, "sourceName", "City TV"));
        // This single level-1 comment is what the comment list and the total are expected to hold.
        store.mediaComments.add(Http.map("id", "c1", "contentId", "v1", "firstCommentId", "", "level", 1, "userId", "u9",
                "userName", "Wang", "content", "Lovely", "createTime", "2024-05-01 08:00:00", "praiseNum", 0));
        // Only the id is set, so everything the screen shows must come from its own requests.
        MediaBean opened = new MediaBean();
        opened.setId("v1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaVideoDetailActivity.class)
                .putExtra("live_media_bean", opened);
        MediaVideoDetailActivity screen = Robolectric.buildActivity(MediaVideoDetailActivity.class, intent).setup().get();

        // Waits on the comment list, and reads the detail fields only after the list holds one
        // item.
        waitFor(() -> screen.getCommentAdapter().getItems().size() == 1);
        // The view shows longTitle rather than title.
        assertEquals("River walk at dawn", screen.getTitleView().getText().toString());
        // sourceName is what the subscribe name view shows.
        assertEquals("City TV", screen.getSubscribeNameView().getText().toString());
        assertEquals(video, screen.getVideoPlayer().getPlayUrl());
        assertEquals("Lovely", screen.getCommentAdapter().getItems().get(0).getContent());
        assertEquals(View.VISIBLE, screen.getCommentRecyclerView().getVisibility());
        // A total of 1 matches the one stored comment.
        assertEquals(1, screen.getCommentTotal());
    }

    @Test
    public void shieldedVideoListsNoComments() throws Exception {
        // isComment 0 and isShield 1, with no openPraise field.
        store.mediaContents.add(Http.map("id", "v2", "mediaId", "a1", "title", "Closed", "longTitle", "Closed",
                "playUrl", backend.url() + "/media/v2.mp4", "contentType", 2, "isComment", 0, "isShield", 1));
        // A comment is stored for v2 all the same, so the empty list below shows it was neither
        // listed nor shown.
        store.mediaComments.add(Http.map("id", "c2", "contentId", "v2", "firstCommentId", "", "level", 1, "userId", "u9",
                "userName", "Wang", "content", "Hidden", "createTime", "2024-05-01 08:00:00", "praiseNum", 0));
        MediaBean opened = new MediaBean();
        opened.setId("v2");
        MediaVideoDetailActivity screen = Robolectric.buildActivity(MediaVideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaVideoDetailActivity.class).putExtra("live_media_bean", opened)).setup().get();

        // The no-comment view appearing is what marks the end of loading for this row.
        waitFor(() -> screen.getNoCommentView().getVisibility() == View.VISIBLE);
        assertEquals("Closed", screen.getTitleView().getText().toString());
        assertTrue(screen.getCommentAdapter().getItems().isEmpty());
    }

    /**
     * Runs up to 100 rounds of a 100 ms sleep plus idleMainLooper(), which runs the main-thread
     * work already due; after about ten seconds the assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
