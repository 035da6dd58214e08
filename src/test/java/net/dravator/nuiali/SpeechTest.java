/*
 * Drives the web bridge XhJsCallback2 from a Robolectric host activity that holds a UrlFragment,
 * sending JS actions by name and checking what the text-to-speech service, the speech recognizer
 * and the token helper do. Read-aloud state is read back through the TtsService that ARouter
 * returns and through SpeechManager.synthesizer. Voice input and token requests go over HTTP to a
 * local Backend, whose address reaches the request interceptor through the
 * RequestInterceptor.BACKEND system property. Each test sets that property before its calls and
 * clears it in finally, so later tests never reach a stopped server.
 */
package net.dravator.nuiali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.main.fragment.UrlFragment;

import net.dravator.jssdk.JsCallback2;
import net.dravator.jssdk.JsVoiceText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.speech.SpeechManager;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;
import nui.SpeechServiceStandIn;

/** A web page has text read aloud (start, pause, resume, stop) and gets the text that the user said. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /**
     * Builds a set-up activity and adds the page fragment with commitNow, so its view exists
     * before the bridge wraps it; each call makes a fresh host, so tests share no page.
     */
    private static XhJsCallback2 bridge() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UrlFragment page = UrlFragment.newInstance(new WebBean(0, "News", "https://portal.example/news.html"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return new XhJsCallback2(page);
    }

    @Test
    public void listenStartsPausesResumesAndStops() throws Exception {
        XhJsCallback2 bridge = bridge();
        // The content is the text the synthesizer is expected to hold once reading starts.
        JSONObject article = new JSONObject().put("id", "a1").put("content", "Sunny all day");
        // Only the action name is given here; this test does not check what the page is answered
        // with.
        JsCallback2 page = new JsCallback2() {
            @Override
            public String getCallbackActionName() {
                return "read";
            }
        };
        // One service instance is looked up and read after each action, so the checks see the
        // state the bridge changed.
        TtsService tts = ARouter.getInstance().navigation(TtsService.class);
        // The first call with this article starts reading: the synthesizer holds the content and
        // the state reads 1.
        bridge.handle("xhReadTextByVoice", article, page);
        assertEquals("Sunny all day", SpeechManager.synthesizer.getSpeakingText());
        assertEquals(1, tts.getState());
        // The same article sent again gives state 2, and a third time brings it back to 1, so
        // repeated calls alternate between these two values rather than restarting.
        bridge.handle("xhReadTextByVoice", article, page);
        assertEquals(2, tts.getState());
        bridge.handle("xhReadTextByVoice", article, page);
        assertEquals(1, tts.getState());
        // Stopping straight on the service, not through the bridge, must move the state to 3 and
        // clear the speaking text to null.
        tts.stop();
        assertEquals(3, tts.getState());
        assertNull(SpeechManager.synthesizer.getSpeakingText());
    }

    @Test
    public void voiceInputTakesTheBackEndsTokenAndAnswersWhatWasSaid() throws Exception {
        // The store's speechToken entry is what the back end serves to the token request, with
        // expireTime given as a number.
        Store store = new Store();
        store.speechToken.put("appKey", "key-1");
        store.speechToken.put("token", "token-1");
        store.speechToken.put("expireTime", 7200);
        Backend backend = Backend.start(store);
        // Set before the bridge is built and before any request, so the token call goes to this
        // server.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            XhJsCallback2 bridge = bridge();
            // Primes SpeechServiceStandIn with the phrase the page callback is later expected to
            // receive.
            SpeechServiceStandIn.say("weather tomorrow");
            AtomicReference<Object> heard = new AtomicReference<>();
            // getCallbackJsAction is overridden to capture the data object the bridge answers
            // with, while super still builds the normal JS action.
            bridge.handle("xhVoiceToText", new JSONObject(), new JsCallback2() {
                @Override
                public String getCallbackActionName() {
                    return "heard";
                }

                @Override
                public String getCallbackJsAction(Object data) {
                    heard.set(data);
                    return super.getCallbackJsAction(data);
                }
            });
            // Polls up to 50 times at 100 ms (about 5 seconds), running the main looper each round
            // so work posted to the main thread is delivered; it stops as soon as an answer is
            // set.
            for (int i = 0; i < 50 && heard.get() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("weather tomorrow", ((JsVoiceText) heard.get()).text);
            // The last recorded request must be the back end's appKey and token joined by a slash,
            // which shows the served token reached the recognizer.
            assertEquals("key-1/token-1", SpeechServiceStandIn.getRequests().get(SpeechServiceStandIn.getRequests().size() - 1));
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    @Test
    public void aFailedTokenRequestStillAnswersTheRequester() throws Exception {
        Backend backend = Backend.start(new Store()); // no speech service: it answers status 500
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            List<Token> answers = new ArrayList<>();
            // Each requestToken call hands its Token to the consumer, so the list collects both
            // answers in order.
            new NuiAliTokenHelper().requestToken(answers::add);
            // Blocks until the first answer arrives, so the address is switched only after the
            // first request has finished.
            await(() -> answers.size() == 1);
            System.setProperty(RequestInterceptor.BACKEND, "http://127.0.0.1:1/"); // nothing listens there
            new NuiAliTokenHelper().requestToken(answers::add);
            await(() -> answers.size() == 2);
            // Both the error status and the refused connection must still answer the caller, each
            // with a null token.
            assertNull(answers.get(0).getToken());
            assertNull(answers.get(1).getToken());
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }
}
