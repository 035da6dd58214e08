/*
 * Implements the native side of a JavaScript bridge on the micro-app web view. The page signals by
 * navigating to a custom scheme: onShouldOverrideUrlLoading either treats the URL as a return
 * carrying data or asks the page for its queue through flushMessageQueue. Fetched messages are
 * either answers to native calls, matched through responseCallbacks, or requests routed by handler
 * name to messageHandlers or defaultHandler. Outgoing messages wait in startupMessages until
 * onPageFinished injects the bridge script and sends them, and after that they are sent directly
 * on the main thread.
 */
package com.dravator.basic.core.widget.web;

import app.util.LogUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.widget.web.microapp.X5MicroAppWebView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridge.BridgeCallback;
import bridge.BridgeHandler;
import bridge.BridgeMessage;
import bridge.BridgeUtil;
import bridge.DefaultHandler;

public class X5BridgeWebView extends X5MicroAppWebView {
    public final boolean ready = true;

    /**
     * Callbacks waiting for an answer from the page, keyed by the id or function name that comes
     * back; an entry is removed once it is answered.
     */
    public Map<String, BridgeCallback> responseCallbacks = new HashMap<>();
    public Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    public BridgeHandler defaultHandler = new DefaultHandler();

    /**
     * Non-null until the first onPageFinished; while it is non-null, queueOrSend appends here
     * instead of sending.
     */
    public List<BridgeMessage> startupMessages = new ArrayList<>();

    public long uniqueId = 0;

    public X5BridgeWebView(Context context) {
        super(context);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The URL is decoded before its prefixes are checked, so the data in a return URL is
            // readable.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                // On a malformed escape, a percent sign not followed by two hex digits becomes %25
                // and plus becomes %2B before the retry; e.g. 'a%zz+b' becomes 'a%25zz%2Bb', which
                // decodes back to 'a%zz+b' and keeps the plus instead of turning it into a space.
                String encodePercentUrl = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                String encodeJiaHaoUrl = encodePercentUrl.replaceAll("\\+", "%2B");
                url = URLDecoder.decode(encodeJiaHaoUrl, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The return prefix is tested first because it also starts with the general bridge prefix.
        if (url.startsWith("yy://return/")) {
            // 如果是返回数据
            handleResponse(url);
            return true;
        } else if (url.startsWith("yy://")) {
            flushMessageQueue();
            return true;
        } else {
            return super.onShouldOverrideUrlLoading(view, url);
        }
    }


    public void sendMessageToJs(BridgeMessage message) {
        //json内容转成带引号的脚本字符串，转义反斜杠、引号和控制字符
        String messageJson = JSONObject.quote(message.toJson());
        // evaluateJavascript runs only on the main thread, so a call from another thread re-posts
        // itself to the main looper and passes this check there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);", messageJson), null);
        } else {
            // A handler may answer on another thread; the page is called from the main thread.
            new Handler(Looper.getMainLooper()).post(() -> sendMessageToJs(message));
        }
    }

    public void flushMessageQueue() {
        // Only acts on the main thread; a call from any other thread does nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Loads a fetch script and keeps this callback under the name parsed from that script
            // URL, where handleResponse later looks for it.
            callJsWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();", new BridgeCallback() {
                @Override
                public void onCallBack(String data) {
                    // deserializeMessage
                    List<BridgeMessage> list = null;
                    try {
                        // A parse failure drops the whole batch, and an empty batch returns early.
                        list = BridgeMessage.toList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        final BridgeMessage message = list.get(i);
                        String responseId = message.getResponseId();
                        // 是否是response  CallBackHandler
                        if (!TextUtils.isEmpty(responseId)) {
                            BridgeCallback function = responseCallbacks.get(responseId);
                            String responseData = message.getResponseData();
                            if (function != null) {
                                function.onCallBack(responseData);
                            }
                            responseCallbacks.remove(responseId);
                        } else {
                            BridgeCallback responseFunction;
                            //如果有回调id
                            final String callbackId = message.getCallbackId();
                            // When the page supplied a callback id, the handler's answer goes back
                            // as a message whose response id is that callback id; otherwise the
                            // answer is ignored.
                            if (!TextUtils.isEmpty(callbackId)) {
                                responseFunction = new BridgeCallback() {
                                    @Override
                                    public void onCallBack(String data) {
                                        BridgeMessage responseMsg = new BridgeMessage();
                                        responseMsg.setResponseId(callbackId);
                                        responseMsg.setResponseData(data);
                                        //启动消息队列存在时先加入队列，否则直接发送
                                        dispatchMessage(X5BridgeWebView.this, responseMsg);
                                    }
                                };
                            } else {
                                responseFunction = new BridgeCallback() {
                                    @Override
                                    public void onCallBack(String data) {
                                        // do nothing
                                    }
                                };
                            }
                            BridgeHandler handler;
                            // Messages without a handler name go to defaultHandler; a name with no
                            // registered handler leaves handler null, and the message is skipped.
                            if (!TextUtils.isEmpty(message.getHandlerName())) {
                                handler = messageHandlers.get(message.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            LogUtils.debug("WebViewJavascriptBridge.js", " HandleName:" + message.getHandlerName());
                            if (handler != null) {
                                handler.handle(message.getData(), responseFunction);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Same as calling queueOrSend on the given view: the message is queued before the first page
     * finishes and sent directly afterwards.
     */
    public static void dispatchMessage(X5BridgeWebView webView, BridgeMessage message) {
        webView.queueOrSend(message);
    }


    /**
     * Runs the callback stored under the function name found in the return URL, passes it the data
     * from that URL, then removes it; unknown names are ignored.
     */
    public void handleResponse(String data) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(data);
        BridgeCallback responseFunction = responseCallbacks.get(functionName);
        String responseData = BridgeUtil.getDataFromReturnUrl(data);
        if (responseFunction != null) {
            responseFunction.onCallBack(responseData);
            responseCallbacks.remove(functionName);
        }
    }

    /**
     * A later call that yields the same parsed name replaces the earlier callback.
     */
    public void callJsWithCallback(String url, BridgeCallback callback) {
        loadUrl(url);
        String timeStamp = BridgeUtil.parseFunctionName(url);
        responseCallbacks.put(timeStamp, callback);
    }

    public final void queueOrSend(BridgeMessage message) {
        if (this.startupMessages != null) {
            this.startupMessages.add(message);
        } else {
            sendMessageToJs(message);
        }
    }

    /**
     * Null handlers are ignored, and registering the same name again replaces the earlier handler.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessages;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge script is injected after every page load, before any queued messages are sent
        // to it.
        BridgeUtil.loadLocalJs(view, "WebViewJavascriptBridge.js");
        if (getStartupMessage() != null) {
            for (BridgeMessage m : getStartupMessage()) {
                sendMessageToJs(m);
            }
            // Clearing the list makes every later message go out directly, including after later
            // page loads.
            setStartupMessage(null);
        }
    }


    /**
     * Passing null makes messages without a handler name be skipped.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }


    /**
     * A non-null list turns queuing back on until the next onPageFinished.
     */
    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessages = startupMessage;
    }
}
