/*
 * Checks the paipai lists against three posts seeded for two users. Setup signs in user u1 through
 * the UserManager singleton before the posts are stored, and teardown signs out, so later tests
 * run without a user. The test reads the own list first. It then opens the search screen, types a
 * keyword, presses Enter and reads the list fragment that the search fragment adds as a child.
 * titles sorts before comparing, so the order the back end returns does not matter.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.MyPaiListActivity;
import com.dravator.basic.subscribe.activity.PaiSearchSearchActivity;
import com.dravator.basic.subscribe.fragment.PaiFragment;
import com.dravator.basic.subscribe.fragment.PaiSearchFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * One's own paipai list shows all of one's posts, published or not, and the paipai search
 * lists the published posts of everyone that match the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPaiListActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
        // A user built from JSON with an empty mediaList becomes the signed-in user.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\",\"mediaList\":[]}", UserInfoBean.class));
        // u1 owns one published and one draft post, and u2 one published post.
        store.paipais.put("p1", Http.map("id", "p1", "userId", "u1", "title", "Morning market", "state", "published"));
        store.paipais.put("p2", Http.map("id", "p2", "userId", "u1", "title", "Evening bridge", "state", "draft"));
        store.paipais.put("p3", Http.map("id", "p3", "userId", "u2", "title", "Bridge run", "state", "published"));
    }

    @After
    public void stopBackend() {
        // Signing out with null keeps this user out of later tests.
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void ownListAndSearch() throws Exception {
        MyPaiListActivity own = Robolectric.buildActivity(MyPaiListActivity.class).setup().get();
        // The activity's current fragment is expected to be the list.
        PaiFragment list = (PaiFragment) own.currentFragment;
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 2);
        // Both of u1's posts appear, the draft included, and p3 of u2 does not.
        assertEquals(List.of("Evening bridge", "Morning market"), titles(list));

        PaiSearchSearchActivity search = Robolectric.buildActivity(PaiSearchSearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.cet_search);
        edit.setText("Bridge");
        // Enter on the search box starts the search.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        PaiSearchFragment results = (PaiSearchFragment) search.currentFragment;
        // The result list is a child fragment that only exists once the search runs, so the test
        // waits until there is one.
        waitFor(() -> !results.getChildFragmentManager().getFragments().isEmpty());
        PaiFragment found = (PaiFragment) results.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> found.adapter != null && found.adapter.getItemCount() == 1);
        // Only p3 is found; Evening bridge has the word in lower case and is also a draft.
        assertEquals(List.of("Bridge run"), titles(found));
    }

    /**
     * Collects the titles of the adapter's NewsItemBean items and sorts them in natural order, so
     * the result does not depend on the order they arrived in.
     */
    private static List<String> titles(PaiFragment list) {
        List<String> titles = new ArrayList<>();
        for (Object item : list.adapter.getData()) {
            titles.add(((NewsItemBean) item).getMediaBean().getTitle());
        }
        titles.sort(null);
        return titles;
    }

    /**
     * Runs at most 100 rounds of a 100 ms sleep and idleMainLooper(), then fails the test if the
     * condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
