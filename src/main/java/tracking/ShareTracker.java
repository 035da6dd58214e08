package tracking;

import app.model.AnalyticsItem;
import app.stats.StatsReporter;

/**
 * Reports a share of a content item to the statistics service.
 */
public class ShareTracker {

    private static final ShareTracker INSTANCE = new ShareTracker();

    public static ShareTracker getInstance() {
        return INSTANCE;
    }

    public void track(AnalyticsItem item) {
        StatsReporter.getInstance().record("share", "id", item.id, "title", item.title, "url", item.url);
    }
}
