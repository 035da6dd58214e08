/*
 * Exercises the grouped media-account screen of one channel code against a local back end. Groups
 * and accounts are seeded in the Store before the screen opens. The tests then read the screen's
 * title adapter, media adapter and recycler view directly. The first test follows and unfollows an
 * account from its row, checking the back end's mediaFollows, the Room follow table and the button
 * label. It then calls the presenter with an unknown account and switches to the second group. The
 * second test checks that a pull-to-refresh on a group with no accounts ends.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.SubscribeMoreActivity;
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

import java.util.Set;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The grouped media accounts of a channel code; following and unfollowing reach the back end and the local follow table. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeMoreActivityTest {

    /**
     * The back end reads and writes this Store. mediaGroups and mediaAccounts are seeded before
     * the screen opens, and mediaFollows is inspected after taps.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // Unlike the other screens' tests, no ANDROID_ID is written here and the startup stage is
        // marked inside each test.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
    }

    @After
    public void stopBackend() {
        // Clears the signed-in user so the shared UserManager starts empty for the next test.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void groupsListTheirAccountsAndFollowingReachesBackEndAndLocalTable() throws Exception {
        store.mediaGroups.add(Http.map("id", "g1", "code", "news", "name", "News", "channelCode", "media"));
        // Both groups share channel "media", which matches the intent extra, and each holds
        // exactly one account: m1 under "news", m2 under "gov".
        store.mediaGroups.add(Http.map("id", "g2", "code", "gov", "name", "Government", "channelCode", "media"));
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Daily", "groupCode", "news"));
        store.mediaAccounts.put("m2", Http.map("id", "m2", "name", "City Hall", "groupCode", "gov"));
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeMoreActivity.class).putExtra("channelCode", "media");
        SubscribeMoreActivity screen = Robolectric.buildActivity(SubscribeMoreActivity.class, intent).setup().get();

        // the first group is selected and its accounts are listed
        waitFor(() -> screen.mediaAdapter.getItemCount() == 1);
        // The title list has two entries, one per seeded group.
        assertEquals(2, screen.titleAdapter.getCount());
        assertEquals("m1", screen.mediaAdapter.getItem(0).getId());
        // The row is looked up again after every change, because the rebinding after a follow may
        // give the account a different row view.
        View row = layOut(screen);
        TextView follow = row.findViewById(R.id.btn_subs);
        assertEquals(screen.getString(R.string.string_add_follow), follow.getText().toString());

        follow.performClick();
        // A follow is checked in three places that update separately: the back end's set for u1,
        // the local follow table, and the button label. Each is polled on its own.
        waitFor(() -> store.mediaFollows.getOrDefault("u1", Set.of()).contains("m1"));
        waitFor(() -> AppDataBase.getInstance(screen).getMediaFollowDao().findById("m1") != null);
        waitFor(() -> screen.getString(R.string.string_followed).contentEquals(
                ((TextView) layOut(screen).findViewById(R.id.btn_subs)).getText()));

        // a second tap unfollows
        layOut(screen).findViewById(R.id.btn_subs).performClick();
        // The set for u1 already exists from the follow, so get("u1") cannot be null here.
        waitFor(() -> !store.mediaFollows.get("u1").contains("m1"));
        waitFor(() -> AppDataBase.getInstance(screen).getMediaFollowDao().findById("m1") == null);

        // a follow that the back end refuses (an account it doesn't know) leaves the local table as it is
        FollowMediaParams unknown = new FollowMediaParams();
        unknown.setMediaId("m9");
        unknown.setUserId("u1");
        // Clearing earlier toasts makes the next non-null toast the answer to this request alone.
        ShadowToast.reset();
        // The presenter is called directly with an account id, m9, that the Store does not hold,
        // so the back end refuses it.
        screen.presenter.requestAddSubscribe(unknown);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the unfollow the set is empty; the refused follow must not add m9 to it or to the
        // local table.
        assertTrue(store.mediaFollows.get("u1").isEmpty());
        assertNull(AppDataBase.getInstance(screen).getMediaFollowDao().findById("m9"));

        // the other group lists its own accounts
        screen.titleListView.performItemClick(screen.titleAdapter.getView(1, null, screen.titleListView), 1, 1);
        waitFor(() -> screen.mediaAdapter.getItemCount() == 1 && "m2".equals(screen.mediaAdapter.getItem(0).getId()));
        // The account of the first group must no longer appear anywhere in the list's views.
        assertNull(StartApp.find(screen.mediaRecyclerView, "City Daily"));
    }

    /** Measures and lays out the list and returns its first account row. */
    private static View layOut(SubscribeMoreActivity screen) {
        screen.mediaRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.mediaRecyclerView.layout(0, 0, 1080, 1920);
        View name = StartApp.find(screen.mediaRecyclerView, screen.mediaAdapter.getItem(0).getName());
        assertNotNull(name);
        while (name.findViewById(R.id.btn_subs) == null) {
            name = (View) name.getParent();
        }
        return name;
    }

    /**
     * Up to 100 rounds of a 100 ms sleep plus main-looper draining, then a final assert on the
     * condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pullToRefreshOnAGroupWithoutAccountsEnds() throws Exception {
        store.mediaGroups.add(Http.map("id", "g1", "code", "news", "name", "News", "channelCode", "media"));
        StartupTracker.getInstance().markStage(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeMoreActivity.class).putExtra("channelCode", "media");
        SubscribeMoreActivity screen = Robolectric.buildActivity(SubscribeMoreActivity.class, intent).setup().get();
        waitFor(() -> screen.getString(R.string.error_nodata).contentEquals(screen.emptyViewChild.getText()));

        // the empty page that answers the pull ends the refresh
        screen.mediaRecyclerView.refresh();
        // refresh() sets refreshing at once; the empty page returned by the back end must then
        // clear it.
        assertTrue(screen.mediaRecyclerView.refreshing);
        waitFor(() -> !screen.mediaRecyclerView.refreshing);
    }
}
