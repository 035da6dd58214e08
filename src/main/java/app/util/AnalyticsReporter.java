package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stay time of web pages, recorded when a page closes.
 */
public class AnalyticsReporter {

    private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();
    private final List<Object[]> stays = new ArrayList<>();

    public static AnalyticsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void recordPageStay(String url, long enterTime) {
        stays.add(new Object[]{url, System.currentTimeMillis() - enterTime});
    }

    public synchronized List<Object[]> getStays() {
        return new ArrayList<>(stays);
    }
}
