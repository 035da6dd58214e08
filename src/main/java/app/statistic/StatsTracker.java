package app.statistic;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * Page statistics per tab. Pages are keyed by their fragment's hashCode: a pager binds each page
 * to its TabInfo; a page's resume records a "tab_view" event and starts its timer, and its
 * destroy records "tab_duration" with the time since the last resume.
 */
public class StatsTracker {

    public static volatile StatsTracker instance;

    public final Map<Integer, TabInfo> tabs = new HashMap<>();
    public final Map<Integer, Long> resumeTimes = new HashMap<>();
    public int currentTab;

    public static StatsTracker getInstance() {
        if (instance == null) {
            synchronized (StatsTracker.class) {
                if (instance == null) {
                    instance = new StatsTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void bind(int pageKey, TabInfo tabInfo) {
        tabs.put(pageKey, tabInfo);
    }

    public void register(int pageKey, TabInfo tabInfo) {
        bind(pageKey, tabInfo);
    }

    public synchronized void putTabInfo(int pageKey, TabInfo tabInfo) {
        tabs.put(pageKey, tabInfo);
    }

    public void addPage(int pageKey, TabInfo tabInfo) {
        putTabInfo(pageKey, tabInfo);
    }

    public synchronized void setCurrentTab(int pageKey) {
        currentTab = pageKey;
    }

    public void setCurrentPage(int pageKey) {
        setCurrentTab(pageKey);
    }

    public synchronized void onPageResume(int pageKey) {
        TabInfo tab = tabs.get(pageKey);
        if (tab == null) {
            return;
        }
        resumeTimes.put(pageKey, System.currentTimeMillis());
        StatsReporter.getInstance().record("tab_view", "tool_type", tab.toolType, "name", tab.name, "id", tab.id);
    }

    /** Records a view of the current tab. */
    public synchronized void track() {
        onPageResume(currentTab);
    }

    public void report() {
        track();
    }

    public void onPageShown() {
        track();
    }

    public synchronized void onPageDestroy(int pageKey) {
        TabInfo tab = tabs.remove(pageKey);
        Long start = resumeTimes.remove(pageKey);
        if (tab != null && start != null) {
            StatsReporter.getInstance().record("tab_duration", "tool_type", tab.toolType, "name", tab.name,
                    "id", tab.id, "duration", System.currentTimeMillis() - start);
        }
    }
}
