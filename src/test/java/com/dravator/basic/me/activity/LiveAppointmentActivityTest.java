/*
 * Hosts LiveAppointmentFragment with type 0 in a plain AppCompatActivity. It checks which booked
 * coming lives the fragment lists from the back end, then that the row's operate button cancels
 * the booking and books it again. Bookings are kept in store.liveAdvances as userId/liveId
 * strings. Three lives are seeded: l1 is booked with state 1, l2 is booked with state 2, and l3
 * has state 1 but no booking, so the list should hold only l1. The operate helper lays the list
 * out and clicks the first row's button. The checks poll the store with a waitFor that uses the
 * same bounds as BurstTest's.
 */
package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.google.gson.Gson;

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
import app.me.ui.LiveAppointmentFragment;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * The "not started" tab of the booked lives lists the user's coming bookings from the
 * back end; cancelling and booking again from the list reach the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAppointmentActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1);
    }

    @After
    public void stopBackend() {
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void bookedComingLivesListAndCancelAndBookAgain() throws Exception {
        Map<String, Object> member = store.addMember("13800000001", "Li", null);
        // The member id, as a string, goes into the saved user's JSON and prefixes each booking
        // key.
        String userId = String.valueOf(member.get("id"));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"" + userId + "\",\"phone\":\"13800000001\",\"username\":\"Li\"}", UserInfoBean.class));
        store.lives.add(live("l1", "Spring gala", 1));
        store.lives.add(live("l2", "City marathon", 2));
        store.lives.add(live("l3", "Not booked", 1));
        store.liveAdvances.add(userId + "/l1");
        store.liveAdvances.add(userId + "/l2");

        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveAppointmentFragment tab = new LiveAppointmentFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // the "not started" tab: only the booked coming live
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter starts empty and fills once the list request answers.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("Spring gala", ((NewsItemBean) adapter.getData().get(0)).getTitle());

        // cancelling from the list reaches the back end, booking again too
        operate(list);
        waitFor(() -> !store.liveAdvances.contains(userId + "/l1"));
        operate(list);
        waitFor(() -> store.liveAdvances.contains(userId + "/l1"));
        // The clicks act only on the listed row, so the unbooked l3 stays unbooked.
        assertFalse(store.liveAdvances.contains(userId + "/l3"));
    }

    /**
     * Measure and layout at 1080 by 1920 make the RecyclerView create its rows, and getChildAt(0)
     * is the single listed live.
     */
    private static void operate(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.iv_operate).performClick();
    }

    /**
     * Builds a live as the store keeps it, with the given id, title and state. Every other field
     * is the same for all three.
     */
    private static Map<String, Object> live(String id, String title, int state) {
        return Http.map("id", id, "contentType", 7, "title", title, "state", state,
                "begintime", "2030-05-01 08:00:00", "mCoverImg_s", "");
    }

    /**
     * Checks first, then up to 100 rounds of a 100 ms sleep and a main looper idle. The final
     * assertTrue makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
