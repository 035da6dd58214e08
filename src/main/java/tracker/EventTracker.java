/*
 * Declares the content events sent to analytics: one free-form event with its own properties, and
 * six item actions that are each reported from one AnalyticsItem.
 */
package tracker;

import java.util.Map;

import app.model.AnalyticsItem;

/**
 * Content events sent to the XY analytics SDK.
 */
public interface EventTracker {
    void trackCustomEvent(String eventId, Map<String, Object> properties);

    void trackItemShare(AnalyticsItem item);

    void trackItemCollect(AnalyticsItem item);

    void trackItemExposure(AnalyticsItem item);

    void trackItemComment(AnalyticsItem item);

    void trackItemLike(AnalyticsItem item);

    void trackItemClick(AnalyticsItem item);
}
