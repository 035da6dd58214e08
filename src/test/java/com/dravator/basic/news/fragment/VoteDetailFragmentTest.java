/*
 * Robolectric tests of the vote and survey pages, which load a web address into their webView.
 * open() hosts each fragment in its own bare activity with contentId and contentUrl arguments.
 * When contentUrl is null, the page fetches its detail from the back end and loads that detail's
 * url, so the test polls for it. When a url is given, it is loaded as it is during commitNow,
 * which the test checks without waiting. SurveyDetailFragment is typed as VoteDetailFragment here,
 * so it shares the vote page's webView.
 */
package com.dravator.basic.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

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
 * A vote's, a survey's and an entry's pages open from the back end's detail of each (the
 * page itself takes the choices); a page the caller names is loaded as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailFragmentTest {

    /**
     * A new Store for each test, so seeded votes and surveys stay in this test.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The same setup as the other back-end tests, except that the device id is set before the
        // startup stage.
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void voteAndSurveyPagesComeFromTheirDetails() throws Exception {
        // A vote and a survey are seeded in separate maps, each with its own detail url.
        store.votes.put("v1", Http.map("id", "v1", "title", "Best bridge", "url", "https://activity.example/vote/v1.html"));
        store.surveys.put("s1", Http.map("id", "s1", "title", "Bus lines", "url", "https://activity.example/survey/s1.html"));
        VoteDetailFragment vote = open(new VoteDetailFragment(), "v1", null);
        // Both pages load at the same time, so one wait covers both.
        VoteDetailFragment survey = open(new SurveyDetailFragment(), "s1", null);
        waitFor(() -> "https://activity.example/vote/v1.html".equals(vote.webView.getUrl())
                && "https://activity.example/survey/s1.html".equals(survey.webView.getUrl()));

        // v2 is not in the store. The url it is given is enough to load.
        VoteDetailFragment given = open(new VoteDetailFragment(), "v2", "https://activity.example/vote/v2.html");
        // Checked without waiting: a page given its url loads it before commitNow returns.
        assertEquals("https://activity.example/vote/v2.html", given.webView.getUrl());
    }

    /**
     * A null url goes into the arguments as null, which the page treats as a request to fetch its
     * detail.
     */
    private static <T extends Fragment> T open(T page, String id, String url) {
        Bundle args = new Bundle();
        args.putString("contentId", id);
        args.putString("contentUrl", url);
        page.setArguments(args);
        // Each page gets its own host activity, so pages opened in the same test do not share a
        // fragment manager.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Polls at most 100 times, 100 ms apart, idling the main looper after each sleep so posted
     * callbacks run, then asserts the condition once more.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
