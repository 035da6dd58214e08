package bridge;

/** Handles a message the page sends to a named native handler. */
public interface BridgeHandler {
    void handle(String data, BridgeCallback function);
}
