/*
 * Robolectric test of a topic with children. The article carries ischild 1 and a detailJsonPath,
 * and the Store holds a detail document under that path with two channels. The activity is opened
 * with only contentId. The test waits first for TopicDetailWithChannelFragment to fill fl_content,
 * then for its container to hold one row per channel. Each row's tv_topic_more_title shows the
 * channel's name, in the order of channelList.
 */
package com.dravator.basic.news.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.R;
import com.dravator.basic.news.detail.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/**
 * A topic with channels: the topic screen hosts its channel page, which lists each channel
 * of the topic's detail JSON with its articles.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailWithChannelFragmentTest {

    /**
     * The same URL appears in the article and as the key of the published document, which is how
     * the two are linked.
     */
    private static final String JSON = "https://news.example/json/topic/t2/detail.json";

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
    public void aTopicWithChildrenListsItsChannels() throws Exception {
        // ischild 1 is what separates this topic from the ischild 0 topics in
        // TopicDetailActivityTest.
        store.articles.put("t2", Http.map("id", "t2", "title", "Lantern week", "contentType", 6, "detailStyle", 1,
                "ischild", 1, "detailJsonPath", JSON));
        // Publishes the detail document under the URL that the article names. Each channel carries
        // one article in its contentList.
        store.publish(JSON, Http.map("topicDetail", Http.map("id", "t2", "title", "Lantern week", "detailJsonPath", JSON),
                "channelList", List.of(
                        Http.map("id", "g1", "name", "Boats", "contentList", List.of(Http.map("id", "n1", "title", "Boat race", "contentType", 1))),
                        Http.map("id", "g2", "name", "Lanterns", "contentList", List.of(Http.map("id", "n2", "title", "Lantern walk", "contentType", 1))))));
        // Only contentId is passed here, without the topicContentId extra that
        // TopicDetailActivityTest adds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("contentId", "t2");
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();

        // The channel page is attached only after the detail arrives. Its view is looked up after
        // this wait, because before it the lookup would find no fragment.
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TopicDetailWithChannelFragment);
        // The container is fetched once; its rows are added later, as the channel data is bound.
        LinearLayout channels = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content).requireView().findViewById(R.id.container);
        // Two rows, one for each entry in channelList.
        await(() -> channels.getChildCount() == 2);
        // Row order follows channelList: g1 "Boats" first, then g2 "Lanterns".
        assertEquals("Boats", ((TextView) channels.getChildAt(0).findViewById(R.id.tv_topic_more_title)).getText().toString());
        assertEquals("Lanterns", ((TextView) channels.getChildAt(1).findViewById(R.id.tv_topic_more_title)).getText().toString());
    }
}
