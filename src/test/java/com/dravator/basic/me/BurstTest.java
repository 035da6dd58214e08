/*
 * Runs the news tip flow end to end under Robolectric against an in-process back end, whose Store
 * the test reads and edits directly. Setup starts the back end, hands its URL to
 * RequestInterceptor through a system property, and installs a theme, a device id and the started
 * stage. Teardown signs out, clears the property and stops the back end. The single test submits a
 * tip from BurstSubmitActivity, then opens BurstListActivity and BurstDetailActivity. Between
 * screens it edits the stored tip map, and the later screens read those edits back. Each check
 * polls with waitFor because the screens fill in asynchronously.
 */
package com.dravator.basic.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.burst.BurstBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.activity.BurstDetailActivity;
import com.dravator.basic.me.activity.BurstListActivity;
import com.dravator.basic.me.activity.BurstSubmitActivity;
import com.dravator.basic.me.fragment.BurstListFragment;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.entity.LocalMedia;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** A news tip with a picture is sent, listed with its review status and opened. */
@RunWith(RobolectricTestRunner.class)
public class BurstTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own Store and back
     * end.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // The URL is passed through this property, so it has to be set before any screen sends a
        // request. stopBackend clears it.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        // UserManager is reached through getInstance, so the saved user would otherwise carry over
        // into the next test.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void aTipWithAPictureIsSentListedAndOpened() throws Exception {
        // The id u1 set here is what the stored tip's userId is checked against later.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        BurstSubmitActivity submit = Robolectric.buildActivity(BurstSubmitActivity.class).setup().get();

        // an empty tip is refused before anything is sent
        submit.submitView.performClick();
        // With no content, the refusal toast uses the burst_input_content string, and the store
        // stays untouched until the real submit.
        waitFor(() -> submit.getString(R.string.burst_input_content).equals(ShadowToast.getTextOfLatestToast()));

        // A three-byte temp file stands as the picture. It is fed in as if the picture selector
        // had answered REQUEST_PICTURES.
        File picture = File.createTempFile("tip", ".png");
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        LocalMedia picked = new LocalMedia(picture.getPath(), "image/png");
        submit.onActivityResult(BurstSubmitActivity.REQUEST_PICTURES, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        submit.contentInput.setText("A tree fell on Main Street");
        submit.submitView.performClick();
        // The activity finishing marks a completed submit; only then is the store inspected.
        waitFor(submit::isFinishing);
        assertEquals(1, store.bursts.size());
        Map<String, Object> tip = store.bursts.get(0);
        assertEquals("u1", tip.get("userId"));
        // The first image reference, passed through Store.key, must name a stored document, so the
        // picture reached the back end as well as the tip.
        List<?> images = (List<?>) tip.get("images");
        assertNotNull(store.documents.get(Store.key((String) images.get(0))));

        // the user's list shows it, waiting for review
        BurstListActivity list = Robolectric.buildActivity(BurstListActivity.class).setup().get();
        // The list's adapter holds nothing until the list request answers, hence the poll on its
        // item count.
        BurstListFragment fragment = (BurstListFragment) list.currentFragment;
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        View rows = fragment.getView();
        // A RecyclerView creates its row views only in a measure and layout pass, here at 1080 by
        // 1920, so StartApp.find has views to search by text.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertNotNull(StartApp.find(rows, "A tree fell on Main Street"));
        assertNotNull(StartApp.find(rows, list.getString(R.string.burst_status_waiting)));

        // its detail, with the newsroom's answer once there is one
        tip.put("status", 1);
        tip.put("reply", "Thanks, we are on it");
        String id = ((BurstBean) fragment.adapter.getItem(0)).getId();
        BurstDetailActivity detail = Robolectric.buildActivity(BurstDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurstDetailActivity.class).putExtra("burst_id", id)).setup().get();
        // The fragment's view may not exist yet when polling starts, hence the null check.
        waitFor(() -> {
            View page = detail.currentFragment.getView();
            return page != null && "Thanks, we are on it".contentEquals(((TextView) page.findViewById(R.id.tv_reply)).getText());
        });
        assertEquals(detail.getString(R.string.burst_status_adopted),
                ((TextView) detail.currentFragment.getView().findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * Checks first, then up to 100 rounds of a 100 ms sleep followed by a main looper idle, so
     * about ten seconds at most. The final assertTrue makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
