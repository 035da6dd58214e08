package net.dravator.jssdk;

import org.json.JSONObject;

/**
 * Receives the actions a web page sends through JsBridge2 ("xhAppJSBridge").
 */
public interface JsHandler {
    void handle(String action, JSONObject data, JsCallback2 callback);
}
