/*
 * Opens the push detail screen with a push that has an id and title but no content, and checks
 * that the content is fetched from the back end by that id. The store holds the full push,
 * including the time shown on the screen. The test waits for the content text, then checks title
 * and time.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.google.gson.Gson;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** A push from the inbox without its text loads its detail from the back end. */
@RunWith(RobolectricTestRunner.class)
public class PushDetailActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void loadsTheDetailOfAPushWithoutText() throws Exception {
        // The store's copy carries the content the screen lacks; the id must match the one in the
        // intent for the lookup to find it.
        store.pushes.add(Http.map("id", "p1", "type", "1", "title", "台风预警", "content", "今夜有大风",
                "isTiming", 0, "createtime", "2026-12-14 10:00"));
        // The extra is parsed with Gson from JSON holding only id and title, so the entity has no
        // content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDetailActivity.class)
                .putExtra("PUSH_DETAIL", new Gson().fromJson("{\"id\":\"p1\",\"title\":\"台风预警\"}", PushMsgChildEntity.class));
        PushDetailActivity detail = Robolectric.buildActivity(PushDetailActivity.class, intent).setup().get();

        // The content only shows after the detail request returns, so the wait is on that text.
        await(() -> "今夜有大风".contentEquals(detail.detailView.getText()));
        assertEquals("台风预警", detail.titleView.getText().toString());
        // The expected time is the push's createtime from the store.
        assertEquals("2026-12-14 10:00", detail.timeView.getText().toString());
    }
}
