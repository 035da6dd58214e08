package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.search.fragment.SearchMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.SpUtils;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** Job 21: a keyword typed in the search screen is stored in the history and the results come from the back end; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
    }

    @After
    public void stopBackend() {
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void keywordIsStoredAndTheBackEndsResultsShow() throws Exception {
        store.channelNews.put("c1", new ArrayList<>(List.of(Http.map("id", "n1", "title", "防汛救灾一线", "contentType", 1))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("toolType", "news").putExtra("channelId", "c1");
        SearchActivity search = (SearchActivity) StartApp.open(intent);

        search.getSearchEditText().setText("");
        search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getStringList(search, "HISTOTY_news").isEmpty());

        search.getSearchEditText().setText("防汛");
        search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("防汛"), SpUtils.getStringList(search, "HISTOTY_news"));
        SearchMainFragment results = (SearchMainFragment) search.currentFragment;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 50 && titles.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            if (!results.fragments.isEmpty() && results.fragments.get(0).getView() != null) {
                Fragment tab = results.fragments.get(0);
                RecyclerView list = tab.getView().findViewById(com.dravator.basic.core.R.id.recyclerView);
                for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                    titles.add(((NewsItemBean) item).getTitle());
                }
            }
        }
        assertEquals(List.of("防汛救灾一线"), titles);
    }
}
