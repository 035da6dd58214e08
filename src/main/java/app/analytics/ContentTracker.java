package app.analytics;

import app.model.AnalyticsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * How long each content item was viewed: start and end of a view, with the name of the view.
 */
public class ContentTracker {

    private static final ContentTracker INSTANCE = new ContentTracker();
    private final List<Object[]> views = new ArrayList<>();
    private String viewName;
    private AnalyticsItem current;
    private long startTime;

    public static ContentTracker getInstance() {
        return INSTANCE;
    }

    public void trackViewName(String viewName) {
        this.viewName = viewName;
    }

    public synchronized void trackItemStart(AnalyticsItem item) {
        current = item;
        startTime = System.currentTimeMillis();
    }

    public synchronized void trackItemEnd(AnalyticsItem item) {
        long duration = current == null ? 0 : System.currentTimeMillis() - startTime;
        views.add(new Object[]{viewName, item, duration});
        current = null;
    }

    public synchronized List<Object[]> getViews() {
        return new ArrayList<>(views);
    }
}
