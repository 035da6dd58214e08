/*
 * Keeps opened-push rows in process-wide static memory, each stamped with the channel current at
 * click time.
 */
package push;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts push messages that were opened, per channel.
 */
public class PushTracker {

    private static String channel;
    private static final List<String[]> clicks = new ArrayList<>();

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }

    public static synchronized void trackPushClick(boolean fromNotification, String id, String title) {
        // Row order: "true" or "false" for fromNotification, then id, title, and channel, which is
        // null until setChannel runs.
        clicks.add(new String[]{String.valueOf(fromNotification), id, title, channel});
    }

    public static synchronized List<String[]> getClicks() {
        // Returns a copy of the list, so clicks recorded later never show up in a list already
        // returned.
        return new ArrayList<>(clicks);
    }
}
