/*
 * Drives the video commit screen against a local back end that stands in for the upload host and
 * the post service. Each test starts that back end on a fresh Store, points the request
 * interceptor at it, and reads the Store afterwards to see what the screen sent. The test signs a
 * user in and writes a video file to the cache directory. It opens the screen on that file and
 * taps commit twice, first with no title and then with a title and text. The helper waitFor
 * bridges the screen's background requests and the test thread by polling while draining the main
 * looper.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.ShortVideoCommitActivity;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/**
 * The video picked for a new paipai post goes up in chunks to the upload host and the post
 * is created at the back end with its title, text and the video's url, a draft to publish; a post
 * without a title is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommitActivityTest {

    /**
     * Shared with the back end: the screen's requests land in it, and the assertions read its
     * uploadedFiles and paipais maps.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The back end must be started before the property is set, because its url is only known
        // once it is running.
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // The screen reads a device id, so a fixed ANDROID_ID is written into the Robolectric
        // settings provider.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        // Signing out here keeps the user of this test from leaking into the next one, since
        // UserManager is a shared singleton.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void pickedVideoBecomesADraftPost() throws Exception {
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        // The file is 1,048,586 bytes, that is 1024 × 1024 + 10. The one non-zero byte at index 3
        // means a file of zeros of the right length cannot pass the later byte comparison.
        byte[] video = new byte[1024 * 1024 + 10];
        video[3] = 9;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        Files.write(file.toPath(), video);
        Bundle bundle = new Bundle();
        // The activity reads its input from a Bundle stored under the "bundle" extra, not from
        // top-level extras.
        bundle.putString("FILE_PATH", file.getPath());
        bundle.putInt("FILE_TYPE", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoCommitActivity.class).putExtra("bundle", bundle);
        // setup() runs create, start and resume, so the screen's views are ready for findViewById.
        ShortVideoCommitActivity screen = Robolectric.buildActivity(ShortVideoCommitActivity.class, intent).setup().get();

        // no title: refused on the screen, nothing goes up
        screen.findViewById(R.id.tv_commit).performClick();
        // Both the toast and the empty upload map are checked: the refusal must happen on the
        // screen before any request.
        waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.uploadedFiles.isEmpty());

        ((EditText) screen.findViewById(R.id.et_title)).setText("River at dawn");
        ((EditText) screen.findViewById(R.id.et_content)).setText("Fog on the water");
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> !store.paipais.isEmpty());
        // Whatever chunks were sent, the Store's single stored file must equal the original bytes
        // exactly.
        assertArrayEquals(video, store.uploadedFiles.values().iterator().next());
        Map<String, Object> post = store.paipais.values().iterator().next();
        assertEquals("u1", post.get("userId"));
        assertEquals("River at dawn", post.get("title"));
        assertEquals("Fog on the water", post.get("description"));
        assertEquals("draft", post.get("state"));
        // The post's url must point at the upload host, which ties the created post to the
        // uploaded video.
        assertTrue(String.valueOf(post.get("playUrl")).startsWith("https://upload.example/"));
        // The screen closes itself once the post is created, and the success toast is the last
        // step awaited.
        waitFor(screen::isFinishing);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Polls the condition up to 100 times, sleeping 100 ms and running pending main-looper tasks
     * each round, about 10 s in all. For example, a request that answers after 250 ms is seen on
     * the third round. The final assertTrue fails the test if the time runs out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
