package app.tracker;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Home pages that hold horizontal refresh layouts inside a swiping pager register here; while one
 * is registered, those layouts keep horizontal drags from the parent pager.
 */
public class ScrollGate {

    public static final ScrollGate INSTANCE = new ScrollGate();
    private static final Set<String> pages = new LinkedHashSet<>();

    public synchronized void register(String pageName) {
        pages.add(pageName);
    }

    public synchronized void unregister(String pageName) {
        pages.remove(pageName);
    }

    public static synchronized boolean isActive() {
        return !pages.isEmpty();
    }

    public static boolean isEnabled(Context context) {
        return context != null && isActive();
    }
}
