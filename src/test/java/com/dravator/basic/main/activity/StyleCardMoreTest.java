/*
 * Opens the "more" screens of style cards against a local back end and checks that their lists
 * show the Store's contents in order. Before each test, the back end is started, a theme instance
 * is set, the started-app stage is marked, and a fixed device id is set. The first test covers a
 * short-video card, including how its title is shown. The second test covers the news-flash list,
 * where a load-more request is expected to fetch the remaining items.
 */
package com.dravator.basic.main.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.NewsShortVideoFragment;
import com.dravator.basic.news.detail.NewsFlashMoreActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Http;
import backend.Store;
import app.util.StartupTracker;
import network.RequestInterceptor;
import start.StartApp;

/** A style card's "more" screen lists the back end's contents of that card. */
@RunWith(RobolectricTestRunner.class)
public class StyleCardMoreTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        // A fixed device id is stored before any request is made.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void aShortVideoCardsMoreListShowsTheCardsContentsInOrder() throws Exception {
        List<Map<String, Object>> videos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            videos.add(Http.map("id", "v" + i, "title", "短视频" + i, "contentType", 2));
        }
        // The contents are keyed by the card's id, so the card parsed below must carry "card-9".
        store.styleCardContents.put("card-9", videos);
        // The title is wrapped in b tags, and cardType 3 selects the short-video list checked
        // below.
        StyleCardBean card = new Gson().fromJson("{\"id\":\"card-9\",\"title\":\"<b>热门短视频</b>\",\"cardType\":3,\"channelId\":\"c1\"}", StyleCardBean.class);

        FragmentActivity more = (FragmentActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), StyleCardMoreActivity.class)
                .putExtra("styleCardBean", card));

        // The shown title has no tags, so the screen strips the markup before displaying it.
        assertEquals("热门短视频", ((TextView) more.findViewById(R.id.title_tv)).getText().toString());
        // Idling lets the fragment transaction run, so the list fragment is the first one in the
        // manager.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        NewsShortVideoFragment list = (NewsShortVideoFragment) more.getSupportFragmentManager().getFragments().get(0);
        // The adapter is made or filled after the back-end answer, so the wait first checks that
        // it exists.
        await(() -> list.adapter != null && list.adapter.getItems().size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("短视频" + i, ((NewsItemBean) list.adapter.getItems().get(i)).getTitle());
        }
    }

    @Test
    public void theNewsFlashMoreListsLoadMoreAsksForTheNextPage() throws Exception {
        List<Map<String, Object>> news = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            news.add(Http.map("id", "n" + i, "title", "快讯" + i, "contentType", 1));
        }
        // The news for this screen comes from the card's channel, c1, not from the card id.
        store.channelNews.put("c1", news);
        StyleCardBean card = new Gson().fromJson("{\"id\":\"card-5\",\"title\":\"快讯\",\"channelId\":\"c1\"}", StyleCardBean.class);

        NewsFlashMoreActivity more = (NewsFlashMoreActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), NewsFlashMoreActivity.class)
                .putExtra("styleCardBean", card));
        // Of the 15 items, the first page shows 10, starting with item 0.
        await(() -> more.adapter.getItems().size() == 10 && "快讯0".equals(((NewsItemBean) more.adapter.getItems().get(0)).getTitle()));
        more.getRecyclerView().startLoadMore();
        // Load-more brings the remaining 5 items: the list grows to 15, and item 10 sits at index
        // 10, right after the first page.
        await(() -> more.adapter.getItems().size() == 15 && "快讯10".equals(((NewsItemBean) more.adapter.getItems().get(10)).getTitle()));
    }
}
