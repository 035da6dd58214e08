package com.dravator.analytics.xy;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import core.AnalyticsConfig;
import core.LifecycleCallbacks;
import core.PeopleApi;
import core.PersistenceStore;
import core.Store;
import core.SupportChecker;
import core.TweakListener;
import crawler.TweakHandler;
import crawler.ViewCrawler;
import log.Logger;
import com.dravator.analytics.viewcrawler.ViewCrawlerImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics API instance, one per token and application context.
 */
public class AnalyticsApi {

    /**
     * Use getInstance to obtain an instance.
     * @param context The application context you are tracking
     * @param prefsFuture A Future for the referral preferences.
     * @param token The project token
     * @param optOutTrackingDefault whether to opt this user out of tracking on creation
     */
    public AnalyticsApi(Context context, Future<SharedPreferences> prefsFuture, String token, boolean optOutTrackingDefault) {
        this(context, prefsFuture, token, AnalyticsConfig.getInstance(context), optOutTrackingDefault);
    }

    /**
     * Tracks an event without properties.
     *
     * @param eventName          The name of the event to send
     */
    public void trackEvent(String eventName) {
        if (isDisabled()) return;
        trackEvent(eventName, null);
    }

    public static void setFlushInterval(Context context, long milliseconds) {
        AnalyticsConfig.getInstance(context).setFlushInterval(milliseconds);
    }

    public static void setOptOutTracking(Context context, boolean value) {

        AnalyticsConfig config = AnalyticsConfig.getInstance(context);

        config.setOptOut(value);
    }

    public static void setOptInTracking(Context context, boolean value) {

        AnalyticsConfig config = AnalyticsConfig.getInstance(context);

        config.setOptIn(value);
    }

    public boolean isOptedIn() {
        return ! config.isOptedOut();
    }

    public boolean isTrackingEnabled() {
        return !config.isTrackingDisabled();
    }

    public void flush() {
        persistence.flush();
    }

    /**
     * Tracks an event with properties.
     *
     * @param eventName A name for the event.
     * @param properties A JSONObject containing the key value pairs of the properties to include in
     *                   this event. Pass null if no extra properties exist.
     * @see JSONObject
     */
    public void trackEvent(String eventName, JSONObject properties) {
        if (isDisabled()) return;
        trackEvent(eventName, properties, false);
    }

    public void trackEvent(String eventName, JSONObject properties, boolean isAutomaticRevenue) {
        // Every public overload ends here, and each one checks the per-token opt-out first, so
        // nothing is timed, merged or queued for an opted-out token.
        if (isDisabled()) return;
        Long eventBegin;
        // The start time is consumed before the payload is built, so the timer is cleared even
        // when a JSONException later drops the event. Holding the lock keeps the in-memory map and
        // the persisted copy in step with timeEvent and optOutTracking.
        synchronized (timeEvents) {
            eventBegin = timeEvents.get(eventName);
            timeEvents.remove(eventName);
            persistence.removeTimeEvent(eventName);
        }

        try {
            final JSONObject dataObj = new JSONObject();

            // Super properties go in first, so the duration, first-day flag and caller properties
            // put after them overwrite any super property with the same key.
            persistence.addSuperProperties(dataObj);

            // Duration in seconds since timeEvent was called for this event
            if (null != eventBegin) {
                // Both times are converted to seconds and the difference is formatted to three
                // decimals. For example, a start 1500 ms ago gives "1.500". The fixed locale keeps
                // the output the same whatever the device locale is.
                final Double eventBeginDouble = ((double) eventBegin) / 1000.0;
                final Double timeSeconds = ((double) System.currentTimeMillis()) / 1000.0;
                dataObj.put("$event_duration",
                        String.format(Locale.CHINA, "%.3f", timeSeconds - eventBeginDouble));
            }

            dataObj.put("$is_first_day", persistence.isFirstDay());

            if (null != properties) {
                final Iterator<?> propIter = properties.keys();
                while (propIter.hasNext()) {
                    final String key = (String) propIter.next();
                    // Keys holding JSON null are skipped rather than copied, so they cannot blank
                    // out a super property of the same name.
                    if (properties.isNull(key)) continue;
                    dataObj.put(key, properties.get(key));
                }
            }

            // The distinct id is read at enqueue time, so an identify call made after this line
            // does not change this event.
            final MessageQueue.TrackMessage message = new MessageQueue.TrackMessage(eventName, dataObj, token, getDistinctId(), isAutomaticRevenue);
            messages.enqueueTrack(message);
            // The handler is null whenever the view crawler is the no-op one.
            if (null != tweakHandler) {
                tweakHandler.onEvent(eventName);
            }
        } catch (JSONException e) {
            Logger.error(LOGTAG, "Exception tracking event " + eventName, e);
        }
    }

