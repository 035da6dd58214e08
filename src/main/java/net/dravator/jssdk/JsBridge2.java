package net.dravator.jssdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/**
 * The object added to the web view as "xhAppJSBridge": the page posts one JSON message
 * {actionName, data, callbackActionName}; the action runs on the main thread in the handler.
 */
public class JsBridge2 {

    public final Activity activity;
    public final JsHandler handler;

    public JsBridge2(Activity activity, JsHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void nativeCall(String message) {
        final JSONObject request;
        try {
            request = new JSONObject(message);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final String action = request.optString("actionName");
        final JSONObject data = request.optJSONObject("data");
        final JsCallback2 callback = new JsCallback2() {
            @Override
            public String getCallbackActionName() {
                return request.optString("callbackActionName");
            }
        };
        activity.runOnUiThread(() -> handler.handle(action, data, callback));
    }
}
