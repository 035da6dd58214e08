/*
 * Provider that builds a new lifecycle helper from the application on each get; create wraps an
 * application provider and newInstance builds directly from an application, with no caching in
 * either.
 */
package app.lifecycle;

import android.app.Application;

import javax.inject.Provider;

public final class LifecycleHelperFactory implements Provider<LifecycleHelper> {
    public final Provider<Application> applicationProvider;

    public LifecycleHelperFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LifecycleHelper get() {
        return newInstance(applicationProvider.get());
    }

    public static LifecycleHelperFactory create(Provider<Application> applicationProvider) {
        return new LifecycleHelperFactory(applicationProvider);
    }

    public static LifecycleHelper newInstance(Application application) {
        return new LifecycleHelper(application);
    }
}
