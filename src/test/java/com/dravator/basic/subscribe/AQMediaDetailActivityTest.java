/*
 * Opens a media account's home activity with mediaId m1 against a seeded back end, with user u1
 * signed in. It checks the profile fields, the tab titles built from the account's service list,
 * and that the first tab's list holds only m1's content. It then follows and unfollows, checking
 * the store, the local follow table, the button label and the count after each, and finally the
 * intent the question button starts. The steps must run in this order, because unfollowing and the
 * empty count both depend on the earlier follow. items finds list data in a view tree, and waitFor
 * polls the main looper.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.AQMediaDetailActivity;
import com.dravator.basic.subscribe.activity.InputQuestionActivity;
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * A media account's home page opens with its id, shows the account's profile and its
 * contents from the back end, and following and unfollowing it reach the back end and the local
 * follow table.
 */
@RunWith(RobolectricTestRunner.class)
public class AQMediaDetailActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        // Teardown signs the user out so the UserManager singleton does not carry u1 into other
        // tests.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void homePageShowsTheAccountsContentAndFollowingReachesTheBackEnd() throws Exception {
        // The description holds markup, and the expected "Local news" shows it is rendered without
        // tags. The single ARTICLE service yields exactly one tab, titled "Articles".
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Daily", "code", "citydaily",
                "description", "<b>Local</b> news", "mediaType", 1, "categoryStatus", 0,
                "serviceList", List.of(Http.map("id", "11", "code", "ARTICLE", "name", "Articles"))));
        // c2 belongs to m2, so the m1 list must hold exactly one item.
        store.mediaContents.add(Http.map("id", "c1", "title", "Spring fair", "contentType", 11, "mediaId", "m1"));
        store.mediaContents.add(Http.map("id", "c2", "title", "Other paper", "contentType", 11, "mediaId", "m2"));
        // Following needs a signed-in user. Its id u1 is the key the store's mediaFollows is read
        // with below.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AQMediaDetailActivity.class).putExtra("mediaId", "m1");
        AQMediaDetailActivity screen = Robolectric.buildActivity(AQMediaDetailActivity.class, intent).setup().get();

        // getMedia becomes non-null once the profile response has been applied on the main thread.
        waitFor(() -> screen.getMedia() != null);
        assertEquals("City Daily", screen.nameText.getText().toString());
        assertEquals("Local news", screen.descriptionText.getText().toString());
        assertEquals(List.of("Articles"), screen.getTitles());
        // The first fragment belongs to the only tab.
        MediaNewsListFragment list = (MediaNewsListFragment) screen.getFragments().get(0);
        screen.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // items may return null until the page's view and list exist, so the null checks keep the
        // condition false instead of throwing.
        waitFor(() -> list.getView() != null && items(list.getView()) != null && items(list.getView()).size() == 1);
        assertEquals("Spring fair", ((NewsItemBean) items(list.getView()).get(0)).getTitle());

        // following: the back end and the local table hold it, the button and the count follow
        assertEquals(screen.getString(R.string.string_add_follow), screen.focusButton.getText().toString());
        screen.focusButton.performClick();
        // getOrDefault covers the case where no follow set exists yet for u1.
        waitFor(() -> store.mediaFollows.getOrDefault("u1", Set.of()).contains("m1"));
        // The button is read again only once it is enabled, after the request's result has been
        // applied to the label, the count and the local table.
        waitFor(() -> screen.focusButton.isEnabled());
        assertNotNull(AppDataBase.getInstance(screen).getMediaFollowDao().findById("m1"));
        assertEquals(screen.getString(R.string.string_followed), screen.focusButton.getText().toString());
        // After one follow the count label shows 1. After the unfollow below, it shows the bare
        // label with no number rather than 0.
        assertEquals("订阅数：1", screen.fansCountText.getText().toString());

        // a second tap unfollows
        screen.focusButton.performClick();
        // A plain get is enough here because the follow above created u1's set.
        waitFor(() -> !store.mediaFollows.get("u1").contains("m1"));
        waitFor(() -> screen.focusButton.isEnabled());
        assertNull(AppDataBase.getInstance(screen).getMediaFollowDao().findById("m1"));
        assertEquals(screen.getString(R.string.string_add_follow), screen.focusButton.getText().toString());
        assertEquals("订阅数：", screen.fansCountText.getText().toString());

        // asking the account: its question button opens the question screen for it
        screen.questionButton.performClick();
        // Robolectric records activities started from the screen, and this returns the intent the
        // tap started.
        Intent ask = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(InputQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("m1", ask.getStringExtra("mediaId"));
    }

    /** The items of the first list in the view tree. */
    private static List<?> items(View view) {
        // Depth-first search: it returns the data of the first RecyclerView backed by a
        // BaseQuickAdapter, checking children in index order, and null if there is none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData();
        }
        // The instanceof test in the loop condition stops the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            List<?> found = items(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times at 100 ms, idling the main looper each round, then asserts the
     * condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
