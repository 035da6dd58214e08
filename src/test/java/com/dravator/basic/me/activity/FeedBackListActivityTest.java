/*
 * Drives the feedback flow against the in-process back end. FeedBackActivity refuses empty
 * content, takes a picture through the picker's result, submits, and finishes with RESULT_OK. The
 * test then reads the saved feedback map in the Store and adds a reply to that same map. It checks
 * that FeedBackListActivity lists the feedback and that FeedBackDetailActivity shows the reply and
 * the replied status. Setup saves user u7 and a device id before any screen opens. await and toast
 * come from LoginByPhoneActivityTest.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.feedback.FeedbackBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** Feedback with a picture reaches the back end, and the list shows it with its reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackListActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UserInfoBean user = new UserInfoBean();
        user.setId("u7");
        UserManager.getInstance().saveUserInfo(user);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void submitsFeedbackWithAPictureAndReadsTheReply() throws Exception {
        FeedBackActivity write = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        write.findViewById(R.id.btn_submit).performClick();
        await(() -> toast("请输入反馈内容"));
        // The refused submit stores nothing.
        assertTrue(store.feedbacks.isEmpty());

        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // Tapping add-image starts an activity for result. The test takes that started intent and
        // answers it with the temp picture, so the result arrives under whatever request code the
        // screen used.
        write.findViewById(R.id.tv_add_image).performClick();
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), "image/png"));
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        write.contentEt.setText("夜间路灯不亮");
        write.findViewById(R.id.btn_submit).performClick();

        // Finishing is the sign that upload and submit both completed.
        await(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        Map<String, Object> sent = store.feedbacks.get(0);
        assertEquals("夜间路灯不亮", sent.get("content"));
        assertEquals(1, ((List<?>) sent.get("attachList")).size());
        // Some uploaded file is four bytes long, matching the temp file, so the picture's contents
        // were sent, not just its path.
        assertTrue(store.uploadedFiles.values().stream().anyMatch(b -> b.length == 4));

        // The list and detail screens read replyStatus 1 and replyContent from this same stored
        // map.
        sent.put("replyStatus", 1);
        sent.put("replyContent", "已安排维修");
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        await(() -> list.adapter.getItemCount() == 1);
        FeedbackBean item = (FeedbackBean) list.adapter.getItem(0);
        assertEquals("夜间路灯不亮", item.getContent());

        // The detail screen gets the listed bean itself as the feedback extra.
        Intent open = new Intent().putExtra("feedback", item);
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
        assertEquals("已安排维修", ((TextView) detail.findViewById(R.id.tv_reply_contain)).getText().toString());
        assertEquals("已回复", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
    }
}
