package com.dravator.basic.rft;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.rft.RftLiveFragment;
import app.rft.RtfAywFragment;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LiverestScratchTest {
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void ayw() throws Exception {
        store.rftChannels.add(Http.map("id", "c1", "title", "News Channel", "channelName", "News Channel", "type", 1, "url", "https://media.example/c1.m3u8"));
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "channelId", "c1", "programName", "Weekly Review"));
        Bundle args = new Bundle();
        args.putInt("type", 1);
        Fragment f = (Fragment) ARouter.getInstance().build("/rft/rftAYWFragment").with(args).navigation();
        assertTrue(f instanceof RtfAywFragment);
        View page = show(f);
        RtfAywFragment ayw = (RtfAywFragment) f;
        waitFor(() -> layOut(page) && ayw.channelAdapter != null && ayw.channelAdapter.getItemCount() == 1 && StartApp.find(page, "Weekly Review") != null);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        layOut(page);
        System.out.println("AYW texts: " + StartApp.class.getName());
    }

    @Test
    public void eeds() throws Exception {
        store.rftChannels.add(Http.map("id", "c1", "title", "News Channel", "type", 2, "url", "https://media.example/c1.m3u8"));
        store.rftPrograms.add(Http.map("id", "p1", "type", 2, "channelId", "c1", "programName", "Weekly Review"));
        Bundle args = new Bundle();
        args.putInt("type", 2);
        Fragment f = (Fragment) ARouter.getInstance().build("/rft/rftEEDSFragment").with(args).navigation();
        assertTrue(f instanceof RftLiveFragment);
        View page = show(f);
        RftLiveFragment live = (RftLiveFragment) f;
        waitFor(() -> layOut(page) && live.channelAdapter.getItemCount() == 1 && StartApp.find(page, "Weekly Review") != null);
        assertTrue(live.rtfType == 2);
    }

    public static class Host extends RxAppCompatActivity {
    }

    private static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.requireView();
    }

    private static boolean layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
