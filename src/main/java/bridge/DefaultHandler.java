package bridge;

/** Handler for messages that name no handler: answers with an empty response. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handle(String data, BridgeCallback function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
