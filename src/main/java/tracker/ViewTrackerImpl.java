package tracker;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsManager;

/**
 * Keeps the start time of each open view; ending it tracks one event with the duration, unless
 * the start said not to report it (already reported within the frequency window).
 */
public class ViewTrackerImpl implements ViewTracker {
    public final Map<String, Long> startTimes = new HashMap<>();

    @Override
    public void startPageView(String pageName, boolean trackOnResume) {
        start("page:" + pageName, trackOnResume);
    }

    @Override
    public void endPageView(String pageName) {
        end("page:" + pageName, "page_view", "page_id", pageName, null);
    }

    @Override
    public void startModuleView(String moduleName, boolean trackOnResume) {
        start("module:" + moduleName, trackOnResume);
    }

    @Override
    public void endModuleView(String moduleName) {
        end("module:" + moduleName, "module_view", "module_id", moduleName, null);
    }

    @Override
    public void startMiniAppView(String identifier, String module, boolean trackOnResume) {
        start("mini_app:" + identifier, trackOnResume);
    }

    @Override
    public void endMiniAppView(String identifier, String module) {
        end("mini_app:" + identifier, "mini_app_view", "mini_app_id", identifier, module);
    }

    public final synchronized void start(String key, boolean report) {
        // A view that is not reported is remembered with -1, so its end sends nothing.
        startTimes.put(key, report ? System.currentTimeMillis() : -1L);
    }

    public final synchronized void end(String key, String eventId, String idKey, String id, String path) {
        Long start = startTimes.remove(key);
        if (start == null || start < 0) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put(idKey, id);
        if (path != null) {
            properties.put("path", path);
        }
        properties.put("duration", System.currentTimeMillis() - start);
        AnalyticsManager.getInstance().getApi().track(eventId, properties);
    }
}
