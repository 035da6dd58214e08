/*
 * Checks that the party-building channel, reached through its ARouter route, shows only its own ad
 * spot's recommendations, newest first. Two spots are seeded, the route's fragment is hosted in a
 * bare AppCompatActivity, and the shared await helper polls until the adapter holds two items. The
 * expected order follows rec_time from high to low: b (300), then a (100). The other spot's item c
 * (200) would land between them if it leaked into the list.
 */
package com.dravator.basic.news.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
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

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The party-building channel (route /new/PartyFragment) lists the recommendation service's items for its ad spot, newest first. */
@RunWith(RobolectricTestRunner.class)
public class PartyFragmentTest {

    /**
     * A new Store for each test, so recommendation lists seeded here stay in this test.
     */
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
    public void theChannelListsItsAdSpotsRecommendations() throws Exception {
        // The items are seeded oldest first, so the expected newest-first order shows that the
        // page sorted them.
        store.recommendItems.put("party-building", new ArrayList<>(List.of(
                Http.map("itemId", "a", "rec_time", 100, "nativeData", Http.map("id", "a", "title", "党建要闻", "contentType", 1)),
                Http.map("itemId", "b", "rec_time", 300, "nativeData", Http.map("id", "b", "title", "支部活动", "contentType", 1)))));
        // rec_time 200 falls between the two party items, so a leak would change both the count
        // and the middle title.
        store.recommendItems.put("other-spot", List.of(Http.map("itemId", "c", "rec_time", 200,
                "nativeData", Http.map("id", "c", "title", "其他", "contentType", 1))));
        // For a fragment route, ARouter's navigation() returns a new instance of the fragment.
        PartyFragment page = (PartyFragment) ARouter.getInstance().build("/new/PartyFragment").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view and first load have started before the
        // wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The adapter can be null before the page builds it, so the null check comes before the
        // count.
        await(() -> page.adapter != null && page.adapter.getItemCount() == 2);
        List<String> titles = new ArrayList<>();
        for (Object item : page.adapter.getItems()) {
            titles.add(((NewsItemBean) item).getTitle());
        }
        // 支部活动 (rec_time 300) comes before 党建要闻 (rec_time 100), and 其他 is absent.
        assertEquals(List.of("支部活动", "党建要闻"), titles);
    }
}
