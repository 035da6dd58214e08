package app.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The user's dark-mode setting (stored) and the night mode now in force.
 */
public class ThemeHelper {

    public static final String KEY_DARK_MODE = "KEY_DARK_MODE_ENABLED";
    public static final ThemeHelper INSTANCE = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    public boolean isDarkModeEnabled() {
        return SpUtils.getBoolean(AppContextHolder.getContext(), KEY_DARK_MODE);
    }

    public void setDarkModeEnabled(boolean enabled) {
        SpUtils.putBoolean(AppContextHolder.getContext(), KEY_DARK_MODE, enabled);
    }

    public boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /** Whether the status bar takes light icons: so in night mode. */
    public boolean isLightTheme() {
        return isNightMode();
    }

    /** The festive (red) look of the current theme; turned off when the site config resets it. */
    public void setFestiveMode(boolean festive) {
        SpUtils.putBoolean(AppContextHolder.getContext(), "KEY_FESTIVE_MODE", festive);
    }

    /** The dark look is on when the user set it or night mode is in force. */
    public boolean isDarkMode() {
        return isDarkModeEnabled() || isNightMode();
    }

    /** The grey (solemn) look, set by the site config. */
    public boolean isGrayMode() {
        return UiStyleManager.getInstance().solemnMode;
    }
}
