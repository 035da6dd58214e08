/*
 * Checks fly-card channel routing and praise toggling against a local backend. The setup starts
 * the backend over a Store, sets its address as a system property, installs a fresh theme
 * instance, marks startup stage 1 and sets the device id. The tests fill the store's channel news
 * and articles, open FlyCardActivity, and poll with await until the list fragment's adapter holds
 * the expected data, because loading runs against the backend. The teardown clears the property
 * and stops the backend.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.UserManager;
import app.main.home.FlyCardListFragment;
import app.util2.RouteNavigator;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import com.dravator.basic.main.fragment.UrlFragment;
import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import network.RequestInterceptor;

/** A fly-card channel opens the fly cards on that channel, the smart robot on its web page. */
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
    public void flyCardsOpenOnTheChannelAndTheRobotOnItsPage() throws Exception {
        // Cards of pattern 1 show; the three-picture pattern is not a fly card.
        store.channelNews.put("fly", Arrays.asList(
                Http.map("id", "f0", "contentId", "c0", "title", "卡片0", "contentType", 1, "mListpattern", 1),
                Http.map("id", "f1", "contentId", "c1", "title", "三图", "contentType", 1, "mListpattern", 3),
                Http.map("id", "f2", "contentId", "c2", "title", "卡片2", "contentType", 1, "mListpattern", 1)));
        // The channel's alias flycard is set before RouteNavigator.openChannel. The started intent
        // must target FlyCardActivity, and that same intent builds the activity, so the channel
        // extra comes from the router.
        ChannelBean channel = new ChannelBean();
        channel.setId("fly");
        channel.setName("飞卡");
        channel.setAlias("flycard");
        RouteNavigator.openChannel(RuntimeEnvironment.getApplication(), channel); // as the channel bar opens a fly-card channel
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlyCardActivity.class.getName(), intent.getComponent().getClassName());
        FlyCardActivity fly = Robolectric.buildActivity(FlyCardActivity.class, intent).setup().get();
        FlyCardListFragment cards = (FlyCardListFragment) fly.currentFragment;
        assertEquals("fly", ((ChannelBean) cards.getArguments().getParcelable("channel")).getId());
        assertTrue(cards.isResumed());
        // Of the three items, only the two with pattern 1 remain: f0 first, then f2, in store
        // order. The pattern-3 item f1 must be dropped.
        await(() -> cards.getFlyAdapter().getData().size() == 2);
        assertEquals("卡片0", cards.getFlyAdapter().getData().get(0).getTitle());
        assertEquals("f2", cards.getFlyAdapter().getData().get(1).getId());

        // The robot activity is built without an intent; its current fragment must be a
        // UrlFragment that is already added.
        SmartRobotActivity robot = Robolectric.buildActivity(SmartRobotActivity.class).setup().get();
        assertTrue(robot.currentFragment instanceof UrlFragment);
        assertTrue(robot.currentFragment.isAdded());
    }

    @Test
    public void praisingTheCurrentCardAgainWithdrawsThePraise() throws Exception {
        store.channelNews.put("fly", Arrays.asList(Http.map("id", "f0", "contentId", "c0", "title", "卡片0", "contentType", 1, "mListpattern", 1)));
        store.articles.put("f0", Http.map("id", "f0", "title", "卡片0", "contentType", 1));
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        // Saving a user with id u1 makes the praises that follow show up in the store as u1
        // followed by the content id.
        UserManager.getInstance().saveUserInfo(user);
        ChannelBean channel = new ChannelBean();
        channel.setId("fly");
        // The cast selects the Parcelable overload of putExtra, which matches the getParcelable
        // read of the channel argument in the other test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyCardActivity.class).putExtra("channel", (Parcelable) channel);
        FlyCardListFragment cards = (FlyCardListFragment) Robolectric.buildActivity(FlyCardActivity.class, intent).setup().get().currentFragment;
        await(() -> cards.getFlyAdapter().getData().size() == 1);
        // The first praise adds u1/f0 to the store's praise set, and praising the same card again
        // must remove it and leave the set empty. Each await waits for the request to reach the
        // backend.
        cards.praiseCurrent();
        await(() -> store.contentPraises.contains("u1/f0"));
        cards.praiseCurrent();
        await(() -> store.contentPraises.isEmpty());
    }
}
