/*
 * Starts MainActivity from the launcher intent against a local backend and checks what the theme
 * fetched from that backend builds. The start helper publishes a site config, a version file and a
 * theme made from the asset template with a given version and footer list. It launches once so the
 * theme is fetched and stored, closes everything, and launches again so the screen is built from
 * the stored theme. The tests then check footer tabs, paging back to an earlier tab, version
 * comparison, a view event and the default channel. The teardown closes all activities, clears the
 * backend property and stops the server.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.fragment.UrlChannelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util.AppContextHolder;
import app.stats.StatsReporter;
import app.util.SpUtils;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The main screen builds its footer tabs from the theme that the back end's site config names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // the app's singletons outlive the Application between tests: a new process starts from a new theme
        Utils.init(RuntimeEnvironment.getApplication());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
    }

    @After
    public void stopBackend() {
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void oneTabPerFooterEntryInOrderAndEachShowsItsFragment() throws Exception {
        MainActivity main = start("2", Arrays.asList(
                Http.map("name", "Headlines", "toolType", "outlink", "outLinkCode", "https://portal.example/news.html"),
                Http.map("name", "About", "toolType", "outlink", "outLinkCode", "https://portal.example/about.html")));

        assertEquals(2, main.pagerAdapter.getCount());
        assertNotNull(StartApp.find(main.magicIndicator, "Headlines"));
        View about = StartApp.find(main.magicIndicator, "About");
        // The text view found for the label may not be clickable itself, so the loop climbs to the
        // nearest clickable ancestor before clicking.
        while (!about.isClickable()) {
            about = (View) about.getParent();
        }
        about.performClick();
        // Following the main activity lets the page change from the click finish before the
        // current item is read.
        StartApp.follow(main);
        assertEquals(1, main.mainViewPager.getCurrentItem());
        MainFragment tab = (MainFragment) main.pagerAdapter.getCachedFragment(1);
        // The About entry is an outlink, so its tab's first inner fragment must be a
        // UrlChannelFragment.
        assertEquals(UrlChannelFragment.class, tab.fragments.get(0).getClass());
    }

    @Test
    public void aTabThatScrolledOutOfRangeShowsItsPageAgain() throws Exception {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            tabs.add(Http.map("name", "Tab" + i, "toolType", "outlink", "outLinkCode", "https://portal.example/about.html"));
        }
        MainActivity main = start("2", tabs);
        main.mainViewPager.setCurrentItem(7, false); // the pager drops the first tabs' pages
        StartApp.follow(main);
        // Going back to page 0 after page 7 must leave tab 0's cached fragment added again.
        main.mainViewPager.setCurrentItem(0, false);
        StartApp.follow(main);

        assertTrue(main.pagerAdapter.getCachedFragment(0).isAdded());
    }

    @Test
    public void aTwoDigitSiteVersionIsNewerThanAOneDigitTheme() throws Exception {
        Map<String, Object> stored = template();
        // The stored theme has version 9 and is saved under APP_THEME_LAST before a new theme
        // instance is built, so the app starts from that stored theme. The site then reports 10.
        // Compared as text, 10 comes before 9 because the character 1 sorts before 9; compared as
        // numbers, 10 is newer. The two tabs expected below come from the footer list published
        // with version 10.
        stored.put("version", "9");
        SpUtils.putString(RuntimeEnvironment.getApplication(), AppThemeInstance.APP_THEME_LAST, new Gson().toJson(stored));
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance(); // the app as it last ran, with theme 9
        MainActivity main = start("10", Arrays.asList(
                Http.map("name", "Headlines", "toolType", "outlink", "outLinkCode", "https://portal.example/news.html"),
                Http.map("name", "About", "toolType", "outlink", "outLinkCode", "https://portal.example/about.html")));

        assertEquals(2, main.pagerAdapter.getCount());
    }

    @Test
    public void theFirstTabsFirstShowIsCountedAsAView() throws Exception {
        start("2", Arrays.asList(
                Http.map("name", "Headlines", "toolType", "outlink", "outLinkCode", "https://portal.example/news.html")));

        // A tab_view event whose tool_type is outlink must be among the recorded events after the
        // start; the only footer entry is an outlink.
        assertTrue(StatsReporter.getInstance().events.stream()
                .anyMatch(e -> "tab_view".equals(e.get("event")) && "outlink".equals(e.get("tool_type"))));
    }

    private static Map<String, Object> template() throws Exception {
        // The path is relative to the working directory, so the template is read only when the
        // test runs from the module directory.
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("src/main/assets/apptpl.json")),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private MainActivity start(String version, List<Map<String, Object>> footList) throws Exception {
        // a newer theme version than the app's: the main screen fetches it with the feature config
        store.publish("https://cms.example/json/config/site.sitejson", Http.map("id", "6632816368144a348ee87f2804a06298",
                "version", version, "versionJsonPath", "https://config.example/json/config/version.json"));
        // The version file answers No to update.
        store.publish("https://config.example/json/config/version.json", Http.map("update", "No"));
        Map<String, Object> theme = template();
        theme.put("version", version);
        theme.put("footList", footList);
        // The theme is published nested under a json key, with its version and footer list
        // replaced.
        store.publish("https://config.example/json/config/app.appjson", Http.map("json", theme));
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first start must land on MainActivity; this is the run that fetches the theme.
        Activity first = StartApp.follow(StartApp.open(launch));
        assertTrue(first instanceof MainActivity);
        StartApp.closeAll(); // the next start reads the theme that this one stored

        return (MainActivity) StartApp.follow(StartApp.open(launch));
    }

    @Test
    public void theSiteDefaultChannelOpensOnItsOwnPageWhenAnUnsubscribedChannelComesBeforeIt() throws Exception {
        // Of the four channels, c1 is fixed, c3 and c4 are default subscriptions, and c2 is
        // neither, so c2 comes before c3 in the list without being subscribed.
        store.publish("https://channel.example/json/channel/root.channeljson", Http.map("id", "root", "version", 1, "list", Arrays.asList(
                Http.map("id", "c1", "name", "One", "alias", "c1", "channelType", 1, "sourceType", "inner", "isFixed", 1),
                Http.map("id", "c2", "name", "Two", "alias", "c2", "channelType", 1, "sourceType", "inner"),
                Http.map("id", "c3", "name", "Three", "alias", "c3", "channelType", 1, "sourceType", "inner", "isDefaultSub", 1),
                Http.map("id", "c4", "name", "Four", "alias", "c4", "channelType", 1, "sourceType", "inner", "isDefaultSub", 1))));
        // The first start runs without a channel list in the site config. The site config is then
        // republished with the root channel file and default code c3, and everything is closed so
        // the next launch reads it.
        start("2", Arrays.asList(Http.map("name", "Home", "toolType", "news", "channelShow", 1, "channelId", "root")));
        store.publish("https://cms.example/json/config/site.sitejson", Http.map("id", "6632816368144a348ee87f2804a06298",
                "version", "2", "versionJsonPath", "https://config.example/json/config/version.json",
                "channelsJson", Arrays.asList(Http.map("id", "root", "code", "root", "jsonPath", "https://channel.example/json/channel/root.channeljson", "version", 1)),
                "topNewsInfo", Http.map("defaultChannel", Http.map("defaultCode", "c3"))));
        StartApp.closeAll();
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) StartApp.follow(StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));

        MainFragment tab = (MainFragment) main.pagerAdapter.getCachedFragment(0);
        // The channel at the pager's current position is looked up in the tab's own channel list
        // and must be c3, even though unsubscribed c2 comes before c3 in the published list.
        assertEquals("c3", tab.channels.get(tab.viewPager.getCurrentItem()).getAlias());
    }
}
