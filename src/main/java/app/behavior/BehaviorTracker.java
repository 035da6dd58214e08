/*
 * Every event goes through the private record method, which builds an ordered map of the event
 * name, the current time, the user and the page, then any extra key/value pairs, and appends it
 * under the instance lock. The many alias methods forward to trackIds, trackPageEnter or
 * trackPageExit, so each alias writes the same event name as its target. userId and pageName are
 * read when an event is recorded, so each event carries the values set before it. getEvents gives
 * out a snapshot taken under the same lock.
 */
package app.behavior;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records user behaviour (page, content and advert events) with the current user and page, in
 * the order they happen, for the behaviour report.
 */
public class BehaviorTracker {

    private static final BehaviorTracker INSTANCE = new BehaviorTracker();
    /**
     * Entries are only appended here; readers get copies through getEvents.
     */
    private final List<Map<String, Object>> events = new ArrayList<>();
    /**
     * Set without the lock; record reads whatever value is current at that moment.
     */
    private String userId;
    private String pageName;

    public static BehaviorTracker getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public synchronized List<Map<String, Object>> getEvents() {
        // The copy is shallow: the list is new, but the event maps inside it are the same objects.
        return new ArrayList<>(events);
    }

    private synchronized void record(String event, Object... keyValues) {
        // LinkedHashMap keeps the order event, time, userId, page, then the pairs in call order.
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("event", event);
        e.put("time", System.currentTimeMillis());
        e.put("userId", userId);
        e.put("page", pageName);
        // Arguments are read as key/value pairs, and an odd trailing key is dropped: ("a", 1, "b")
        // stores only a=1. A pair key equal to a base key such as "page" overwrites that base
        // value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // String.valueOf turns a null key into the key "null".
            e.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        events.add(e);
    }

    public void track(int type, int action, String id) {
        record("track", "type", type, "action", action, "id", id);
    }

    public void trackIds(int type, String ids) {
        record("track", "type", type, "ids", ids);
    }

    /** The same as trackIds: the lists call it by these names too. */
    public void track(int type, String ids) { trackIds(type, ids); }

    /**
     * This overload (int, String) is trackIds. The four-argument record is a page exit instead.
     */
    public void record(int type, String ids) { trackIds(type, ids); }

    public void trackAction(int type, int action, String id) {
        record("action", "type", type, "action", action, "id", id);
    }

    public void trackAppDuration(long startTime) {
        // The duration is measured at call time: a start of 1000 and a clock of 4000 store 3000.
        record("appDuration", "start", startTime, "duration", System.currentTimeMillis() - startTime);
    }

    public void trackChannelSelected(String name) {
        record("channelSelected", "name", name);
    }

    public void trackEvent(int type, int action, String id) {
        record("event", "type", type, "action", action, "id", id);
    }

    /**
     * The given string becomes the event name itself, not a value under "event".
     */
    public void trackEvent(String event, String value) {
        record(event, "value", value);
    }

    public void trackPageEnter(int type, int action, String id) {
        record("pageEnter", "type", type, "action", action, "id", id);
    }

    /**
     * enterTime is kept as the string passed in; no duration is worked out here.
     */
    public void trackPageExit(int type, int action, String id, String enterTime) {
        record("pageExit", "type", type, "action", action, "id", id, "enterTime", enterTime);
    }

    /** The same as trackPageEnter: the pages call it by these names too. */
    public void onPageEnter(int type, int action, String id) { trackPageEnter(type, action, id); }

    public void onPageStart(int type, int action, String id) { trackPageEnter(type, action, id); }

    public void recordBehavior(int type, int action, String id) { trackPageEnter(type, action, id); }

    public void report(int type, int action, String id) { trackPageEnter(type, action, id); }

    public void trackEnter(int type, int action, String id) { trackPageEnter(type, action, id); }

    public void trackStart(int type, int action, String id) { trackPageEnter(type, action, id); }

    public void trackViewStart(int type, int action, String id) { trackPageEnter(type, action, id); }

    /** The same as trackPageExit: the pages call it by these names too. */
    public void onPageEnd(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void onPageExit(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void record(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void recordBehaviorSince(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void report(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void reportBehavior(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    /**
     * Unlike the three-argument track, which writes a "track" event, this four-argument form
     * records a page exit.
     */
    public void track(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void trackEnd(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void trackExit(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void trackLeave(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    public void trackViewEnd(int type, int action, String id, String enterTime) { trackPageExit(type, action, id, enterTime); }

    /** The kind of page that the next page events come from. */
    public void setPageType(String pageType) {
        // This only records a "pageType" event. It does not change pageName, so the "page" of
        // later events stays the same.
        record("pageType", "type", pageType);
    }

    public void trackPageStart(Object item) {
        // The item is stored as the object itself, so later changes to it show in the stored
        // event.
        record("pageStart", "item", item);
    }

    public void trackPageEnd(Object item) {
        record("pageEnd", "item", item);
    }

    public void trackComment() {
        // With no pairs, the event holds only the four base fields.
        record("comment");
    }

    public void trackPraise(Object item) {
        record("praise", "item", item);
    }

    public void trackCollect(Object item) {
        record("collect", "item", item);
    }
}
