/*
 * Reads and writes the night-mode choice as a boolean in SpUtils under ThemeHelper.KEY_DARK_MODE.
 * NightModeController is what applies it.
 */
package nightmode;

import android.content.Context;

import app.util.SpUtils;
import app.util.ThemeHelper;

/**
 * The stored night-mode (dark reading) setting.
 */
public class NightModeUtils {

    public static boolean isNightMode(Context context) {
        return SpUtils.getBoolean(context, ThemeHelper.KEY_DARK_MODE);
    }

    public static void setNightMode(Context context, boolean night) {
        SpUtils.putBoolean(context, ThemeHelper.KEY_DARK_MODE, night);
    }
}
