package tracker;

/**
 * Timed views (pages, modules, mini apps): a start and an end make one view event with its
 * duration.
 */
public interface ViewTracker {
    void startPageView(String pageName, boolean trackOnResume);

    void endPageView(String pageName);

    void startModuleView(String moduleName, boolean trackOnResume);

    void endModuleView(String moduleName);

    void startMiniAppView(String identifier, String module, boolean trackOnResume);

    void endMiniAppView(String identifier, String module);
}
