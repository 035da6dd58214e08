package app.view;

import android.view.View;

/**
 * Shows and hides views; hide and gone take the view out of the layout, invisible keeps its space.
 */
public class ViewUtils {

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void visible(View view) {
        show(view);
    }

    public static void showInline(View view) {
        show(view);
    }

    public static void applyStyle(View view) {
        show(view);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void gone(View view) {
        hide(view);
    }

    public static void invisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }
}
