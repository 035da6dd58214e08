/*
 * Robolectric playback tests that need no back end. Each test registers its video URL with
 * ShadowMediaPlayer, starts the activity with the URL in its extras, idles the main looper once
 * and checks that GSYVideoManager reports playback. The VR test then opens the mode panel, which
 * it finds by the "vr_model" tag, picks the third option and checks both the activity's vrMode and
 * that option's alpha.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.vr.activity.VRVideoActivity;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.util.StartupTracker;
import app.vr.VrModelDialogFragment;

/**
 * A video plays through the player on its own page; a VR item plays and its VR mode panel
 * opens and sets the mode that was picked.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSingleActivityTest {

    @Before
    public void setUp() {
        // A new theme instance for each test, so neither activity reads a theme left over from
        // another test.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    /**
     * Gives the URL 60 000 ms of media with no preparation delay, so the shadow player can prepare
     * it.
     */
    private static void media(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @Test
    public void videoPlaysOnItsPage() {
        // Registered before the activity is built, because playback starts while the activity is
        // being set up.
        media("https://video.example/v1.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSingleActivity.class)
                .putExtra("videoUrl", "https://video.example/v1.mp4");
        Robolectric.buildActivity(VideoSingleActivity.class, intent).setup();
        // One idle of the main looper is enough here, because nothing waits on a network reply.
        ShadowLooper.idleMainLooper();
        assertTrue(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void vrItemPlaysAndItsModePanelSetsTheMode() {
        media("https://video.example/vr.mp4");
        // Gson fills only title and moVideoPath. moVideoPath matches the registered URL, so this
        // is the path that gets played.
        NewsArticleBean article = new Gson().fromJson("{\"title\":\"Valley\",\"moVideoPath\":\"https://video.example/vr.mp4\"}", NewsArticleBean.class);
        // The article goes into the "data" extra, which VRVideoActivity reads to set itself up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRVideoActivity.class).putExtra("data", article);
        VRVideoActivity screen = Robolectric.buildActivity(VRVideoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(GSYVideoManager.instance().isPlaying());

        screen.findViewById(R.id.tv_vr_model).performClick();
        // Runs the transaction that shows the panel, so the lookup by tag below finds it.
        ShadowLooper.idleMainLooper();
        VrModelDialogFragment panel = (VrModelDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("vr_model");
        // Picks the third option in the panel.
        panel.requireView().findViewById(R.id.vr_model_3).performClick();
        // The third option is expected to set vrMode to 2 on the activity.
        assertEquals(2, screen.vrMode);
        // The option just picked is drawn at full alpha.
        assertEquals(1f, panel.requireView().findViewById(R.id.vr_model_3).getAlpha(), 0f);
    }
}
