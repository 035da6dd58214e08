package com.dravator.basic.main.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.main.home.FlyCardListFragment;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import com.dravator.basic.main.fragment.UrlFragment;
import network.RequestInterceptor;

/** Job 50: the fly cards show the channel's articles and videos as cards (other rows left out); the smart robot opens its web page. */
@RunWith(RobolectricTestRunner.class)
public class FlyCardActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void flyCardsShowTheChannelsCardsAndTheRobotItsPage() throws Exception {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(Http.map("id", "a1", "title", "卡片一", "contentType", 1, "mListpattern", 1));
        items.add(Http.map("id", "p1", "title", "图集", "contentType", 2, "mListpattern", 1));
        items.add(Http.map("id", "a2", "title", "卡片二", "contentType", 1, "mListpattern", 1));
        store.channelNews.put("fly", items);
        ChannelBean channel = new ChannelBean();
        channel.setId("fly");
        channel.setName("飞卡");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyCardActivity.class).putExtra("channel", (android.os.Parcelable) channel);
        FlyCardActivity fly = Robolectric.buildActivity(FlyCardActivity.class, intent).setup().get();
        FlyCardListFragment cards = (FlyCardListFragment) fly.currentFragment;
        assertEquals("fly", ((ChannelBean) cards.getArguments().getParcelable("channel")).getId());
        cards.reloadData(); // what the pager's first lazy load does
        await(() -> cards.getFlyAdapter().getData().size() == 2);
        assertEquals("卡片一", ((NewsItemBean) cards.getFlyAdapter().getData().get(0)).getTitle());
        assertEquals("卡片二", ((NewsItemBean) cards.getFlyAdapter().getData().get(1)).getTitle());

        SmartRobotActivity robot = Robolectric.buildActivity(SmartRobotActivity.class).setup().get();
        assertTrue(robot.currentFragment instanceof UrlFragment);
    }
}
