package app.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorParser {

    /**
     * The colour of a "#RRGGBB" or "#AARRGGBB" text; 0 (transparent) for empty or malformed text.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    public static int parse(String color) { return parseColor(color); }

    /**
     * Whether a colour is light enough to need dark text and icons on it.
     */
    public static boolean isLightColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * A rounded rectangle: fill colour, a stroke of the given width and colour (none at width
     * 0), corner radius in px.
     */
    public static android.graphics.drawable.GradientDrawable createShapeDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static android.graphics.drawable.GradientDrawable createRoundRectDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) { return createShapeDrawable(strokeWidth, strokeColor, fillColor, radius); }

    public static android.graphics.drawable.GradientDrawable createBackground(int strokeWidth, int strokeColor, int fillColor, int radius) { return createShapeDrawable(strokeWidth, strokeColor, fillColor, radius); }

    public static android.graphics.drawable.GradientDrawable createStrokeBackground(int strokeWidth, int strokeColor, int fillColor, int radius) { return createShapeDrawable(strokeWidth, strokeColor, fillColor, radius); }

    public static android.graphics.drawable.GradientDrawable createStrokeDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) { return createShapeDrawable(strokeWidth, strokeColor, fillColor, radius); }

    /**
     * A tag background: a rounded rectangle filled with the fill colour and edged (1dp) with the
     * stroke colour; the label colour is that of the text on it.
     */
    public static android.graphics.drawable.GradientDrawable createGradientDrawable(int fillColor, int strokeColor, int labelColor, int radius) { return createShapeDrawable((int) (android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f), strokeColor, fillColor, radius); }
    /** A gradient through the colours in the given direction. */
    public static android.graphics.drawable.GradientDrawable createGradientDrawable(android.graphics.drawable.GradientDrawable.Orientation orientation, int... colors) { return new android.graphics.drawable.GradientDrawable(orientation, colors); }

    public static android.graphics.drawable.GradientDrawable createGradient(android.graphics.drawable.GradientDrawable.Orientation orientation, int... colors) { return createGradientDrawable(orientation, colors); }

    /**
     * The id of a drawable named in the app's resources; 0 when there is none.
     */
    public static int getDrawableId(android.content.Context context, String name) { return context.getResources().getIdentifier(name, "drawable", context.getPackageName()); }

    /** The bundled drawable of that name (e.g. a channel's local icon); null when there is none. */
    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, String name) { int id = name == null ? 0 : getDrawableId(context, name); return id == 0 ? null : androidx.core.content.ContextCompat.getDrawable(context, id); }

    public static android.graphics.drawable.Drawable parseDrawable(android.content.Context context, String name) { return getDrawable(context, name); }

    /** The app's icon, drawn in the middle of share QR codes. */
    public static int getDefaultIconResId(android.content.Context context) { return context.getApplicationInfo().icon; }

    /** The app's launcher icon (resource id). */
    public static int getDefaultImageRes(android.content.Context context) { return getDefaultIconResId(context); }

    public static int getAppIcon(android.content.Context context) { return getDefaultIconResId(context); }

    public static int getQrLogoRes(android.content.Context context) { return getDefaultIconResId(context); }

    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int resId) { return androidx.core.content.ContextCompat.getDrawable(context, resId); }

    public static android.graphics.drawable.Drawable getDrawableByName(android.content.Context context, String name) { return getDrawable(context, name); }

    public static int getResourceId(android.content.Context context, String name) { return getDrawableId(context, name); }

    public static int getNavResourceId(android.content.Context context, String name) { return getDrawableId(context, name); }

    public static int getResId(android.content.Context context, String name) { return getResourceId(context, name); }

    public static int getFallbackResId(android.content.Context context, String name) { return getNavResourceId(context, name); }

    public static int getIconResId(android.content.Context context, String name) { return getResourceId(context, name); }

    public static int getFallbackIconResId(android.content.Context context, String name) { return getNavResourceId(context, name); }

    /** The start video bundled as raw/start_video. */
    public static String getStartVideoPath(android.content.Context context) { return "android.resource://" + context.getPackageName() + "/raw/start_video"; }

    /** The small icon of the app's notifications: the app's own icon. */
    public static int getSmallIcon(android.content.Context context) {
        return context.getApplicationInfo().icon;
    }

    /** The app's logo: its icon from the manifest (0 when it names none). */
    public static int getLogoRes(android.content.Context context) {
        return context.getApplicationInfo().icon;
    }
}