    /**
     * Track an event with the properties given as a Map.
     *
     * @param eventName name of event to track
     * @param properties Map representing the properties of the event. If null, this
     *    behaves identically to trackEvent(String, null).
     */
    public void trackMap(String eventName, Map<String,Object> properties) {
        if (isDisabled()) return;
        if (null == properties) {
            trackEvent(eventName, null);
        } else {
            // A null key makes the JSONObject map constructor throw NullPointerException. In that
            // case the whole event is dropped and only a warning is logged.
            try {
                trackEvent(eventName, new JSONObject(properties));
            } catch (NullPointerException e) {
                Logger.warn(LOGTAG, "Can't have null keys in the properties of trackMap!");
            }
        }
    }

    /**
     * Removes a previously registered super property.
     *
     * @param superPropertyName name of the property to unregister
     */
    @SuppressWarnings("unused")
    public void unregisterSuperProperty(String superPropertyName) {
        if (isDisabled()) return;
        persistence.unregisterSuperProperty(superPropertyName);
    }

    @SuppressWarnings("unused")
    public void addTweakListener(final TweakListener listener) {
        if (isDisabled()) return;
        persistence.addTweakListener(listener);
    }

    public PeopleApi createPeopleApi(String token, ViewCrawler viewCrawler) {
        return new PeopleApi(context, token, viewCrawler);
    }

    /**
     * Stores the given distinct id and passes the resulting id on to the people API.
     *
     * @param distinctId
     */
    public void identify(String distinctId) {
        if (isDisabled()) return;
        // Setting the identity and reading it back happen under one lock, so the people API gets
        // the id the store actually holds, not necessarily the argument.
        synchronized (persistence) {
            persistence.setIdentity(distinctId);

            final String currentIdentity = persistence.getDistinctId();
            people.setDistinctId(currentIdentity);
        }
    }

    /**
     * Starts timing the given event; the next trackEvent call for it adds "$event_duration".
     *
     * @param eventName the name of the event to time
     */
    public void timeEvent(final String eventName) {
        if (isDisabled()) return;
        final Long writeTime = System.currentTimeMillis();
        synchronized (timeEvents) {
            // A second call for the same name before it is tracked replaces the earlier start
            // time.
            timeEvents.put(eventName, writeTime);
            persistence.saveTimeEvent(eventName, writeTime);
        }
    }

    /**
     * Returns the string id currently being used to uniquely identify the user associated
     * with events sent using this instance.
     */
    public String getDistinctId() {
        return persistence.getDistinctId();
    }

    /**
     * Register properties that will be sent with every subsequent call to trackEvent.
     *
     * @param superProperties A {@link JSONObject} containing super properties to register
     * @see #unregisterSuperProperty(String)
     */
    public void registerSuperProperties(JSONObject superProperties) {
        if (isDisabled()) return;
        persistence.registerSuperProperties(superProperties);
    }

    /**
     * Register super properties for events, passed as a Map.
     * Otherwise, this method is equivalent to {@link #registerSuperProperties(JSONObject)}
     * @param superPropertiesMap Map containing the properties you want to register
     */
    public void registerSuperPropertiesMap(Map<String, Object> superPropertiesMap) {
        if (isDisabled()) return;
        if (null == superPropertiesMap) {
            Logger.debug(LOGTAG, "registerSuperPropertiesMap does not accept null properties");
            return;
        }

        try {
            registerSuperProperties(new JSONObject(superPropertiesMap));
        } catch (NullPointerException e) {
            Logger.warn(LOGTAG, "Can't have null keys in the properties of registerSuperPropertiesMap");
        }
    }

    public boolean hasUnsentEvents() {
        return persistence.hasUnsentEvents();
    }

    @SuppressWarnings("unused")
    public void clearPreferences() {
        persistence.clearPreferences();
    }

    public void setVerboseLogging(boolean verbose) {
        if (verbose) {
            Logger.setLevel(2);
        } else {
            Logger.setLevel(5);
        }
    }

    public boolean isDisabled() {
        return persistence.hasOptedOut(token);
    }

    public void onSessionStart() {
        lastActiveTime = System.currentTimeMillis();
        requestFlush();
        viewCrawler.onSessionStart();
    }

    // Resets the session id when going to the background and starts a new session
    // after more than 15 minutes since the last session start.
    public void onBackground(boolean isBackground) {
        if (isBackground && null != messages) {
            messages.resetSessionId();
            Logger.debug(LOGTAG, "resetSessionId");
            // Background always gets a fresh session id. A new session starts only if more than
            // 900000 ms (15 × 60 × 1000) have passed since the last onSessionStart. A
            // lastActiveTime of 0 means no session has started yet, so no new session is started.
            if (lastActiveTime > 0 && (System.currentTimeMillis() - lastActiveTime > 15 * 60 * 1000)) {
                messages.startNewSession();
            }
        }
    }

