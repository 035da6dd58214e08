/*
 * Tints drawables through DrawableCompat. tintDrawable tints a wrapped, mutated drawable, while
 * setTint and tint change the drawable passed in.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables without changing the shared original.
 */
public class DrawableTintUtils {

    public static Drawable wrap(Drawable drawable) {
        // mutate() keeps the tint from reaching other drawables that share the same constant
        // state.
        return DrawableCompat.wrap(drawable).mutate();
    }

    public static void setTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    public static void tint(Drawable drawable, int color) {
        setTint(drawable, color);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
