/*
 * Opens the push inbox and checks that it lists the pushes the store holds, in the order expected.
 * The two seeded pushes differ in type and in whether they are timed, so both forms pass through
 * the list. The test waits until the adapter has both items.
 */
package com.dravator.basic.me.activity;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;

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

/** The push inbox lists the pushes that the back end sent. */
@RunWith(RobolectricTestRunner.class)
public class PushListActivityTest {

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
    public void listsThePushes() throws Exception {
        // A timed push: isTiming is 1 and it carries a timing value instead of createtime.
        store.pushes.add(Http.map("id", "p2", "type", "1", "title", "停水通知", "isTiming", 1, "timing", "2026-12-14 09:00"));
        // An untimed push carrying createtime instead; it is expected second, after the timed one
        // added first.
        store.pushes.add(Http.map("id", "p1", "type", "2", "title", "早间新闻", "isTiming", 0, "createtime", "2026-12-13 07:00"));
        PushListActivity inbox = Robolectric.buildActivity(PushListActivity.class).setup().get();

        // Both items arrive with the back end's reply, so the count is awaited before the titles
        // are read.
        await(() -> inbox.adapter.getItemCount() == 2);
        assertEquals("停水通知", ((PushMsgChildEntity) inbox.adapter.getItem(0)).getTitle());
        assertEquals("早间新闻", ((PushMsgChildEntity) inbox.adapter.getItem(1)).getTitle());
    }
}
