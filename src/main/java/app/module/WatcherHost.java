package app.module;

/**
 * Holds the watchers that modules register through ModuleCallbackRegistry.
 */
public class WatcherHost {
    public interface Watcher {
    }
}
