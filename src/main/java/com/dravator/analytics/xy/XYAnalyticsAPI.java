/*
 * Collects analytics events in memory and writes them to the Android log in batches. Each track
 * call merges the registered properties, the event's own properties and the $event, $channel and
 * $time fields into one ordered map and queues it. Once flushInterval has passed since the last
 * flush, that same call logs and clears the whole queue. The recording switch, flush interval and
 * auto-track registration are static, so they apply process-wide.
 */
package com.dravator.analytics.xy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The XY analytics SDK entry point: one shared instance per process that merges the registered
 * properties into each tracked event, queues the events and flushes the queue to the log once the
 * flush interval has passed (or on flush()).
 */
public class XYAnalyticsAPI {
    public static XYAnalyticsAPI instance;
    /**
     * Ten seconds in milliseconds, until setFlushInterval changes it for every instance.
     */
    public static long flushInterval = 10 * 1000;
    public static boolean dataRecordEnabled = true;
    public static boolean autoTrackRegistered;

    public final Context context;
    public final String channel;
    public boolean debugMode;
    public final Map<String, Object> properties = new HashMap<>();
    public final List<Map<String, Object>> events = new ArrayList<>();
    /**
     * Starts at construction, so unless flush is called the first batch is logged no earlier than
     * one interval after the instance is made.
     */
    public long lastFlushTime = System.currentTimeMillis();

    public XYAnalyticsAPI(Context context, String channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    public static synchronized XYAnalyticsAPI sharedInstance(Context context, String channel) {
        // The first call wins: later calls return that instance and ignore their context and
        // channel.
        if (instance == null) {
            instance = new XYAnalyticsAPI(context, channel);
        }
        return instance;
    }

    public static void setFlushInterval(Context context, long milliseconds) {
        flushInterval = milliseconds;
    }

    /**
     * Auto tracking reports each resumed activity as a screen of the shared instance.
     */
    public static void setAutoTrack(Context context, boolean autoTrack) {
        // The callbacks are registered at most once per process, and only when the application
        // context is an Application; passing false returns at once.
        if (!autoTrack || autoTrackRegistered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        autoTrackRegistered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // The callback reports to whichever shared instance exists when an activity
                // resumes, so activities resumed before sharedInstance is first called are not
                // reported.
                if (instance != null) {
                    instance.trackScreen(activity.getClass().getName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * While disabled, tracked events are dropped.
     */
    public static void setDataRecordEnabled(Context context, boolean enabled) {
        dataRecordEnabled = enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public synchronized void registerProperties(Map<String, Object> newProperties) {
        properties.putAll(newProperties);
    }

    public synchronized void track(String eventName, Map<String, Object> eventProperties) {
        if (!dataRecordEnabled) {
            return;
        }
        // Later puts win on equal keys. With properties {a=1} and event properties {a=2, b=3}, the
        // event holds a=2 and b=3, then the three $ fields, which override any caller value of the
        // same name.
        Map<String, Object> event = new LinkedHashMap<>(properties);
        if (eventProperties != null) {
            event.putAll(eventProperties);
        }
        event.put("$event", eventName);
        event.put("$channel", channel);
        event.put("$time", System.currentTimeMillis());
        events.add(event);
        if (debugMode) {
            Log.d("XYAnalyticsAPI", event.toString());
        }
        // The check runs after the event is queued, so the event that crosses the interval is
        // logged in that flush. With the 10000 ms default, an event tracked 12000 ms after the
        // last flush logs the whole queue.
        if (System.currentTimeMillis() - lastFlushTime >= flushInterval) {
            flush();
        }
    }

    public void trackView(String viewName) {
        Map<String, Object> map = new HashMap<>();
        map.put("$view_name", viewName);
        track("$view", map);
    }

    public void trackScreen(String screenName) {
        Map<String, Object> map = new HashMap<>();
        map.put("$screen_name", screenName);
        track("$screen", map);
    }

    public synchronized void flush() {
        for (Map<String, Object> event : events) {
            Log.i("XYAnalyticsAPI", event.toString());
        }
        events.clear();
        lastFlushTime = System.currentTimeMillis();
    }
}
