/*
 * Keeps one shared tracker that records viewing in an in-memory list of three-entry arrays: view
 * name, the item or url, and a duration in milliseconds, or for comments the literal "comment",
 * the url and the text. trackItemStart and trackItemEnd form a pair sharing current and startTime,
 * so only one item is timed at a time; the page-name setters only change the name stamped on later
 * records. The report, track and on methods for stays, favourites, praises and comments keep
 * nothing here and hand their arguments to AnalyticsManager. getViews hands out a copy of the
 * list.
 */
package app.analytics;

import app.model.AnalyticsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * How long each content item was viewed: start and end of a view, with the name of the view.
 */
public class ContentTracker {

    private static final ContentTracker INSTANCE = new ContentTracker();
    /**
     * Entries are only ever added; nothing in this class removes them.
     */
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

    public void setPageName(String viewName) {
        trackViewName(viewName);
    }

    /**
     * A second start before an end replaces the item and restarts the clock.
     */
    public synchronized void trackItemStart(AnalyticsItem item) {
        current = item;
        startTime = System.currentTimeMillis();
    }

    public synchronized void trackItemEnd(AnalyticsItem item) {
        // An end with no pending start records zero; otherwise the time since the last start,
        // whatever item is passed: started at 1000 ms and ended at 4500 ms gives 3500.
        long duration = current == null ? 0 : System.currentTimeMillis() - startTime;
        // The view name is read now, so a name set between start and end is the one recorded.
        views.add(new Object[]{viewName, item, duration});
        current = null;
    }

    public void onPageStart(AnalyticsItem item) {
        trackItemStart(item);
    }

    public void onPageEnd(AnalyticsItem item) {
        trackItemEnd(item);
    }

    /** A comment posted on the content at url. */
    public synchronized void onComment(String url, String comment) {
        views.add(new Object[]{"comment", url, comment});
    }

    /** The content at url was left; it was entered at enterTime (milliseconds). */
    public synchronized void onLeave(String url, long enterTime) {
        // Duration is counted from the caller's enterTime, not from trackItemStart: entered at
        // 2000 ms, left at 9000 ms gives 7000.
        views.add(new Object[]{viewName, url, System.currentTimeMillis() - enterTime});
    }

    // The detail screens' page stay, favourite, praise and comment events go out through AnalyticsManager.
    public void reportView(boolean isAdd, String id, String title, String url, String channelId, String channelName, double pagePercent) {
        AnalyticsManager.getInstance().trackPageStayWithTime(isAdd, id, title, url, channelId, channelName, pagePercent);
    }

    public void trackRead(boolean isAdd, String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackPageStay(isAdd, id, title, url, channelId, channelName);
    }

    public void onVisibilityChanged(boolean isAdd, String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackPageStay(isAdd, id, title, url, channelId, channelName);
    }

    public void reportCollect(boolean isAdd, String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackFavorite(isAdd, id, title, url, channelId, channelName);
    }

    public void trackCollect(boolean isAdd, String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackFavorite(isAdd, id, title, url, channelId, channelName);
    }

    public void onCollect(boolean isAdd, String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackFavorite(isAdd, id, title, url, channelId, channelName);
    }

    public void trackPraise(String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackPraise(id, title, url, channelId, channelName);
    }

    public void reportPraise(String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackPraise(id, title, url, channelId, channelName);
    }

    public void onPraise(String id, String title, String url, String channelId, String channelName) {
        AnalyticsManager.getInstance().trackPraise(id, title, url, channelId, channelName);
    }

    public void reportComment(String id, String channelId, String channelName, String title, String url, String replyId) {
        AnalyticsManager.getInstance().trackArticleComment(id, channelId, channelName, title, url, replyId);
    }

    public void trackComment(String id, String channelId, String channelName, String title, String url) {
        AnalyticsManager.getInstance().trackCommentPost(id, channelId, channelName, title, url);
    }

    /**
     * Copies under the lock so callers can iterate while tracking continues; the arrays inside are
     * shared, not copied.
     */
    public synchronized List<Object[]> getViews() {
        return new ArrayList<>(views);
    }
}
