package com.dravator.basic.core.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import bridge.BridgeCallback;

/** A handler's answer reaches the page's bridge script as the message the handler gave. */
@RunWith(RobolectricTestRunner.class)
public class X5BridgeWebViewTest {

    @Test
    public void anAnswerWithAnApostropheReachesThePageWhole() throws Exception {
        X5BridgeWebView webView = new X5BridgeWebView(RuntimeEnvironment.getApplication());
        webView.registerHandler("share", (data, callback) -> callback.onCallBack("it's shared"));
        // the page's bridge hands over its queue: one call of the handler that waits for an answer
        webView.onShouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        webView.onShouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"share\",\"callbackId\":\"cb1\",\"data\":\"{}\"}]");
        webView.onPageFinished(webView, "https://portal.example/page.html");

        String js = Shadows.shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
        String argument = js.substring(prefix.length(), js.length() - 2);
        // the script's string argument, read as the page's script reads it
        assertEquals("{\"responseData\":\"it's shared\",\"responseId\":\"cb1\"}", new JSONTokener(argument).nextValue());
    }

    @Test
    public void anAnswerGivenOnAnotherThreadReachesThePage() throws Exception {
        X5BridgeWebView webView = new X5BridgeWebView(RuntimeEnvironment.getApplication());
        BridgeCallback[] answer = new BridgeCallback[1];
        webView.registerHandler("locate", (data, callback) -> answer[0] = callback);
        webView.onPageFinished(webView, "https://portal.example/page.html");
        webView.onShouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        webView.onShouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"locate\",\"callbackId\":\"cb2\",\"data\":\"{}\"}]");
        // the handler answers once its work on a background thread is done
        Thread worker = new Thread(() -> answer[0].onCallBack("located"));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();

        String js = Shadows.shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("located"));
    }
}
