package extension

import android.view.View

/** Hides the view but keeps its space. */
fun View.invisible() {
    visibility = View.INVISIBLE
}
