/*
 * Contract a module implements to contribute callbacks: each method gets a context and appends its
 * fragment, event or activity callbacks to the caller's list, or registers with a watcher.
 */
package app.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.base.EventCallback;
import app.module.WatcherHost;

import java.util.List;

public interface ModuleCallbackRegistry {
    void registerFragmentCallbacks(Context context, List<FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks);

    void registerEventCallbacks(Context context, List<EventCallback> callbacks);

    void registerActivityCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> callbacks);

    void registerWatchers(Context context, WatcherHost.Watcher watcher);
}
