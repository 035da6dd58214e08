package com.dravator.basic.rft;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.rft.activity.RftVodDetailActivity;
import com.dravator.basic.rft.activity.RftWithOutLiveActivity;
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity;
import com.dravator.basic.rft.activity.RftVodMoreActivity;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LivevodScratchTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1);
        store.rftChannels.add(Http.map("id", "c1", "channelName", "News Channel", "type", 1));
        store.rftPrograms.add(Http.map("id", "p1", "type", 1, "channelId", "c1", "programName", "Weekly Review", "categoryId", "k1", "category", "News"));
        store.rftPrograms.add(Http.map("id", "p2", "type", 2, "channelId", "c1", "programName", "Night Radio", "categoryId", "k2", "category", "Music"));
        store.rftVods.add(Http.map("id", "v1", "programId", "p1", "title", "Episode One", "playUrl", "https://media.example/v1.mp4", "createtime", "2026-12-01 20:00:00"));
        store.rftVods.add(Http.map("id", "r1", "programId", "p2", "title", "Radio One", "playUrl", "https://media.example/r1.mp3", "createtime", "2026-12-02 20:00:00"));
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void tvVodDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftVodDetailActivity.class)
                .putExtra("programId", "p1").putExtra("channelId", "c1").putExtra("RTFType", 1);
        RftVodDetailActivity a = Robolectric.buildActivity(RftVodDetailActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> layOut(root) && StartApp.find(root, "Episode One") != null);
        a.findViewById(R.id.iv_select_time).performClick();
    }

    @Test
    public void radioVodDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RtfRadioVodDetailActivity.class)
                .putExtra("programId", "p2").putExtra("channelId", "c1");
        RtfRadioVodDetailActivity a = Robolectric.buildActivity(RtfRadioVodDetailActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> layOut(root) && StartApp.find(root, "Radio One") != null);
    }

    @Test
    public void withoutLive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftWithOutLiveActivity.class)
                .putExtra("channelId", "c1").putExtra("RTFType", 1);
        RftWithOutLiveActivity a = Robolectric.buildActivity(RftWithOutLiveActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> layOut(root) && StartApp.find(root, "Episode One") != null);
    }

    @Test
    public void vodMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RftVodMoreActivity.class)
                .putExtra("categoryId", "k1").putExtra("RTFType", 1).putExtra("title", "News");
        RftVodMoreActivity a = Robolectric.buildActivity(RftVodMoreActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> layOut(root) && StartApp.find(root, "Weekly Review") != null);
    }

    private static boolean layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
