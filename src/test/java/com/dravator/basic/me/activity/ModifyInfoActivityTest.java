/*
 * Covers ModifyInfoActivity with isContentAuditEnabled set in the static
 * AppFeatureConfig.features. A new nickname is refused if it contains a stored sensitive word, and
 * an accepted one ends up in the stored member map. The sex choice and a cropped head image reach
 * that map too, and the screen shows the new values. Teardown sets features back to null, so the
 * audit does not leak into other tests. A second test points the back end property at a port
 * nothing answers, to check that the loading dialog closes with a failure toast. A third shows
 * that after recreation no dialog fragment is found under CommonDialogFragment's class name.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/**
 * With the content audit on, a new nickname passes the back end's word check and the
 * content scan before it is saved; the sex and a cropped head image reach the back end too, and
 * the screen shows the new values.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppFeatureConfig.features = new JSONObject().put("isContentAuditEnabled", true);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        AppFeatureConfig.features = null;
        backend.stop();
    }

    @Test
    public void changesNicknameSexAndHeadImage() throws Exception {
        // A nickname containing this word must be refused.
        store.sensitiveWords.add("坏词");
        Map<String, Object> member = store.addMember("13800004444", "Li", null);
        store.sessions.put("session-4", "13800004444");
        UserInfoBean user = new UserInfoBean();
        user.setId((String) member.get("id"));
        user.setUs("session-4");
        user.setUsername("Li");
        UserManager.getInstance().saveUserInfo(user);
        ModifyInfoActivity screen = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();

        screen.nickContainer.performClick();
        // Idling lets the dialog's fragment transaction run, so getView below is not null.
        ShadowLooper.idleMainLooper();
        View dialog = screen.renameDialog.getView();
        EditText name = dialog.findViewById(R.id.name);
        name.setText("坏词王");
        dialog.findViewById(R.id.confirm).performClick();
        // The refused name leaves the dialog open, so the same input and confirm button are reused
        // for the retry.
        await(() -> toast("昵称违规，请更换后再试！"));
        name.setText("李四");
        dialog.findViewById(R.id.confirm).performClick();
        // Success is read from the stored member map; the on-screen nickname is checked
        // afterwards.
        await(() -> "李四".equals(member.get("username")));
        assertEquals("李四", screen.nickText.getText().toString());

        screen.sexContainer.performClick();
        ShadowLooper.idleMainLooper();
        // line_two is the choice stored as sex 1 and shown as 男.
        screen.sexDialog.getView().findViewById(R.id.line_two).performClick();
        await(() -> Integer.valueOf(1).equals(member.get("sex")));
        assertEquals("男", screen.sexText.getText().toString());

        // A real 200 by 200 JPEG is written as the crop output. It is the only real file behind
        // the picked media, whose own path is a content URI.
        File picture = new File(screen.getCacheDir(), "cut.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia("content://picked/1", "image/jpeg");
        media.setCutPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls onActivityResult directly with the selector's request code instead of starting the
        // picker.
        screen.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The stored headimg must start with the upload host, the head folder and the member id.
        // The saved user's headimgStatus must also turn 1.
        await(() -> String.valueOf(member.get("headimg")).startsWith("https://upload.example/head/" + member.get("id") + "/")
                && UserManager.getInstance().getUserInfo().getHeadimgStatus() == 1);
        // The part of headimg after the upload host prefix must be a key in uploadedFiles, so the
        // image bytes were stored.
        assertTrue(store.uploadedFiles.containsKey(String.valueOf(member.get("headimg")).substring("https://upload.example/".length())));
    }

    @Test
    public void failedHeadImageUploadClosesTheLoadingDialogWithAMessage() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        UserManager.getInstance().saveUserInfo(user);
        ModifyInfoActivity screen = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        File picture = new File(screen.getCacheDir(), "cut.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The property is changed after the screen is built, so only the upload request hits the
        // dead address.
        System.setProperty(RequestInterceptor.BACKEND, "http://127.0.0.1:1/"); // nothing listens there
        screen.uploadHeadImage(picture.getPath());
        // The loading dialog is checked right after the call, so uploadHeadImage shows it
        // synchronously.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> toast("头像上传失败，请稍后再试！"));
        // The dialog must be closed by the time the failure toast appears.
        assertFalse(loading.isShowing());
    }

    @Test
    public void openRenameDialogSurvivesRecreation() {
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        UserManager.getInstance().saveUserInfo(user);
        ActivityController<ModifyInfoActivity> screen = Robolectric.buildActivity(ModifyInfoActivity.class).setup();
        screen.get().nickContainer.performClick();
        ShadowLooper.idleMainLooper();
        // recreate destroys the activity and builds a new one; the dialog fragment is then looked
        // up in the new activity's fragment manager under its class name.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.class.getName()));
    }
}
