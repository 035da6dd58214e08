/*
 * Holds one message of the JavaScript bridge queue: a call to a named handler with data and an
 * optional callbackId, or a reply carrying responseId and responseData. toJson writes one message
 * as a JSON object, and toList reads a JSON array of messages back into objects.
 */
package bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One message of the WebViewJavascriptBridge queue, in its JSON form. */
public class BridgeMessage {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() { return callbackId; }
    public void setCallbackId(String callbackId) { this.callbackId = callbackId; }
    public String getResponseId() { return responseId; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public String getResponseData() { return responseData; }
    public void setResponseData(String responseData) { this.responseData = responseData; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getHandlerName() { return handlerName; }
    public void setHandlerName(String handlerName) { this.handlerName = handlerName; }

    /**
     * A null field leaves its key out, because JSONObject.put with a null value removes the
     * mapping; put's checked exception is only logged, so some JSON text is always returned.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("callbackId", callbackId);
            object.put("data", data);
            object.put("handlerName", handlerName);
            object.put("responseData", responseData);
            object.put("responseId", responseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Throws if json is not a JSON array or an element is not an object; an empty array gives an
     * empty list.
     */
    public static List<BridgeMessage> toList(String json) throws Exception {
        List<BridgeMessage> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            BridgeMessage m = new BridgeMessage();
            // A missing key becomes null, and getString turns a non-string value such as a number
            // into its text.
            m.handlerName = object.has("handlerName") ? object.getString("handlerName") : null;
            m.callbackId = object.has("callbackId") ? object.getString("callbackId") : null;
            m.responseData = object.has("responseData") ? object.getString("responseData") : null;
            m.responseId = object.has("responseId") ? object.getString("responseId") : null;
            m.data = object.has("data") ? object.getString("data") : null;
            list.add(m);
        }
        return list;
    }
}
