/*
 * Checks the collection lists and the read history against a back end started on a Store. Each
 * test runs as user u1, saved in setup. Collections are stored as "user/item" keys, so items
 * collected by another user must not appear. Removal goes through the list's edit mode, and the
 * media tab shows only media contents.
 */
package com.dravator.basic.me.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.activity.HistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ReadHistory;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The collections list the back end's collected items (news, media) and remove one; history lists what was read. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The user has an id but no session token, and every test here runs as u1.
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        UserManager.getInstance().saveUserInfo(user);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void listsTheCollectionAndRemovesAnItem() throws Exception {
        store.articles.put("a1", Http.map("id", "a1", "title", "水库开闸", "publishTime", "2026-12-10 08:00"));
        store.articles.put("a2", Http.map("id", "a2", "title", "新桥通车", "publishTime", "2026-12-11 09:00"));
        store.articles.put("a3", Http.map("id", "a3", "title", "别人的收藏", "publishTime", "2026-12-12 10:00"));
        // Keys join user id and item id; u1 owns a1 and a2, u2 owns a3.
        store.collects.add("u1/a1");
        store.collects.add("u1/a2");
        store.collects.add("u2/a3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectionFragment collections = new CollectionFragment();
        // commitNow attaches the fragment at once, so its view exists before the test reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collections).commitNow();

        // Only u1's two items are expected; u2's a3 must be left out.
        await(() -> collections.collectionAdapter.getItems().size() == 2);
        assertEquals("水库开闸", collections.collectionAdapter.getItems().get(0).getTitle());
        assertEquals("新桥通车", collections.collectionAdapter.getItems().get(1).getTitle());
        assertTrue(collections.hasData());

        // Edit mode shows each row's delete label and makes a tap remove the row.
        collections.handleEditState(true);
        RecyclerView list = collections.getView().findViewById(com.dravator.basic.me.R.id.recyclerView);
        // The list needs a measure and layout pass before it creates view holders; without it the
        // position lookups below return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.dravator.basic.me.R.id.delete_tv).getVisibility());
        // Position 0 is a1, so this click should remove u1/a1 from the store.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        await(() -> collections.collectionAdapter.getItems().size() == 1);
        // Only the clicked item goes; u2's entry stays.
        assertFalse(store.collects.contains("u1/a1"));
        assertTrue(store.collects.contains("u2/a3"));
        assertEquals("新桥通车", collections.collectionAdapter.getItems().get(0).getTitle());
    }

    @Test
    public void theMediaTabListsTheCollectedMediaContents() throws Exception {
        store.articles.put("a1", Http.map("id", "a1", "title", "水库开闸"));
        // A media content with contentType 11, which the media tab should list.
        store.mediaContents.add(Http.map("id", "m1", "title", "春季招聘会开幕", "contentType", 11));
        store.collects.add("u1/a1");
        // u1 has collected both the article a1 and the media item m1.
        store.collects.add("u1/m1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectionMediaFragment media = new CollectionMediaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).commitNow();

        await(media::hasData);
        assertEquals(1, media.mediaAdapter.getItems().size()); // the article is the news tab's
        assertEquals("春季招聘会开幕", media.mediaAdapter.getItems().get(0).getTitle());
    }

    @Test
    public void historyListsWhatWasRead() throws Exception {
        store.articles.put("a2", Http.map("id", "a2", "title", "城市夜景", "contentType", 2));
        ReadHistory.getInstance().addRecord(new NewsItemBean("a2", 2)); // as the detail screens record it: id and type
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        // The list is filled at once from the local history, before the back end replies, so its
        // size is already 1.
        assertEquals(1, history.adapter.getItems().size());
        // The title is missing from the local record and only appears once the detail request
        // returns.
        await(() -> history.adapter.getItems().get(0).getTitle() != null);
        assertEquals("城市夜景", history.adapter.getItems().get(0).getTitle()); // from the content's detail
        // The empty-state label is hidden because the history has one record.
        assertEquals(View.GONE, history.findViewById(com.dravator.basic.me.R.id.empty_tv).getVisibility());
    }
}
