package nui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the NUI speech recognition service (Alibaba's speech SDK with its cloud service, and the
 * microphone it records from): not rebuilt. What the user says is given by a run or a test with
 * {@link #say}; recognize answers it to a request that carries a token (nothing without one) and keeps
 * each request's app key and token.
 */
public final class SpeechServiceStandIn {
    private static volatile String spoken = "";
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private SpeechServiceStandIn() {
    }

    /** What the user says into the microphone next. */
    public static void say(String text) {
        spoken = text;
    }

    /** The requests received, as "appKey/token". */
    public static List<String> getRequests() {
        return requests;
    }

    public static String recognize(String appKey, String token, String language, int timeoutMillis, int idleMillis) {
        requests.add(appKey + "/" + token);
        if (token == null || token.isEmpty()) {
            return "";
        }
        String text = spoken;
        spoken = "";
        return text;
    }
}
