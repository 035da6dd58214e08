/*
 * Two tests share a back end and a user u1 signed in during setup. The first sends a question and
 * a letter to m1 through their screens and checks the store, the toasts and the question detail's
 * reply. It also checks that a question to the unknown m9 is refused while its screen stays open.
 * The second drives QuestionDetailAdapter by hand: it binds one row first to a tall picture, then
 * to a wide one, and checks that the picture's layout size returns to the layout's own. send
 * builds a screen with a media id, types into a field and taps a button.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.XYBaseViewHolder;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.InputQuestionActivity;
import com.dravator.basic.subscribe.activity.QuestionDetailActivity;
import com.dravator.basic.subscribe.activity.SendAndReplyMsgActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import subscribe.adapter.QuestionDetailAdapter;

/**
 * A question and a private letter written on their screens reach the media account at
 * the back end, and the question's detail lists the account's reply; a question to an account that does not exist is refused with the back end's
 * message and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAskSendTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
        // Both screens send as this user, and the stored userId is checked to be u1.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
    }

    @After
    public void stopBackend() {
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void questionAndLetterReachTheAccount() throws Exception {
        // Only m1 exists in the store, so the later question to m9 has no account.
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Library"));

        Activity ask = send(InputQuestionActivity.class, "m1", R.id.et_question, "When does the library open?", R.id.tv_submit);
        // A successful submit finishes the screen, so isFinishing marks that the response arrived.
        waitFor(ask::isFinishing);
        assertEquals(1, store.mediaQuestions.size());
        assertEquals("When does the library open?", store.mediaQuestions.get(0).get("content"));
        assertEquals("u1", store.mediaQuestions.get(0).get("userId"));
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        // the account's reply shows under the question on its detail screen
        store.mediaAnswers.add(Http.map("questionId", "q1", "mediaName", "City Library", "content", "From 9 to 18"));
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("id", "q1")).setup().get();
        RecyclerView entries = detail.findViewById(R.id.recycler_view);
        // Two entries are expected: the question and the account's reply.
        waitFor(() -> entries.getAdapter().getItemCount() == 2);

        Activity letter = send(SendAndReplyMsgActivity.class, "m1", R.id.et_msg, "Please check the street lights", R.id.tv_send);
        waitFor(letter::isFinishing);
        assertEquals("Please check the street lights", store.mediaLetters.get(0).get("content"));
        assertEquals("m1", store.mediaLetters.get(0).get("mediaId"));

        Activity unknown = send(InputQuestionActivity.class, "m9", R.id.et_question, "Anyone there?", R.id.tv_submit);
        // The refusal arrives as the latest toast text.
        waitFor(() -> "媒体号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
        // Still 1, so the refused question was not stored.
        assertEquals(1, store.mediaQuestions.size());
    }

    @Test
    public void aRowUsedAgainShowsAWidePictureAtTheLayoutSize() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuestionDetailAdapter adapter = new QuestionDetailAdapter(host);
        // The first picture is tall (300 wide, 600 high) and the second is wide (600 by 300), and
        // both entries bind into the same row.
        adapter.setItems(true, List.of(entry("q1", picture(300, 600)), entry("a1", picture(600, 300))));
        FrameLayout content = host.findViewById(android.R.id.content);
        // The row holder is created by hand, outside any RecyclerView, and its view is added to
        // the content frame so it has a parent.
        XYBaseViewHolder row = adapter.createViewHolder(content, 205);
        content.addView(row.itemView);
        ImageView picture = row.itemView.findViewById(R.id.qa_list_pic);
        // The layout's original size is copied before binding, because the tall picture changes
        // the live params.
        ViewGroup.LayoutParams layoutSize = new ViewGroup.LayoutParams(picture.getLayoutParams());

        adapter.bindViewHolder(row, 0); // a tall picture is resized
        // A change in width shows that the tall picture has been resized.
        waitFor(() -> picture.getLayoutParams().width != layoutSize.width);
        adapter.bindViewHolder(row, 1); // the same row then shows a wide one
        // The 600-pixel bitmap in this same ImageView shows the row has been rebound with the wide
        // picture.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 600);
        assertEquals(layoutSize.width, picture.getLayoutParams().width);
        assertEquals(layoutSize.height, picture.getLayoutParams().height);
    }

    /**
     * Builds the entry by serialising a map to JSON and reading it back as the response bean, with
     * a single file path in files.
     */
    private static QueryQuestionDetailResponse entry(String id, String file) {
        return new Gson().fromJson(new Gson().toJson(Http.map("id", id, "type", 2, "content", "Look",
                "createTime", "2024-05-01 08:00:00", "files", List.of(file))), QueryQuestionDetailResponse.class);
    }

    /**
     * Writes a blank RGB PNG of the given size to a temporary file and returns its path. Only the
     * dimensions matter to the adapter.
     */
    private static String picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * Builds and shows the screen with the media id extra, types the text into editId and taps
     * buttonId. It returns at once, without waiting for the request.
     */
    private static Activity send(Class<? extends Activity> screen, String mediaId, int editId, String text, int buttonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mediaId", mediaId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) activity.findViewById(editId)).setText(text);
        activity.findViewById(buttonId).performClick();
        return activity;
    }

    /**
     * Polls up to 100 times at 100 ms, idling the main looper each round, then asserts the
     * condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
