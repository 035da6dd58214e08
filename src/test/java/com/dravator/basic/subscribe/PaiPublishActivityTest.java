/*
 * Drives PaiPublishActivity against the local back end in three steps: a video upload in chunks
 * through the screen's presenter, the publishing of the user's own draft, and the refused
 * publishing of another user's draft. The test signs in u1 itself, and teardown signs out again.
 * Each screen is opened by open(), which passes the post as a NewsItemBean. The Store records the
 * uploaded files and the post states that the asserts read, and the toasts are read through
 * ShadowToast.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.PaiPublishActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * A paipai video goes up in chunks to the upload host, and the publish screen shows the
 * uploaded post and publishes it at the back end; a post of another user is refused with the back
 * end's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PaiPublishActivityTest {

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
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void uploadedPostIsPublished() throws Exception {
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        // Two drafts, one owned by the signed-in user and one owned by u2.
        store.paipais.put("p1", Http.map("id", "p1", "userId", "u1", "title", "Morning market", "state", "draft"));
        store.paipais.put("p2", Http.map("id", "p2", "userId", "u2", "title", "Not mine", "state", "draft"));
        PaiPublishActivity screen = open("p1", "Morning market");
        // The title shown comes from the bean in the intent.
        assertEquals("Morning market", ((TextView) screen.findViewById(R.id.tv_pus_title)).getText().toString());

        // the video goes up in chunks through the screen's presenter
        byte[] video = new byte[1024 * 1024 + 10];
        // The file is 1,048,586 bytes, just over one mebibyte; the single non-zero byte means a
        // file of zeros of the same size would not match.
        video[5] = 7;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), video);
        screen.presenter.uploadPaiPaiVideo(file.getPath());
        // Waits until the store has recorded an uploaded file.
        waitFor(() -> !store.uploadedFiles.isEmpty());
        // The stored bytes must equal the whole file, in order, once the chunks are joined.
        assertArrayEquals(video, store.uploadedFiles.values().iterator().next());

        // publishing reaches the back end, says so and closes the screen
        screen.findViewById(R.id.tv_save).performClick();
        // Waits on the back end's own state rather than on the screen, so the request is known to
        // have arrived.
        waitFor(() -> "published".equals(store.paipais.get("p1").get("state")));
        // Then the screen must close itself.
        waitFor(screen::isFinishing);
        // The latest toast must be the success message.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // another user's post is refused with the back end's message
        PaiPublishActivity other = open("p2", "Not mine");
        // The same button, pressed on u2's draft while u1 is signed in.
        other.findViewById(R.id.tv_save).performClick();
        // Waits for the back end's refusal text to become the latest toast, which also shows the
        // earlier success toast was replaced.
        waitFor(() -> "只能发布自己的拍拍".equals(ShadowToast.getTextOfLatestToast()));
        // The refused post stays a draft, and the screen stays open.
        assertEquals("draft", store.paipais.get("p2").get("state"));
        assertFalse(other.isFinishing());
    }

    /**
     * Builds the bean from JSON with the id and title pasted into it, so both must be free of
     * quotes, and passes it under the PaiPublishActivity_tag extra.
     */
    private static PaiPublishActivity open(String id, String title) {
        NewsItemBean item = new Gson().fromJson("{\"mediaBean\":{\"id\":\"" + id + "\",\"title\":\"" + title + "\"}}", NewsItemBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class).putExtra("PaiPublishActivity_tag", item);
        return Robolectric.buildActivity(PaiPublishActivity.class, intent).setup().get();
    }

    /**
     * Runs at most 100 rounds of a 100 ms sleep and idleMainLooper(), then fails the test if the
     * condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
