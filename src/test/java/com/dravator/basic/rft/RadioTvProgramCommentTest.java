/*
 * Checks the comment list of an on-demand programme in RftProgramCommentFragment against a local
 * back end seeded through the Store. openSignedIn saves a signed-in user built from a store
 * member, then attaches the fragment for vod v1 in a plain host. comments reads the list's
 * adapter. Posting goes through the BottomBar listener and deleting through
 * DeleteCommentListener.onConfirm. Each step waits on the adapter's count with waitFor before
 * checking rows.
 */
package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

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

import app.login.UserManager;
import app.rft.DeleteCommentListener;
import app.rft.RftProgramCommentFragment;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * An on-demand programme's comments come from the back end; a signed-in user's comment is
 * posted and shows in the list, and deleting it takes it off the back end and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTvProgramCommentTest {

    /**
     * A fresh Store per test instance, so comments seeded or posted in one test never show in
     * another.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Fixes the device's Android ID at a known value under Robolectric.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        // Saving null signs the user out, so a user saved by one test does not carry into the
        // next.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void programmeCommentsListPostAndDeleteOwn() throws Exception {
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        // k1 belongs to vod v1 and k2 to v2. Only k1 should be listed.
        store.rftProgramComments.add(Http.map("id", "k1", "vodId", "v1", "userId", "u9", "userName", "Wang",
                "txt", "Loved this episode", "createtime", "2026-01-01 10:00:00"));
        store.rftProgramComments.add(Http.map("id", "k2", "vodId", "v2", "userId", "u9", "userName", "Wang", "txt", "Other programme"));

        RftProgramCommentFragment page = openSignedIn(member);

        // only the programme's own comment is listed
        waitFor(() -> comments(page).getItemCount() == 1);
        assertEquals("Loved this episode", ((RftProgramCommentBean) comments(page).getItem(0)).getTxt());

        // sending from the comment bar posts it, and the reloaded list shows it first
        ((BottomBar) page.requireView().findViewById(R.id.bb_bottom)).listener.onSendComment("Great programme");
        // Two rows: the seeded comment and the new one, which is expected at index 0.
        waitFor(() -> comments(page).getItemCount() == 2);
        RftProgramCommentBean mine = (RftProgramCommentBean) comments(page).getItem(0);
        assertEquals("Great programme", mine.getTxt());
        // The posted row carries the signed-in member's id and name.
        assertEquals(member.get("id"), mine.getUserId());
        assertEquals("Li", mine.getUserName());

        // confirming the delete removes it from the back end and the list
        new DeleteCommentListener(page, mine, 0).onConfirm();
        // Back to one row on screen while the store still holds k1 and k2, so the posted row was
        // removed from the back end.
        waitFor(() -> comments(page).getItemCount() == 1);
        assertEquals(2, store.rftProgramComments.size());
        assertEquals("k1", String.valueOf(store.rftProgramComments.get(0).get("id")));
    }

    @Test
    public void aCommentPostedAfterLoadingMoreShowsOnTopOfTheFirstPage() throws Exception {
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        // Eleven comments for v1, one more than the ten the first page is expected to hold.
        for (int i = 1; i <= 11; i++) {
            store.rftProgramComments.add(Http.map("id", "k" + i, "vodId", "v1", "userId", "u9", "userName", "Wang", "txt", "Comment " + i));
        }
        RftProgramCommentFragment page = openSignedIn(member);
        waitFor(() -> comments(page).getItemCount() == 10);
        // Calls the load-more handler directly, passing the fragment's own refresh layout.
        page.onLoadMore((RefreshLayout) page.requireView().findViewById(R.id.refreshLayout));
        waitFor(() -> comments(page).getItemCount() == 11);

        // posting reloads the first page, with the new comment on top and no row twice
        ((BottomBar) page.requireView().findViewById(R.id.bb_bottom)).listener.onSendComment("Great programme");
        waitFor(() -> "Great programme".equals(((RftProgramCommentBean) comments(page).getItem(0)).getTxt()));
        // Ten rows after posting: the first page is loaded anew, instead of the new comment being
        // added to the eleven rows shown.
        assertEquals(10, comments(page).getItemCount());
    }

    private static BaseQuickAdapter<?, ?> comments(RftProgramCommentFragment page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Polls up to 100 rounds of a 100 ms sleep plus a main-looper drain, about ten seconds at
     * most, then asserts the condition once more.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Saves the user before attaching, so the fragment starts signed in. commitNow leaves its view
     * ready for comments to read.
     */
    private static RftProgramCommentFragment openSignedIn(Map<String, Object> member) {
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + member.get("id") + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RftProgramCommentFragment page = new RftProgramCommentFragment();
        Bundle args = new Bundle();
        args.putString("vodId", "v1");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}
