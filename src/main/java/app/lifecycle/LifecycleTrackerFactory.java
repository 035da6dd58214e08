/*
 * Provider for the activity lifecycle tracker that resolves its three dependencies (lifecycle
 * helper, application, service map) from their own providers and passes them to the tracker's
 * constructor. Each get builds a new tracker, so any single-instance behaviour has to come from
 * the code that holds this provider.
 */
package app.lifecycle;

import android.app.Application;

import java.util.Map;

import javax.inject.Provider;

public final class LifecycleTrackerFactory implements Provider<ActivityLifecycleTracker> {

    public final Provider<LifecycleHelper> lifecycleHelperProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<Map<String, Object>> servicesProvider;



    public LifecycleTrackerFactory(Provider<LifecycleHelper> helperProvider,
                                                   Provider<Application> applicationProvider, Provider<Map<String, Object>> servicesProvider) {
        this.lifecycleHelperProvider = helperProvider;
        this.applicationProvider = applicationProvider;
        this.servicesProvider = servicesProvider;
    }

    @Override
    public ActivityLifecycleTracker get() {
        // The providers are queried only here, in helper, application, map order, so their values
        // are fixed when a tracker is built, not when the factory is created.
        return newInstance(lifecycleHelperProvider.get(), applicationProvider.get(), servicesProvider.get());
    }


    public static LifecycleTrackerFactory create(Provider<LifecycleHelper> helperProvider,
                                                 Provider<Application> applicationProvider, Provider<Map<String, Object>> servicesProvider) {
        return new LifecycleTrackerFactory(helperProvider, applicationProvider, servicesProvider);

    }

    /**
     * Builds a tracker from ready values without going through any provider.
     */
    public static ActivityLifecycleTracker newInstance(LifecycleHelper lifecycleHelper, Application application,
                                                       Map<String, Object> servicesMap) {
        return new ActivityLifecycleTracker(lifecycleHelper, application, servicesMap);
    }
}
