package textcolor

import android.widget.TextView

/** Sets the text colour of a title view. */
fun applyTextColor(view: TextView, color: Int) {
    view.setTextColor(color)
}
