package bridge;

/** Receives the answer data of one bridge message. */
public interface BridgeCallback {
    void onCallBack(String data);
}
