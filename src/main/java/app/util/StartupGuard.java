package app.util;

/**
 * Guards the splash flow against being run twice within a short time (a new intent or restart
 * right after the flow started).
 */
public class StartupGuard {

    private static final long INTERVAL = 1000L;
    private static long lastTime;

    public static synchronized boolean shouldSkip() {
        long now = System.currentTimeMillis();
        boolean skip = now - lastTime < INTERVAL;
        lastTime = now;
        return skip;
    }
}
