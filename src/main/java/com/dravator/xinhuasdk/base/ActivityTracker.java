package com.dravator.xinhuasdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the started activities of the process and tells the registered callbacks when the app
 * changes between foreground (first activity started) and background (last activity stopped).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;

    public final List<Callback> callbacks = new ArrayList<>();
    public int startedCount = 0;

    /**
     * Registers the tracker once; later calls keep the first instance.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Callback {
        /**
         * The app came to the foreground: its first activity started.
         */
        void onForeground(Activity activity);

        /**
         * The app went to the background: its last started activity stopped.
         */
        void onBackground(Activity activity);
    }
}
