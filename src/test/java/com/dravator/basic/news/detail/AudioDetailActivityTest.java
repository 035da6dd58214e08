/*
 * Opens the audio detail screen for one item of a channel whose news list, held by the back end's
 * store, mixes audio with other content. The intent carries the opened item with its article and
 * an AudioBean naming the channel. The test then waits for the screen's item list to fill. It
 * checks that only the audio entries are kept, in feed order, that the opened item is the current
 * and selected one, and that the adapter and the player's play list both hold the same three
 * entries.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.news.R;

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

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * An audio item opened from a channel plays within the channel's audio list, fetched from
 * the back end, with the item that was opened selected.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void openedAudioPlaysWithinItsChannelList() throws Exception {
        List<java.util.Map<String, Object>> channel = new ArrayList<>();
        // n1 is the only entry not of content type 5 and is the one the screen drops, leaving a1,
        // a2 and a3.
        channel.add(Http.map("id", "a1", "contentId", "a1", "title", "Morning", "contentType", 5));
        channel.add(Http.map("id", "n1", "contentId", "n1", "title", "Not audio", "contentType", 1));
        channel.add(Http.map("id", "a2", "contentId", "a2", "title", "Noon", "contentType", 5));
        channel.add(Http.map("id", "a3", "contentId", "a3", "title", "Evening", "contentType", 5));
        // Keyed by the channel id that the AudioBean below names.
        store.channelNews.put("radio", channel);
        NewsItemBean opened = new NewsItemBean("a2", 5);
        opened.setContentId("a2");
        opened.setTitle("Noon");
        NewsArticleBean article = new NewsArticleBean();
        article.setId("a2");
        article.setTitle("Noon");
        opened.setArticleBean(article); // the feed's items carry their article
        AudioBean audio = new AudioBean(2);
        audio.setChannelId("radio");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class)
                .putExtra("newsItemBean", opened).putExtra("audio_connect_type", audio);
        AudioDetailActivity screen = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();

        // The list comes from the back end, so the test polls until all three audio entries are
        // in.
        waitFor(() -> screen.itemList.size() == 3);
        assertEquals("a1", screen.itemList.get(0).getId());
        // a2 is second once n1 is dropped, so its index is 1.
        assertEquals(1, screen.currentIndex);
        assertTrue(screen.itemList.get(1).isSelect());
        assertEquals(3, screen.audioAdapter.getItemCount());
        // The player's play list has the same length as the screen's list.
        assertEquals(3, screen.audioPlayer.getPlayList().size());
        TextView title = screen.audioPlayer.findViewById(R.id.tv_audio_title);
        assertEquals("Noon", title.getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 100 ms, about ten seconds; each round idles the main looper so
        // that work posted to the main thread, such as response callbacks, runs.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Asserts once more, so a condition still false after the last round fails the test
        // instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
