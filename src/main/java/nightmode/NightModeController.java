package nightmode;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Puts the app into night or day mode now.
 */
public class NightModeController {

    public static void applyNightMode(Context context, boolean night) {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
