package app.util;

/**
 * Tracks how far the app's start went in this process. It stays -1 until the splash marks a stage,
 * so a page restored by the system after the process was killed can send the user back to the start.
 */
public class StartupTracker {

    private static final StartupTracker INSTANCE = new StartupTracker();

    private int appStatus = -1;

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public void markStage(int stage) {
        appStatus = stage;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
