package com.dravator.basic.main.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.main.home.SubstationDetailFragment;
import app.main.home.SubstationFragment;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** Job 24: the sub-site list from its channel JSON, and a sub-site's own home with its channels. */
@RunWith(RobolectricTestRunner.class)
public class SubstationTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void theSubSiteListShowsTheBackEndsSubSites() throws Exception {
        store.publish("https://portal.example/json/channel/substation.channeljson", Http.map("id", "s", "list", Arrays.asList(
                Http.map("id", "a1", "name", "东城区", "alias", "dcq"), Http.map("id", "a2", "name", "西城区", "alias", "xcq"))));
        FragmentActivity activity = (FragmentActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), SubstationActivity.class)
                .putExtra("channelCode", "substation"));
        SubstationFragment fragment = (SubstationFragment) activity.getSupportFragmentManager().getFragments().get(0);

        await(() -> fragment.pagerAdapter.getCount() == 2);
        assertEquals("东城区", fragment.pagerAdapter.getPageTitle(0));
        assertEquals("西城区", fragment.pagerAdapter.getPageTitle(1));
    }

    @Test
    public void aSubSiteHomeShowsItsFixedChannelsInTheGridAndTheOthersAsTabs() throws Exception {
        store.publish("https://channel.example/json/channel/dcq.channeljson", Http.map("id", "a1", "isShowSub", 1, "list", Arrays.asList(
                Http.map("id", "c1", "name", "政务", "alias", "dcq_zw", "isFixed", 1),
                Http.map("id", "c2", "name", "要闻", "alias", "dcq_yw", "isFixed", 0),
                Http.map("id", "c3", "name", "便民", "alias", "dcq_bm", "isFixed", 1))));
        ChannelBean site = new ChannelBean();
        site.setId("a1");
        site.setName("东城区");
        site.setAlias("dcq");
        FragmentActivity activity = (FragmentActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), SubstationDetailActivity.class)
                .putExtra("channel", (android.os.Parcelable) site));
        SubstationDetailFragment fragment = (SubstationDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = fragment.getView().findViewById(com.dravator.basic.main.R.id.recyclerView);

        await(() -> fragment.pagerAdapter.getCount() == 1 && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> fixed = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertEquals("政务", ((ChannelBean) fixed.getItem(0)).getName());
        assertEquals("便民", ((ChannelBean) fixed.getItem(1)).getName());
        assertEquals("要闻", fragment.pagerAdapter.getPageTitle(0));
    }
}
