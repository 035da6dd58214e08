package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * The activities that ActivityLifecycleTracker has seen created and not yet destroyed, in start
 * order, and the one that is currently resumed.
 */
public class LifecycleHelper {
    public Application application;
    public final List<Activity> activityList = new LinkedList<>();
    public Activity currentActivity;

    public LifecycleHelper(Application application) {
        this.application = application;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }
}
