package app.ui.ext

import android.view.View

/**
 * Text and view helpers called as TextViewUtils.x(...) (the extension functions beside it are
 * called on the view itself).
 */
object TextViewUtils {

    /**
     * The same padding on all four sides.
     */
    @JvmStatic
    fun resetPadding(view: View, padding: Int) = view.setPadding(padding, padding, padding, padding)

    @JvmStatic
    fun setTextColor(view: android.widget.TextView, color: Int) = view.setTextColor(color)

    @JvmStatic
    fun loadResource(view: android.widget.ImageView, resId: Int) = view.setImageResource(resId)
}
