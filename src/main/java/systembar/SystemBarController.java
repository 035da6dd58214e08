package systembar;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar colour and icon appearance of one window (appearance 2: dark icons on a light bar,
 * anything else: light icons).
 */
public class SystemBarController {

    private final Window window;
    private final WindowInsetsControllerCompat controller;

    public SystemBarController(Window window, View decorView) {
        this.window = window;
        this.controller = new WindowInsetsControllerCompat(window, decorView);
    }

    public void setAppearance(int appearance) {
        controller.setAppearanceLightStatusBars(appearance == 2);
    }

    public void setStatusBarColor(int color) {
        window.setStatusBarColor(color);
    }
}
