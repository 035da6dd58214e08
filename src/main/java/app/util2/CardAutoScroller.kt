/*
 * Keeps one repeating Runnable per RecyclerView that moves to the next card every 3 seconds and
 * jumps to position 0 after the last. One shared attach listener reposts a view's runnable on
 * attach and removes it on detach.
 */
package app.util2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Turns a list of cards to the next card every few seconds, back to the first after the last.
 */
object CardAutoScroller {

    private const val INTERVAL_MS = 3000L

    /**
     * Each runnable reaches its view only through a WeakReference, because a value that captured
     * its key strongly would keep that weak key alive.
     */
    private val tasks = WeakHashMap<RecyclerView, Runnable>()

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            (v as? RecyclerView)?.let { tasks[it] }?.let { v.removeCallbacks(it); v.postDelayed(it, INTERVAL_MS) }
        }

        override fun onViewDetachedFromWindow(v: View) {
            (v as? RecyclerView)?.let { tasks[it] }?.let { v.removeCallbacks(it) }
        }
    }

    fun startAutoScroll(recyclerView: RecyclerView) {
        // A repeated call replaces the old runnable instead of running two. The listener is
        // removed before it is added, so it is registered only once.
        tasks.remove(recyclerView)?.let { recyclerView.removeCallbacks(it) }
        recyclerView.removeOnAttachStateChangeListener(attachListener)
        recyclerView.addOnAttachStateChangeListener(attachListener)
        val viewRef = WeakReference(recyclerView)
        val task = object : Runnable {
            override fun run() {
                val recyclerView = viewRef.get() ?: return
                val manager = recyclerView.layoutManager as? LinearLayoutManager
                val count = recyclerView.adapter?.itemCount ?: 0
                if (manager != null && count > 1) {
                    // With 3 items and item 2 first visible, next is 3, so the list jumps back to
                    // 0.
                    val next = manager.findFirstVisibleItemPosition() + 1
                    if (next < count) recyclerView.smoothScrollToPosition(next) else recyclerView.scrollToPosition(0)
                }
                // The runnable is reposted even when it did not scroll, so a list that gains items
                // later starts turning.
                recyclerView.postDelayed(this, INTERVAL_MS)
            }
        }
        tasks[recyclerView] = task
        recyclerView.postDelayed(task, INTERVAL_MS)
    }
}
