package net.dravator.jssdk;

import org.json.JSONObject;

/**
 * Answer to one call from a web page: the page names the function to call back in
 * "callbackActionName"; getCallbackJsAction builds the script that calls it with the data.
 */
public class JsDefaultCallback extends JsCallback2 {

    public final JSONObject request;

    public JsDefaultCallback(JSONObject request) {
        this.request = request;
    }

    public String getCallbackActionName() {
        return request == null ? "" : request.optString("callbackActionName");
    }

    public String getCallbackJsAction(JSONObject data) {
        return "javascript:" + getCallbackActionName() + "(" + (data == null ? "null" : data.toString()) + ")";
    }

    public String getCallbackJsAction(String data) {
        return "javascript:" + getCallbackActionName() + "(" + JSONObject.quote(data == null ? "" : data) + ")";
    }
}
