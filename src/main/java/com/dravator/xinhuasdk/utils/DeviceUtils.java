/*
 * Static helpers with no state: dp to px conversion through TypedValue, screen height in pixels,
 * and showing or hiding the soft keyboard through the activity's InputMethodManager.
 */
package com.dravator.xinhuasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp to px, and the soft keyboard.
 */
public class DeviceUtils {

    public static float dp2px(Context context, float dp) {
        // The result is an unrounded float. Example: at density 2.0, 8dp gives 16.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPxGlobal(float dp) {
        // System resources need no Context, but they follow the system display metrics rather than
        // those of any particular context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed for the window that holds the view, with no extra flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInput2(Activity activity, View view) {
        // Focus comes first so the view is the one the keyboard is shown for.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
