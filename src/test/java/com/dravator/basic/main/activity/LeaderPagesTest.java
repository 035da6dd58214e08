package com.dravator.basic.main.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.LeaderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** Job 23: the leaders of the back end's first leader channel, and a leader's details. */
@RunWith(RobolectricTestRunner.class)
public class LeaderPagesTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        store.leaderChannels.add(Http.map("id", "7", "name", "市领导"));
        store.leaderChannels.add(Http.map("id", "8", "name", "区领导"));
        store.leaders.add(Http.map("id", "l1", "channelType", "7", "leaderName", "王明", "administrativeLevel", "市长",
                "jobIntroduction", "主持市政府全面工作"));
        store.leaders.add(Http.map("id", "l2", "channelType", "8", "leaderName", "赵亮", "administrativeLevel", "区长"));
        store.leaders.add(Http.map("id", "l3", "channelType", "7", "leaderName", "李华", "administrativeLevel", "副市长"));
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void theListShowsTheFirstChannelsLeadersAndALeaderOpensWithTheBackEndsDetails() throws Exception {
        Activity list = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), LeaderListActivity.class));
        List<LeaderListFragment> shown = new ArrayList<>();
        await(() -> {
            shown.clear();
            collect(((FragmentActivity) list).getSupportFragmentManager(), shown);
            shown.removeIf(fragment -> fragment.adapter2 == null || fragment.adapter2.getItems().size() != 2);
            return !shown.isEmpty();
        });
        List<?> leaders = shown.get(0).adapter2.getItems();
        assertEquals("王明", ((LeaderBean) leaders.get(0)).getLeaderName());
        assertEquals("李华", ((LeaderBean) leaders.get(1)).getLeaderName());

        View row = StartApp.find(list.getWindow().getDecorView(), "王明");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeaderDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity page = StartApp.open(detail);
        TextView sign = page.findViewById(R.id.tv_sign);
        await(() -> "主持市政府全面工作".contentEquals(sign.getText()));
        assertEquals("王明", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("市长", ((TextView) page.findViewById(R.id.tv_post)).getText().toString());
    }

    private static void collect(FragmentManager manager, List<LeaderListFragment> into) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof LeaderListFragment && fragment.isAdded()) {
                into.add((LeaderListFragment) fragment);
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), into);
            }
        }
    }
}
