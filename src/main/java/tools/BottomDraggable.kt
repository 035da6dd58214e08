/*
 * Makes a view draggable up and down inside its parent. The listener's captured locals carry the
 * press position, the starting translation and a dragging flag through each gesture, and a release
 * without a drag calls onClick.
 */
package tools

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Lets the view be dragged up and down inside its parent; a touch that does not move is a click.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setBottomDraggable(onClick: () -> Unit) {
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var downY = 0f
    var startTranslation = 0f
    var dragging = false
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                startTranslation = v.translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                // Once the finger passes the slop, dragging stays true for the rest of the
                // gesture, even if the finger comes back near where it started.
                if (Math.abs(dy) > touchSlop) dragging = true
                if (dragging) {
                    val parentHeight = (v.parent as? View)?.height ?: 0
                    val min = -v.top.toFloat()
                    val max = (parentHeight - v.bottom).toFloat()
                    // The range keeps the view inside the parent: with top 100, bottom 300 and a
                    // parent 500 tall, the translation may go from -100 to 200. maxOf keeps the
                    // range valid when the view is taller than its parent.
                    v.translationY = (startTranslation + dy).coerceIn(min, maxOf(min, max))
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) onClick()
        }
        true
    }
}
