package helper

import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

/**
 * Keeps a horizontal list drifting slowly sideways (a few pixels every frame tick) until stopped;
 * at the end it goes back to the start.
 */
object AutoScrollHelper {

    private const val STEP_PX = 2
    private const val INTERVAL_MS = 16L

    private val tasks = WeakHashMap<RecyclerView, Runnable>()

    fun startAutoScroll(recyclerView: RecyclerView) {
        stopAutoScroll(recyclerView)
        val task = object : Runnable {
            override fun run() {
                if (recyclerView.canScrollHorizontally(1)) {
                    recyclerView.scrollBy(STEP_PX, 0)
                } else {
                    recyclerView.scrollToPosition(0)
                }
                recyclerView.postDelayed(this, INTERVAL_MS)
            }
        }
        tasks[recyclerView] = task
        recyclerView.postDelayed(task, INTERVAL_MS)
    }

    fun stopAutoScroll(recyclerView: RecyclerView) {
        tasks.remove(recyclerView)?.let { recyclerView.removeCallbacks(it) }
    }
}
