/*
 * Checks the share sheet and the poster sheet on a started MainActivity. Before each test, a back
 * end is started and the interceptor is pointed at it. storeTheme writes the device id and site
 * theme, and StartApp opens the main screen. After each test, all screens are closed and the back
 * end is stopped. The WeChat test clicks the entry, reads the last ShareAction the SDK recorded,
 * and polls the store until the share count arrives. The poster test counts the pages of
 * ShareHelper's poster pager.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.main.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import app.util.SpUtils;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** The share sheet hands the item to the share SDK and the share is counted by the back end; the poster sheet shows its posters. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets an empty store.
     */
    private final Store store = new Store();
    private Backend backend;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        storeTheme();
        // storeTheme has to run before the screen opens, so that MainActivity starts with the
        // stored theme and the device id in place.
        main = (MainActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void stop() {
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    /** An article to share. */
    private static ShareInfo floodWarning() {
        ShareInfo info = new ShareInfo();
        info.setId("c1");
        info.setType(1);
        info.setShareTitle("Flood warning");
        info.setShareUrl("https://portal.example/c1.html");
        return info;
    }

    @Test
    public void sharingToWeChatGoesToTheShareSdkAndIsCounted() throws Exception {
        ShareInfo info = floodWarning();
        ShareHelper.getInstance().showShareDialog(main, info, false, false);
        ShadowLooper.idleMainLooper();
        View weChat = null;
        for (View window : StartApp.windows()) {
            weChat = weChat != null ? weChat : StartApp.find(window, "微信");
        }
        assertNotNull(weChat);
        // The text found may sit in a child that does not take clicks, so the loop climbs the
        // parents to the first clickable view, which is where the click handler is.
        while (!weChat.isClickable()) {
            weChat = (View) weChat.getParent();
        }
        weChat.performClick();

        // The newest entry in SHARED is the one made by this click. Its platform and web media
        // title show what the sheet passed on.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("Flood warning", ((UMWeb) shared.media).getTitle());
        // The count reaches the back end asynchronously, so the loop polls for up to about 5
        // seconds. One click must count exactly once for "c1", the id set by floodWarning.
        for (int i = 0; i < 50 && !store.shareCounts.containsKey("c1"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Integer.valueOf(1), store.shareCounts.get("c1"));
    }

    @Test
    public void thePosterSheetShowsThePosterAndTheCoverPages() throws Exception {
        ShareInfo info = floodWarning();
        info.setSharePoster("https://portal.example/poster.png");
        info.setCoverImg("https://portal.example/cover.png");
        ShareHelper.getInstance().showPosterSheet(main, info);
        ShadowLooper.idleMainLooper();

        // each poster type has its page: the poster and the cover, each a poster card
        androidx.viewpager2.widget.ViewPager2 pager = ShareHelper.getInstance().posterPager;
        // Both the poster and the cover image are set, so the pager has one page for each, giving
        // 2.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertNotNull(pager.findViewById(com.dravator.basic.core.R.id.cl_poster));
    }

    /** The device id and the site's theme as a started app has them. */
    public static void storeTheme() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Starts from the template theme asset and then overwrites the site id and API sign, so
        // requests carry known values.
        Map<String, Object> theme = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("src/main/assets/apptpl.json")),
                StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        theme.put("siteId", "site1");
        theme.put("apiSign", "0123456789abcdef0123456789abcdef");
        SpUtils.putString(RuntimeEnvironment.getApplication(), AppThemeInstance.APP_THEME_LAST, new Gson().toJson(theme));
        // Replaces the holder's singleton with an instance created after the theme was stored, so
        // later lookups use this instance.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Marks the splash stage as done, so that screens open as they would in an app that has
        // already started.
        StartupTracker.getInstance().markStage(1);
    }
}
