/*
 * Robolectric tests that open TopicDetailActivity against a local back end and check which page it
 * hosts for a topic. Each test seeds a topic article in the shared Store, starts the activity with
 * the topic's id, then polls until the back end's reply has reached the screen. The seeded
 * detailStyle picks the hosted page. With ischild 0, style 1 puts
 * TopicDetailWithoutChannelFragment in fl_content and shows the header's title and right button,
 * while style 3 puts TopicDetailBFragment there with the title in its own header.
 */
package com.dravator.basic.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.TopicDetailBFragment;
import com.dravator.basic.news.fragment.TopicDetailWithoutChannelFragment;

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

/**
 * A topic page shows the topic's header from the back end and hosts its child-article
 * page (the timeline page of a topic without channels).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty Store and
     * seeds only what it needs.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The back end answers from this store, so any seeding done later in a test is still seen
        // by requests made after it.
        backend = Backend.start(store);
        // Routes the app's requests to the local back end. @After clears it so no later test
        // reaches a server that has stopped.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // Gives each test a new theme instance instead of whatever an earlier test left in the
        // static holder.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        // Gives the device a fixed ANDROID_ID so code that reads the device id gets a value under
        // Robolectric.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        // The property is cleared before the server stops, so nothing is routed to a dead address
        // in between.
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void topicShowsItsHeaderAndItsArticlesPage() throws Exception {
        // Seeded before the activity is built, because setup() runs onCreate, which starts the
        // detail request.
        store.articles.put("t1", Http.map("id", "t1", "title", "River festival", "contentType", 6, "detailStyle", 1,
                "ischild", 0, "url", "https://news.example/t1.html", "description", "Boats and lanterns"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("contentId", "t1").putExtra("topicContentId", "t1");
        // setup() takes the activity through create, start and resume. The detail still arrives
        // asynchronously, so nothing is asserted until waitFor.
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.title_tv);

        // The title changes only after the reply is handled on the main thread, so the test polls
        // for it.
        waitFor(() -> "River festival".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_btn).getVisibility());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TopicDetailWithoutChannelFragment);
    }

    @Test
    public void topicInTheHeaderStyleShowsItsTitleInTheHeaderPage() throws Exception {
        // The same topic as the first test, changed only in detailStyle (3 instead of 1) and
        // without a description.
        store.articles.put("t1", Http.map("id", "t1", "title", "River festival", "contentType", 6, "detailStyle", 3,
                "ischild", 0, "url", "https://news.example/t1.html"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("contentId", "t1").putExtra("topicContentId", "t1");
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();

        // The header-style page is attached only after the detail arrives, so the test waits for
        // it before casting.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TopicDetailBFragment);
        TopicDetailBFragment page = (TopicDetailBFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("River festival", page.titleText.getText().toString());
    }

    /**
     * Polls up to 100 times, 100 ms apart, which is about 10 seconds. The sleep gives the back
     * end's thread time to answer, and idling the main looper then runs any callbacks it posted.
     * If the condition holds at the first check, there is no sleep at all. The final assert fails
     * the test when time runs out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
