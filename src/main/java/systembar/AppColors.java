package systembar;

import android.graphics.Color;

/**
 * Colours of the system bars.
 */
public class AppColors {

    public static class Status {

        /** The immersive status bar is transparent. */
        public static int getBarColor() {
            return Color.TRANSPARENT;
        }
    }
}
