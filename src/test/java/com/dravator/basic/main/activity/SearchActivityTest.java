/*
 * Drives the search screen and its result fragments against a local back end that answers as the
 * site would. Before each test, a fresh Store is served, RequestInterceptor is pointed at it
 * through a system property, and the site's theme is stored. The tests cover an empty keyword, a
 * stored and searched keyword, an offline search, clearing a preset history, and paging of the
 * short-video results. Afterwards, screens opened with StartApp are closed before the property is
 * cleared and the server stops.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.fragment.ClassifySearchShortVideoFragment;
import com.dravator.basic.main.search.fragment.SearchMainFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.search2.NewsFragmentFactory;
import app.util.SpUtils;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;
import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;

/** A keyword typed in the search screen is stored in the history and searched in the channel's results tab; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty Store.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        // Requests go to this URL only while the property is set; stopBackend clears it so a later
        // test class does not reach a stopped server.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // the site's theme as the start stores it: with the site id and API sign that every request carries
        Map<String, Object> theme = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("src/main/assets/apptpl.json")),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        // The theme JSON is read by a path relative to the working directory, so the test must run
        // from the module's root.
        theme.put("siteId", "site1");
        theme.put("apiSign", "0123456789abcdef0123456789abcdef");
        SpUtils.putString(RuntimeEnvironment.getApplication(), AppThemeInstance.APP_THEME_LAST, new Gson().toJson(theme));
        // The instance is replaced only after the theme is stored, so no instance left by an
        // earlier test stays in place.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
    }

    @After
    public void stopBackend() {
        // Runs before the property is cleared and the server stops.
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void keywordIsStoredAndSearchedEmptyOneRefused() throws Exception {
        // The same news tool type and channel c1 are used by the first two tests; the history key
        // that follows is built from the tool type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("toolType", "news").putExtra("channelId", "c1");
        SearchActivity search = (SearchActivity) StartApp.open(intent);

        search.getSearchEditText().setText("");
        search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One second of simulated main-looper time lets the toast post before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // A refused keyword must leave the history untouched.
        assertTrue(SpUtils.getStringList(search, "HISTOTY_news").isEmpty());

        search.getSearchEditText().setText("防汛");
        search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After one search, the history holds exactly that keyword.
        assertEquals(List.of("防汛"), SpUtils.getStringList(search, "HISTOTY_news"));
        // the results screen searches the channel for the keyword: one tab, the channel's news list, with the keyword
        SearchMainFragment results = (SearchMainFragment) search.currentFragment;
        // The results screen builds its tabs after a back-end answer, so this polls up to 50
        // rounds of one simulated second plus 100 ms real sleep, about 5 s of wall time, and stops
        // as soon as a tab exists.
        for (int i = 0; i < 50 && results.fragments.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertEquals("防汛", results.searchKey);
        // One channel was given, so exactly one tab is expected; its arguments carry both the
        // keyword and the channel.
        assertEquals(1, results.fragments.size());
        Fragment tab = results.fragments.get(0);
        assertEquals(NewsFragmentFactory.class, tab.getClass());
        assertEquals("防汛", tab.getArguments().getString("search_key"));
        assertEquals("c1", ((ChannelBean) tab.getArguments().getParcelable("channel_bean")).getId());
    }

    @Test
    public void offlineSearchLeavesTheSearchButtonUsable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("toolType", "news").putExtra("channelId", "c1");
        SearchActivity search = (SearchActivity) StartApp.open(intent);
        // The network drops after the screen has opened, so only the search itself runs offline.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        search.getSearchEditText().setText("防汛");
        search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(search.getSearchActionText().isEnabled());
    }

    @Test
    public void aPresetKeyLeavesTheHistoryClearable() throws Exception {
        // The history is stored before the screen opens, so the screen starts with one entry to
        // clear even though a search_key is also preset.
        SpUtils.putList(RuntimeEnvironment.getApplication(), "HISTOTY_news", List.of("暴雨"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAnQingActivity.class)
                .putExtra("toolType", "news").putExtra("channelId", "c1").putExtra("search_key", "防汛");
        SearchAnQingActivity search = (SearchAnQingActivity) StartApp.open(intent);

        search.findViewById(R.id.iv_history_clear).performClick();

        assertTrue(SpUtils.getStringList(search, "HISTOTY_news").isEmpty());
    }

    @Test
    public void shortVideoResultsLoadTheNextPageOnLoadMore() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // A thread-safe list, so the route handler can add pages while the test's await reads the
        // size.
        List<String> pages = new CopyOnWriteArrayList<>();
        // Each answer reports 2 pages with 4 items in total and returns two items named after the
        // requested page: page 1 gives v1a and v1b, and page 2 gives v2a and v2b.
        backend.route("/contentapi/api/content/search/v2", exchange -> {
            String page = Http.params(exchange).get("pageNum");
            pages.add(page);
            Map<String, Object> answer = Http.envelope(200, "", null);
            answer.putAll(Http.map("pageNum", Integer.valueOf(page), "pages", 2, "total", 4, "list", List.of(
                    Http.map("id", "v" + page + "a", "title", "视频" + page + "a", "contentType", 5),
                    Http.map("id", "v" + page + "b", "title", "视频" + page + "b", "contentType", 5))));
            Http.json(exchange, 200, answer);
        });
        ClassifySearchShortVideoFragment results = ClassifySearchShortVideoFragment.newInstance("防汛");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();
        // The first page must be shown before load-more is asked for, or the two requests could
        // overlap.
        await(() -> results.adapter.getItemCount() == 2);

        results.loadMoreData();
        await(() -> pages.size() == 2 && results.adapter.getItemCount() == 4);
        // The pages are recorded in request order, so this proves that load-more asked for page 2
        // once and page 1 was not asked for again.
        assertEquals(List.of("1", "2"), pages);
    }
}
