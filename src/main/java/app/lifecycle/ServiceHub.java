/*
 * Single-instance holder for the application and the lazily resolved primary and secondary
 * services, plus three string-keyed maps for singletons, shared values and pending values. The
 * lazy wrappers defer building either service until its first get, and the maps start empty.
 */
package app.lifecycle;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.secondary.SecondaryService;
import dagger.Lazy;
import app.primary.PrimaryService;

@Singleton
public class ServiceHub implements TypeRegistry {
    public Lazy<PrimaryService> lazyPrimary;
    public Lazy<SecondaryService> lazySecondary;
    public Application application;

    public final Map<String, Object> singletons = new HashMap<>();
    public final Map<String, Object> sharedValues = new HashMap<>();
    public final Map<String, Object> pendingValues = new HashMap<>();

    @Inject
    public ServiceHub(Lazy<PrimaryService> lazyPrimary, Lazy<SecondaryService> lazySecondary, Application application) {
        this.lazyPrimary = lazyPrimary;
        this.lazySecondary = lazySecondary;
        this.application = application;
    }

}
