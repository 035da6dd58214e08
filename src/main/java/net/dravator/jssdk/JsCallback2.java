package net.dravator.jssdk;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer channel of one page request: the page names the function to call back; the script
 * built here calls it with the data as JSON.
 */
public abstract class JsCallback2 {

    public abstract String getCallbackActionName();

    public String getCallbackJsAction(Object data) {
        String json;
        if (data == null || data == kotlin.Unit.INSTANCE) {
            json = "null";
        } else if (data instanceof JSONObject || data instanceof JSONArray) {
            json = data.toString();
        } else if (data instanceof String) {
            json = JSONObject.quote((String) data);
        } else {
            json = new Gson().toJson(data);
        }
        return "javascript:" + getCallbackActionName() + "(" + json + ")";
    }
}
