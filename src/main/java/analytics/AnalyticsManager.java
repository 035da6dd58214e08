/*
 * Single entry point for app analytics: it wraps one XYAnalyticsAPI client and forwards event,
 * view and property calls to three tracker objects. The shared instance comes from getInstance,
 * and init must run before any call that reaches the client, or that call throws. Every tracking
 * method first checks isAvailable and returns without effect when it is false. Calls to
 * trackEvent, including those from the news and channel helpers, gain a module_id property once
 * setModuleId has stored a non-empty value.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.analytics.xy.XYAnalyticsAPI;

import tracker.DataTracker;
import tracker.DataTrackerImpl;
import tracker.EventTracker;
import tracker.EventTrackerImpl;
import tracker.ViewTracker;
import tracker.ViewTrackerImpl;

import app.model.AnalyticsItem;

import config.AnalyticsConfig;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager implements EventTracker, DataTracker, ViewTracker {
    public static AnalyticsManager instance;
    /**
     * Null until init runs; isInitialized, getApi, flush, setProperty and reportScreen all depend
     * on it.
     */
    public XYAnalyticsAPI analyticsApi;
    /**
     * Empty means trackEvent adds no module_id to events.
     */
    public String moduleId = "";
    /**
     * The trackers may be set to null from outside; every delegating method then skips the call
     * instead of failing.
     */
    public EventTracker eventTracker = new EventTrackerImpl();
    public DataTracker dataTracker = new DataTrackerImpl();
    public ViewTracker viewTracker = new ViewTrackerImpl();

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            // The second check inside the class lock stops a thread that waited on the lock from
            // creating another instance.
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    // Always false while the configured key is empty, which turns all tracking off
    public static boolean isAvailable() {
        return !TextUtils.isEmpty("");
    }

    /**
     * Sets up the client for a channel and stores appKey in AnalyticsConfig; a null context throws
     * IllegalArgumentException before anything is set.
     */
    public void init(Context context, String appKey, String channel, boolean debugMode,
                     long flushBufferSize, boolean autoTrack, boolean enableDataRecord) {
        if (context == null) {
            throw new IllegalArgumentException("valid context is required");
        }
        analyticsApi = XYAnalyticsAPI.sharedInstance(context, channel);
        AnalyticsConfig.getInstance(context).setAppKey(appKey);
        // The flush interval has a floor of 10000: 3000 becomes 10000, while 15000 is kept.
        XYAnalyticsAPI.setFlushInterval(context, flushBufferSize < 10 * 1000 ? 10 * 1000 : flushBufferSize);
        XYAnalyticsAPI.setAutoTrack(context, autoTrack);
        XYAnalyticsAPI.setDataRecordEnabled(context, enableDataRecord);
        // Debug mode is only switched on here; passing false leaves the client's setting
        // unchanged.
        if (debugMode) {
            analyticsApi.setDebugMode(debugMode);
        }
    }

    public boolean isInitialized() {
        return analyticsApi != null;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * module_id is put into the caller's own map, so a passed map is changed. A null map is
     * replaced only when a module id is set; otherwise null reaches the client. getApi throws
     * IllegalStateException if init has not run.
     */
    public void trackEvent(String eventId, Map<String, Object> properties) {
        if (!isAvailable()) return;
        if (!TextUtils.isEmpty(this.moduleId)) {
            if (properties == null) properties = new HashMap<>();
            properties.put("module_id", this.moduleId);
        }
        getApi().track(eventId, properties);
    }

    /**
     * Goes through trackEvent, so the availability check and module_id apply; null arguments are
     * stored as null values.
     */
    public void onNewsClick(String id, String title, String channelId, String channelName, String url) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("id", id);
        properties.put("title", title);
        properties.put("channel_id", channelId);
        properties.put("channel_name", channelName);
        properties.put("url", url);
        trackEvent("news_click", properties);
    }

    public void onChannelVisible(boolean visible, String channelName) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel_name", channelName);
        // visible true sends channel_show and false sends channel_hide, both with channel_name.
        trackEvent(visible ? "channel_show" : "channel_hide", properties);
    }

    /**
     * Unlike startMiniAppView, this hands straight to the view tracker without first recording the
     * MiniAppView view name.
     */
    public void trackWithFlag(String identifier, String module, boolean trackOnResume) {
        if (!isAvailable()) return;
        if (viewTracker != null) viewTracker.startMiniAppView(identifier, module, trackOnResume);
    }

    public void trackViewName(String viewName) {
        if (!isAvailable()) return;
        getApi().trackView(viewName);
    }

    /**
     * Throws NullPointerException when init has not run, but only after the availability check
     * passes.
     */
    public void flush() {
        if (!isAvailable()) return;
        if (analyticsApi != null) analyticsApi.flush();
        else throw new NullPointerException("you need to invoke init() first!");
    }

    /**
     * The single pair is wrapped in a new map, because registerProperties takes a map.
     */
    public void setProperty(String propertyKey, Object propertyValue) {
        if (!isAvailable()) return;
        if (analyticsApi != null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put(propertyKey, propertyValue);
            analyticsApi.registerProperties(properties);
        } else {
            throw new NullPointerException("you need to invoke init() first!");
        }
    }

    @Override
    public void endMiniAppView(String pageId, String pageName) {
        if (!isAvailable()) return;
        if (viewTracker != null) viewTracker.endMiniAppView(pageId, pageName);
    }

    @Override
    public void startMiniAppView(String identifier, String module, boolean trackOnResume) {
        if (!isAvailable()) return;
        if (viewTracker != null) {
            // The view name is recorded through getApi before delegating, so an uninitialised
            // client throws IllegalStateException here, while the end methods only delegate.
            trackViewName("MiniAppView");
            viewTracker.startMiniAppView(identifier, module, trackOnResume);
        }
    }

    @Override
    public void startPageView(String pageName, boolean trackOnResume) {
        if (!isAvailable()) return;
        if (viewTracker != null) {
            trackViewName("PageView");
            viewTracker.startPageView(pageName, trackOnResume);
        }
    }

    @Override
    public void endPageView(String code) {
        if (!isAvailable()) return;
        if (viewTracker != null) viewTracker.endPageView(code);
    }

    @Override
    public void trackCustomEvent(String eventId, Map<String, Object> properties) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackCustomEvent(eventId, properties);
    }

    public void reportScreen(String screen) {
        if (!isAvailable()) return;
        if (analyticsApi == null) throw new NullPointerException("you need to invoke init() first!");
        analyticsApi.trackScreen(screen);
    }

    /**
     * Guard used by trackEvent and trackViewName; flush, setProperty and reportScreen do their own
     * null checks and throw NullPointerException instead.
     */
    public XYAnalyticsAPI getApi() {
        if (!isInitialized()) {
            throw new IllegalStateException("XYAnalyticsAPI.build().init() must be called before track");
        }
        return analyticsApi;
    }

    @Override
    public void trackItemShare(AnalyticsItem item) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackItemShare(item);
    }

    @Override
    public void trackItemCollect(AnalyticsItem item) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackItemCollect(item);
    }

    @Override
    public void trackItemExposure(AnalyticsItem item) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackItemExposure(item);
    }

    @Override
    public void trackItemComment(AnalyticsItem item) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackItemComment(item);
    }

    @Override
    public void trackItemLike(AnalyticsItem item) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackItemLike(item);
    }

    @Override
    public void trackItemClick(AnalyticsItem item) {
        if (!isAvailable()) return;
        if (eventTracker != null) eventTracker.trackItemClick(item);
    }

    @Override
    public void startModuleView(String pageName, boolean trackOnResume) {
        if (!isAvailable()) return;
        if (viewTracker != null) {
            trackViewName("ModuleView");
            viewTracker.startModuleView(pageName, trackOnResume);
        }
    }

    @Override
    public void endModuleView(String pageName) {
        if (!isAvailable()) return;
        if (viewTracker != null) viewTracker.endModuleView(pageName);
    }

    @Override
    public void updateProperty(String propertyKey, String propertyValue) {
        // Both property methods go to the data tracker, unlike setProperty, which registers on the
        // client directly.
        if (!isAvailable()) return;
        if (dataTracker != null) dataTracker.updateProperty(propertyKey, propertyValue);
    }

    @Override
    public void recordProperty(String propertyKey, String propertyValue) {
        if (!isAvailable()) return;
        if (dataTracker != null) dataTracker.recordProperty(propertyKey, propertyValue);
    }
}
