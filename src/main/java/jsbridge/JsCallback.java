package jsbridge;

/**
 * Answers a web page: calls the page's JS function {@code callbackName} with {@code data} (sent as
 * JSON); {@code extra} is what the call carries besides it.
 */
public interface JsCallback {
    void apply(String callbackName, Object data, Object extra);
}
