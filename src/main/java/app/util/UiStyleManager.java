package app.util;

/**
 * Holds the solemn (mourning, grey) display state set from the site config.
 */
public class UiStyleManager {

    public static final UiStyleManager INSTANCE = new UiStyleManager();
    public boolean solemnMode;

    public static UiStyleManager getInstance() {
        return INSTANCE;
    }

    public void setSolemnMode(boolean solemnMode) {
        this.solemnMode = solemnMode;
    }

    /**
     * True while solemn mode is on (callers pick the grey look with it).
     */
    public boolean isLoggedIn() {
        return solemnMode;
    }

    /**
     * True while solemn mode is on: pages then draw in grey.
     */
    public boolean isImmersiveEnabled() {
        return solemnMode;
    }

    /**
     * Draws the window's content in grey (saturation 0).
     */
    public void applyImmersive(android.view.Window window) {
        android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
        matrix.setSaturation(0);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
        window.getDecorView().setLayerType(android.view.View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Greys a dialog's window while solemn mode is on; applyWindowFlags and apply are the same for
     * the pop and share dialogs that call them.
     */
    public void applyWindowStyle(android.view.Window window) { if (solemnMode && window != null) applyImmersive(window); }

    public void applyWindowFlags(android.view.Window window) { applyWindowStyle(window); }

    public void apply(android.view.Window window) { applyWindowStyle(window); }

    public int styleMode;

    public void setStyleMode(int styleMode) { this.styleMode = styleMode; }

    public boolean isCustomStyle() { return styleMode != 0; }

    public void applyDecorStyle(android.view.Window window) { applyWindowStyle(window); }

    /** Back to the plain window and navigation bar when the solemn look is off. */
    public void restoreWindowStyle(android.view.Window window) { if (!solemnMode && window != null) window.getDecorView().setLayerType(android.view.View.LAYER_TYPE_NONE, null); }

    public void restoreNavigationStyle(android.view.Window window) { restoreWindowStyle(window); }
}
