/*
 * Thin static entry points for a window's system bars: one toggles whether the decor view fits
 * inside the system bars, the other creates a controller for bar colour and icon appearance.
 */
package systembar;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Window system-bar helpers over AndroidX WindowCompat.
 */
public class SystemBarCompat {

    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    public static SystemBarController getController(Window window, View decorView) {
        // Each call creates a new controller bound to this window and decor view.
        return new SystemBarController(window, decorView);
    }
}
