/*
 * Gives pixel sizes of the screen and status bar, and converts dp to whole pixels, rounded to the
 * nearest, using the system display density.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp-to-pixel conversion on the current display.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen resource and returns 0 when it is not defined.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
