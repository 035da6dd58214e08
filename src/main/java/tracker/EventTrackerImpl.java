/*
 * Sends custom events and item events through AnalyticsManager's API. Each item action maps to a
 * fixed event id and goes through trackItem. trackItem copies seven fields of the item into a new
 * map, so every item event carries the same keys.
 */
package tracker;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsManager;
import app.model.AnalyticsItem;

/**
 * Sends the content events through AnalyticsManager's SDK instance (which throws until init ran).
 */
public class EventTrackerImpl implements EventTracker {

    @Override
    public void trackCustomEvent(String eventId, Map<String, Object> properties) {
        // The caller's map goes to the SDK as given, with no item fields added.
        AnalyticsManager.getInstance().getApi().track(eventId, properties);
    }

    @Override
    public void trackItemShare(AnalyticsItem item) {
        trackItem("item_share", item);
    }

    @Override
    public void trackItemCollect(AnalyticsItem item) {
        trackItem("item_collect", item);
    }

    @Override
    public void trackItemExposure(AnalyticsItem item) {
        trackItem("item_exposure", item);
    }

    @Override
    public void trackItemComment(AnalyticsItem item) {
        trackItem("item_comment", item);
    }

    @Override
    public void trackItemLike(AnalyticsItem item) {
        trackItem("item_like", item);
    }

    @Override
    public void trackItemClick(AnalyticsItem item) {
        trackItem("item_click", item);
    }

    /**
     * item must be non-null, because its getters are called with no check; a null field value is
     * put into the map as it is.
     */
    public final void trackItem(String eventId, AnalyticsItem item) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("item_id", item.getId());
        properties.put("item_title", item.getTitle());
        properties.put("item_url", item.getUrl());
        properties.put("channel_id", item.getChannelId());
        properties.put("channel_name", item.getChannelName());
        properties.put("content_type", item.getContentType());
        properties.put("publish_time", item.getPublishTime());
        AnalyticsManager.getInstance().getApi().track(eventId, properties);
    }
}
