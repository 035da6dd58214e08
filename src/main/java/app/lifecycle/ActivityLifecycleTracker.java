/*
 * Receives application-wide activity lifecycle callbacks and keeps the shared lifecycle helper's
 * activity list and current activity up to date. Created activities are added unless their intent
 * opts out with a boolean extra, resumed ones become current, stopped ones are cleared only while
 * still current, and destroyed ones are removed. For fragment activities that allow it, it also
 * registers a logging fragment callback and the callbacks collected once from every module
 * registry in the injected service map.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.base.FragmentAware;
import app.log.Logger;

/**
 * One instance per graph, so fragmentCallback and fragmentCallbacks are built once and shared by
 * every activity.
 */
@Singleton
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public Application application;
    public LifecycleHelper lifecycleHelper;
    /**
     * Service map keyed by class name; the entry under the registry interface's name is read as
     * the list of module registries.
     */
    public Map<String, Object> injectedServices;
    /**
     * Logger created on the first qualifying activity and shared by all later fragment managers.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallback;
    /**
     * Module-supplied fragment callbacks; null until the first qualifying activity is created,
     * then filled once and reused.
     */
    public List<FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks;

    @Inject
    public ActivityLifecycleTracker(LifecycleHelper lifecycleHelper, Application application, Map<String, Object> services) {
        this.lifecycleHelper = lifecycleHelper;
        this.application = application;
        this.injectedServices = services;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A missing intent counts as tracked; only an intent whose extra is true keeps the
        // activity out of the helper's list.
        boolean notSkipTrack = activity.getIntent() != null ? !activity.getIntent().getBooleanExtra("is_not_add_activity_list", false) : true;
        if (notSkipTrack) {
            lifecycleHelper.addActivity(activity);
        }

        // Activities that are not FragmentAware get fragment callbacks by default; those that are
        // decide through useFragment.
        boolean shouldCreateFragmentCallback = activity instanceof FragmentAware ? ((FragmentAware) activity).useFragment() : true;

        if (activity instanceof FragmentActivity && shouldCreateFragmentCallback) {
            if (fragmentCallback == null) {
                fragmentCallback = new FragmentLifecycleLogger();
            }

            // Both registrations pass true, so the callbacks also fire for fragments nested in
            // child fragment managers.
            FragmentActivity fragmentActivity = ((FragmentActivity) activity);

            // base lifecycle callback
            fragmentActivity.getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(fragmentCallback, true);

            // Runs once: each module registry appends its callbacks to the new list. The map entry
            // must be present and hold a list of registries, since the cast is unchecked.
            if (fragmentCallbacks == null) {
                fragmentCallbacks = new ArrayList<>();
                List<ModuleCallbackRegistry> callbackRegisters = (List) injectedServices.get(ModuleCallbackRegistry.class.getName());
                for (ModuleCallbackRegistry item : callbackRegisters) {
                    item.registerFragmentCallbacks(application, fragmentCallbacks);
                }
            }

            // Every qualifying activity gets the same callback instances registered on its own
            // fragment manager.
            for (FragmentManager.FragmentLifecycleCallbacks callback : fragmentCallbacks) {
                fragmentActivity.getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(callback, true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The most recently resumed activity becomes the helper's current one.
        lifecycleHelper.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Cleared only if still current, so a stop that arrives after another activity has resumed
        // does not wipe the newer one.
        if (lifecycleHelper.getCurrentActivity() == activity) {
            lifecycleHelper.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal is requested for every destroyed activity, including those skipped at creation
        // by the extra.
        lifecycleHelper.removeActivity(activity);
    }

    /**
     * Logs each fragment lifecycle event as the fragment's string form followed by the event name,
     * after the base implementation runs.
     */
    public static class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            Logger.log(f.toString() + " - onFragmentActivityCreated");
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            Logger.log(f.toString() + " - onFragmentAttached");
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            Logger.log(f.toString() + " - onFragmentCreated");
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Logger.log(f.toString() + " - onFragmentDestroyed");
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            Logger.log(f.toString() + " - onFragmentDetached");
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            Logger.log(f.toString() + " - onFragmentPaused");
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            Logger.log(f.toString() + " - onFragmentResumed");
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
            Logger.log(f.toString() + " - onFragmentStarted");
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
            Logger.log(f.toString() + " - onFragmentStopped");
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            Logger.log(f.toString() + " - onFragmentViewCreated");
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            Logger.log(f.toString() + " - onFragmentViewDestroyed");
        }
    }
}
