/*
 * Reads the status bar height from the framework's status_bar_height dimen, or returns 0 when the
 * resource is not found; setTranslucent delegates to app.util2.StatusBarUtils.
 */
package app.util;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setTranslucent(android.app.Activity activity) {
        app.util2.StatusBarUtils.setTransparentStatusBar(activity);
    }
}
