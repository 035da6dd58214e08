/*
 * Reads screen metrics and the package's version, and converts dp to pixels. dpToPx uses the given
 * context's display metrics and dpToPxGlobal the system's; both return an unrounded float. The
 * version name is taken from AppContextHolder.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

public class DeviceUtils2 {

    public static float dpToPx(Context context, float dp) {
        // The float result is not rounded: 10 dp at density 2.75 gives 27.5, and the caller
        // decides how to round it.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPxGlobal(float dp) {
        // Uses the system resources' display metrics, not those of any particular context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Same value as getScreenHeight: the full display height in pixels.
     */
    public static int getVisibleScreenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return AppContextHolder.getVersionName(context);
    }

    /**
     * The app's version code, -1 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Reads the int versionCode field of the package's own info; flag 0 asks for no extra
            // data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Widened to float so callers can divide without integer truncation.
     */
    public static float getScreenWidthFloat(Context context) { return getScreenWidth(context); }
}