    @TargetApi(14)
    public void registerLifecycleCallbacks() {
        // Activity callbacks can only be registered on an Application, so other contexts get no
        // automatic lifecycle handling.
        if(context.getApplicationContext() instanceof Application) {
            lifecycleCallbacks = new LifecycleCallbacks(this, config);
            Application app = (Application)context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        else {
            Logger.info(LOGTAG, "Context is not an Application, Mixpanel will not automatically show in-app notifications or A/B test experiments. We won't be able to automatically flush on an app background.");
        }
    }

    public static void forEachInstance(InstanceVisitor visitor) {
        // The visitor runs while the registry lock is held. A visitor that creates an instance for
        // a new token changes the map during iteration.
        synchronized (instances) {
            for (Map<Context, AnalyticsApi> contextMap : instances
                    .values()) {
                for (AnalyticsApi instance : contextMap.values()) {
                    visitor.visit(instance);
                }
            }
        }
    }

    public interface InstanceVisitor {
        public void visit(AnalyticsApi instance);
    }

    /**
     * Only the first token's first context entry is checked, in HashMap iteration order, which is
     * unspecified. If that entry is absent, null is returned even when other tokens have
     * instances.
     */
    public static AnalyticsApi getAnyInstance() {
        final Map<String, Map<Context, AnalyticsApi>> instances = AnalyticsApi.instances;
        AnalyticsApi instance = null;

        Iterator instanceIterator = instances.entrySet().iterator();
        if (instanceIterator.hasNext()) {
            Map.Entry<String, Map<Context, AnalyticsApi>> instanceMapEntry = (Map.Entry<String, Map<Context, AnalyticsApi>>)instanceIterator.next();
            Map<Context, AnalyticsApi> instanceMap = instanceMapEntry.getValue();
            Iterator contextInstanceIterator = instanceMap.entrySet().iterator();
            if (contextInstanceIterator.hasNext()) {
                Map.Entry<Context, AnalyticsApi> contextInstanceMapEntry =
                        (Map.Entry<Context, AnalyticsApi>)contextInstanceIterator.next();
                instance = contextInstanceMapEntry.getValue();
                if (null != instance) {
                    return instance;
                }
            }
        }

        return null;
    }

    /**
     * Factory method to acquire an instance.
     *
     * @param context The application context you are tracking
     * @param token The project token
     * @return an instance associated with your project, or null if context or token is null
     */
    public static AnalyticsApi getInstance(Context context, String token) {
        return getInstanceInternal(context, token, false);
    }

    /**
     * Instances are keyed by token and then by application context, so every Activity of one app
     * shares one instance per token. The last flag is passed on as the opt-out-on-creation flag.
     */
    public static AnalyticsApi getInstanceInternal(Context context, String token, boolean optOutTrackingDefault){
        if (null == token || null == context) {
            return null;
        }
        synchronized (instances) {
            Context appContext = context.getApplicationContext();


            AnalyticsApi instance = null;
            // The referral preferences are loaded once and shared by all tokens.
            if (null == referralPreferences) {
                referralPreferences = preferencesLoader.load(context, "com.mixpanel.android.mpmetrics.ReferralInfo", null);
            }

            Map<Context, AnalyticsApi> instanceMap = instances.get(token);

            if (null == instanceMap) {
                instanceMap = new HashMap<Context, AnalyticsApi>();
                instances.put(token, instanceMap);
            }

            instance = instanceMap.get(appContext);

            // The token's map is created even when the device is unsupported. In that case null is
            // returned and nothing is cached.
            if (instance == null && SupportChecker.isSupported(appContext)) {
                instance = new AnalyticsApi(appContext, referralPreferences, token, optOutTrackingDefault);
                instanceMap.put(appContext, instance);
            }

            return instance;
        }
    }

    public MessageQueue getMessages() {
        return MessageQueue.getInstance(context);
    }

    public void requestFlush() {
        if (isDisabled()) return;
        messages.enqueueFlush(new MessageQueue.FlushMessage(token));
    }

    public void requestFlushNoWait() {
        if (isDisabled()) return;
        messages.enqueueFlush(new MessageQueue.FlushMessage(token, false));
    }

    public class NoOpViewCrawler implements ViewCrawler {
        public NoOpViewCrawler(Store store) {
            this.store = store;
        }

        @Override
        public void updateBindings(JSONArray bindings) {
        }

        @Override
        public void updateTweaks(JSONArray tweaks) {
        }

        @Override
        public void start() {
        }

        @Override
        public void onSessionStart() {
        }

        public final Store store;
    }

    public LifecycleCallbacks lifecycleCallbacks;
    public final Context context;
    public final AnalyticsConfig config;
    public final ViewCrawler viewCrawler;
    public final TweakHandler tweakHandler;
    public final Map<String, Long> timeEvents;
    public final String token;
    public final PeopleApi people;
    public final MessageQueue messages;
    public final PersistenceStore persistence;

    public long lastActiveTime = 0;

    public static final PreferencesLoader preferencesLoader = new PreferencesLoader();
    public static final Store mStore = new Store();
    private static final String LOGTAG = "XYAnalyticsAPI.API";

    public static Future<SharedPreferences> referralPreferences;

    // Maps each token to its instances per application context
    public static final Map<String, Map<Context, AnalyticsApi>> instances = new HashMap<String, Map<Context, AnalyticsApi>>();
    /**
     * The crawler is built from this.context and this.token, not from the arguments, so those
     * fields must be assigned before this is called.
     */
    public ViewCrawler createViewCrawler(Context context, String token) {
        if (config.isViewCrawlerDisabled()) {
            Logger.info(LOGTAG, "DisableViewCrawler is set to true. Web Configuration, A/B Testing, and Dynamic Tweaks are disabled.");
            return new NoOpViewCrawler(mStore);
        }
        return new ViewCrawlerImpl(this.context, this.token, this, mStore);
    }

    /**
     * Field order matters. getTweakHandler reads viewCrawler, loadTimeEvents needs persistence,
     * and optOutTracking uses messages, persistence and timeEvents, so all of them must exist
     * before the opt-out step.
     */
    public AnalyticsApi(Context context, Future<SharedPreferences> referrerPreferences, String token, AnalyticsConfig config, boolean optOutTrackingDefault) {
        this.context = context;
        this.token = token;
        this.config = config;
        this.viewCrawler = createViewCrawler(context, token);
        this.tweakHandler = getTweakHandler();
        this.persistence = createPreferences(context, referrerPreferences, token);
        this.timeEvents = persistence.loadTimeEvents();
        this.messages = getMessages();

        if (optOutTrackingDefault) {
            optOutTracking();
        }

        // The people API is created after any opt-out, so it starts with the distinct id left
        // after the store was cleared.
        people = createPeopleApi(token, this.viewCrawler);
        people.setDistinctId(persistence.getDistinctId());
        if (!config.isPeopleDisabled()) {
            messages.registerPeopleApi(this.people);
        }

        registerLifecycleCallbacks();
        this.viewCrawler.start();

        Bootstrap.init();
    }

    public TweakHandler getTweakHandler() {
        if (this.viewCrawler instanceof ViewCrawlerImpl) {
            return (TweakHandler) viewCrawler;
        } else {
            return null;
        }
    }

    /**
     * The opt-out flag is written last. Until then isDisabled stays false, and once it is set
     * every guarded method on this instance returns early.
     */
    public void optOutTracking() {
        getMessages().enqueueClear(new MessageQueue.ClearMessage(token));

        persistence.clearAll();

        synchronized (timeEvents) {
            // The in-memory map and the persisted time events are cleared together, under the same
            // lock that trackEvent and timeEvent use.
            timeEvents.clear();
            persistence.clearTimeEvents();
        }

        persistence.setOptOut(true, token);
    }

    public void optInTracking() {
        optInTracking(null, null);

    }
    public void optInTracking(String distinct_id, JSONObject properties) {
        // The opt-out flag is cleared first because identify and trackEvent both return early
        // while it is set. Without this, the $opt_in event would never be queued.
        persistence.setOptOut(false, token);

        if (null != distinct_id) {
            identify(distinct_id);
        }

        trackEvent("$opt_in", properties);
    }


    public PersistenceStore createPreferences(final Context context, Future<SharedPreferences> referralPreferences, final String token) {
        final PreferencesLoader.Listener listener = new PreferencesLoader.Listener() {
            @Override
            public void onLoaded(final SharedPreferences newPreferences) {
            }
        };

        // Stored properties and time events are kept per token. Device info goes in one file
        // shared by every token.
        final String preferencesName = "com.dravator.analytics.xy.XYAnalyticsAPI_" + token;

        final Future<SharedPreferences> storedPreferences = preferencesLoader.load(context, preferencesName, listener);
        final Future<SharedPreferences> timeEventsPreferences = preferencesLoader.load(context, "com.dravator.analytics.xy.XYAnalyticsAPI.TimeEvents_" + token, null);

        // These preferences are shared by all tokens
        final Future<SharedPreferences> deviceInfoPreferences = preferencesLoader.load(context, "com.dravator.analytics.xy.XYAnalyticsAPI", null);

        return new PersistenceStore(context, referralPreferences, storedPreferences, timeEventsPreferences, deviceInfoPreferences);
    }
}
