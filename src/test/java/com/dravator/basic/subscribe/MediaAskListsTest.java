/*
 * Hosts two list fragments in a bare activity and checks what they load from the back end. The
 * first is the questions asked of m1, with the account's answers. The second is the private
 * letters to the user's own media account, with reply counts. Both seeds include entries for m2
 * that must be filtered out. The letters fragment gets no arguments, so the user's media id is
 * saved to the cache first, before it is opened.
 */
package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaListBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment;
import com.dravator.basic.subscribe.fragment.ServicePrivateLettersFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.data.CacheRepository;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/**
 * The questions asked of a media account list newest first with the account's answers,
 * and the private letters to the user's media account list with their reply counts, from the
 * back end.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAskListsTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void questionsWithAnswersAndLettersWithRepliesList() throws Exception {
        // q1 and q2 are for m1, and the later q2 is expected first. q3 is for m2 and must not
        // appear.
        store.mediaQuestions.add(Http.map("id", "q1", "mediaId", "m1", "userName", "Li", "content", "When does the library open?",
                "createTime", "2024-05-01 08:00:00", "praiseCount", 2));
        store.mediaQuestions.add(Http.map("id", "q2", "mediaId", "m1", "userName", "Wang", "content", "Is the bridge closed?",
                "createTime", "2024-05-02 08:00:00", "praiseCount", 0));
        store.mediaQuestions.add(Http.map("id", "q3", "mediaId", "m2", "userName", "Zhao", "content", "Other account",
                "createTime", "2024-05-02 09:00:00"));
        // The answer is linked to q1 by questionId, so only q1 gets an answer list entry.
        store.mediaAnswers.add(Http.map("questionId", "q1", "mediaName", "City Library", "content", "From 9 to 18",
                "createTime", "2024-05-01 09:00:00"));
        Bundle args = new Bundle();
        args.putString(QueryQuestionByMediaFragment.FLAG, "m1");
        QueryQuestionByMediaFragment questions = open(new QueryQuestionByMediaFragment(), args);

        waitFor(() -> questions.questionAdapter.getItems().size() == 2);
        SubscribeQABean newest = (SubscribeQABean) questions.questionAdapter.getItems().get(0);
        SubscribeQABean answered = (SubscribeQABean) questions.questionAdapter.getItems().get(1);
        assertEquals("q2", newest.getId());
        // A question with no answer has an empty list, not null.
        assertTrue(newest.getList().isEmpty());
        assertEquals("From 9 to 18", answered.getList().get(0).getContent());
        // The list has to be laid out before its rows, and the answer text inside them, exist as
        // views to find.
        assertNotNull(StartApp.find(layOut(questions.recyclerView), "From 9 to 18"));

        // the letters to the user's own media account, each with its number of replies
        new CacheRepository(RuntimeEnvironment.getApplication()).saveSnapMediaId("m1");
        // l2 is a reply to l1, so only l1 shows, with a reply count of 1. l3 belongs to m2 and is
        // excluded.
        store.mediaLetters.add(Http.map("id", "l1", "mediaId", "m1", "userName", "Li", "content", "Please check the street lights",
                "createTime", "2024-05-03 08:00:00"));
        store.mediaLetters.add(Http.map("id", "l2", "mediaId", "m1", "userName", "City Library", "content", "Reported",
                "createTime", "2024-05-03 09:00:00", "replyTo", "l1"));
        store.mediaLetters.add(Http.map("id", "l3", "mediaId", "m2", "userName", "Zhao", "content", "Not for m1",
                "createTime", "2024-05-03 10:00:00"));
        ServicePrivateLettersFragment letters = open(new ServicePrivateLettersFragment(), null);

        waitFor(() -> letters.letterAdapter.getItems().size() == 1);
        QueryMessageByMediaListBean letter = (QueryMessageByMediaListBean) letters.letterAdapter.getItems().get(0);
        assertEquals("l1", letter.getId());
        assertEquals(1, letter.getReplyCount());
        assertNotNull(StartApp.find(layOut(letters.recyclerView), "Please check the street lights"));
    }

    /**
     * Builds a fresh host activity per call and attaches the page with commitNow, so its views and
     * fields exist on return. args may be null.
     */
    private static <T extends Fragment> T open(T page, Bundle args) {
        page.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Fixed 1080 by 1920 measure and layout so the list binds its rows, returning the list for
     * inline use.
     */
    private static View layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Polls up to 100 times at 100 ms, idling the main looper each round, then asserts.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
