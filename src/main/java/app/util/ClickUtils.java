/*
 * Debounces clicks with one global timestamp and a per-key table of timestamps, both static and
 * guarded by the class lock. A click is fast when less than 500 ms have passed since the last
 * accepted click. Only accepted clicks update the time, so a burst of taps is measured from its
 * first tap. applySingleDebouncing wraps a listener, keyed on the view's identity.
 */
package app.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Drops a repeated click that comes within half a second of the last one (globally or per key).
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;
    private static final SparseArray<Long> keyTimes = new SparseArray<>();

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // With lastClickTime at 0 the first call is never fast. Calls at 1000 and 1400 are 400 ms
        // apart, under 500, so the second is dropped.
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick(int key) {
        return isFastClickForKey(key);
    }

    public static synchronized boolean isFastClickForKey(int key) {
        long now = System.currentTimeMillis();
        Long last = keyTimes.get(key);
        // A key seen for the first time has no entry and counts as a normal click.
        boolean fast = last != null && now - last < MIN_INTERVAL;
        if (!fast) {
            keyTimes.put(key, now);
        }
        return fast;
    }

    public static synchronized void resetClickTime() {
        lastClickTime = 0;
        keyTimes.clear();
    }

    public static void applySingleDebouncing(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            // identityHashCode gives each view its own key; two views whose codes collide would
            // share one timer.
            if (!isFastClickForKey(System.identityHashCode(v))) {
                listener.onClick(v);
            }
        });
    }
}
