/*
 * Runs an endless-looking horizontal carousel on a RecyclerView. fillAdapter repeats the feed
 * INFINITY_COUNT times and starts a one-shot 1 s timer. Each time the timer fires, the carousel
 * smooth-scrolls slowly toward its last item. When scrolling settles at the right end,
 * ScrollIdleListener jumps back to position 0 and arms a new timer, so the cycle repeats.
 * AutoScrollTouchListener pauses the timer while a finger is down and turns taps into adapter
 * clicks. Every carousel shares the two listener instances and the isTouching flag.
 */
package app.util2

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.BaseItemAdapter
import app.news.adapter.NewsMultiTypeAdapter
import app.news.adapter.SubscribeAdapter
import app.news.adapter.TopicAdapter
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.dao.model.response.news.NewsItemBean
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

object CarouselHelper {

    /** How many times the items are repeated so the carousel seems endless. */
    private const val INFINITY_COUNT = 20

    /**
     * A single instance serves every carousel, and attachListeners removes it first so a view
     * never holds it twice.
     */
    private val scrollListener by lazy { ScrollIdleListener() }

    private val touchListener by lazy { AutoScrollTouchListener() }

    /**
     * One flag for all carousels, so an up or cancel restarts the timer only after a down was
     * seen.
     */
    private var isTouching = false

    /**
     * Weak keys let a destroyed RecyclerView and its entry be collected. A value is null when the
     * view had too few items to scroll.
     */
    private val timerMap by lazy { WeakHashMap<RecyclerView, Disposable?>() }
    private fun scrollToTop(
        recyclerView: RecyclerView,
    ) {
        recyclerView.scrollToPosition(0)
        startAutoScroll(recyclerView)
    }

    /**
     * A timer is armed when the view has no entry, or its entry is null or disposed. This covers a
     * stopped timer and one that already fired, since Observable.timer completes after its single
     * emission.
     */
    fun startAutoScroll(recyclerView: RecyclerView) {
        // An existing entry is replaced only when its b() returns true, so repeated calls don't
        // stack timers. An entry stored as null is started again here.
        if (timerMap.containsKey(recyclerView)) {
            if (timerMap[recyclerView]?.isDisposed != false) {
                timerMap[recyclerView] = recyclerView.startTimer()
                recyclerView.attachListeners()
            }
        } else {
            timerMap[recyclerView] = recyclerView.startTimer()
            recyclerView.attachListeners()
        }
    }

    /**
     * The entry is kept, so a later startAutoScroll finds it disposed and restarts the timer.
     */
    fun stopAutoScroll(recyclerView: RecyclerView) {
        if (timerMap.containsKey(recyclerView)) {
            recyclerView.stopScroll()
            timerMap[recyclerView]?.dispose()
        }
    }

    fun RecyclerView.detachListeners() {
        removeOnScrollListener(scrollListener)
        removeOnItemTouchListener(touchListener)
    }

    private fun RecyclerView.attachListeners() {
        detachListeners()
        addOnScrollListener(scrollListener)
        addOnItemTouchListener(touchListener)
    }

    /**
     * Returns null, arming nothing, when the adapter has two items or fewer.
     */
    private fun RecyclerView.startTimer(): Disposable? {
        val adapter = adapter
        // The pending timer holds the view only weakly, so a collected view turns the tick into a
        // no-op.
        val viewRef = WeakReference(this)
        return if ((adapter?.itemCount ?: 0) > 2) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val view = viewRef.get() ?: return@subscribe
                    autoScrollTick(
                        view,
                        view.adapter,
                        it
                    )
                }
        } else null
    }

    /**
     * For example, 5 beans become 100 items, so one slow scroll runs a long time before reaching
     * the end. Other adapter types are left as they are, but the timer is still started.
     */
    fun fillAdapter(recyclerView: RecyclerView, newsItemBeans: List<NewsItemBean>) {
        recyclerView.adapter?.let {
            when (it) {
                is NewsMultiTypeAdapter -> it.setItems(true, (0 until INFINITY_COUNT).map { newsItemBeans }.flatten())
                is SubscribeAdapter -> it.updateItems(true, (0 until INFINITY_COUNT).map { newsItemBeans }.flatten())
                is TopicAdapter -> it.updateItems(true, (0 until INFINITY_COUNT).map { newsItemBeans }.flatten())
            }
        }
        startAutoScroll(recyclerView)
    }

    private fun autoScrollTick(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?,
        tick: Long,
    ) {
        // No new timer is armed on this path, so auto-scroll resumes only through a later
        // startAutoScroll.
        if (recyclerView.isAttachedToWindow.not()) {
            return
        }
        val rect = Rect()
        recyclerView.getLocalVisibleRect(rect)
        // A nonzero left edge means part of the carousel is clipped on the left, so the tick does
        // nothing until it is fully in view.
        if (rect.left != 0) {
            return
        }
        val smoothScroller: RecyclerView.SmoothScroller = TopSmoothScroller(recyclerView.context)
        // Targets the last item, so one tick scrolls continuously until the end. A missing adapter
        // gives position 0.
        smoothScroller.targetPosition = adapter?.itemCount?.minus(1) ?: 0
        recyclerView.layoutManager?.startSmoothScroll(
            smoothScroller
        )
    }

    private class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Milliseconds per pixel: 4000 / 480 dpi is about 8.3 ms, so 1000 px take about 8.3 s.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 4000F / displayMetrics.densityDpi
        }
    }

    private class AutoScrollTouchListener : RecyclerView.SimpleOnItemTouchListener() {
        private var tapDetector: GestureDetector? = null
        private var scrollDetector: GestureDetector? = null

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            rv.layoutManager?.isSmoothScrolling()
            when {
                e.action == MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                    stopAutoScroll(rv)
                }
                (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) && isTouching -> {
                    isTouching = false
                    startAutoScroll(rv)
                }
            }
            val childView = rv.findChildViewUnder(e.x, e.y)
            if (tapDetector == null) {
                tapDetector = createTapDetector(rv.context)
            }
            if (scrollDetector == null) {
                scrollDetector = createScrollDetector(rv.context)
            }
            // A tap returns true so the event is intercepted and consumed. Any other gesture is
            // left to the children.
            return if (childView != null) {
                val isTap = tapDetector?.onTouchEvent(e)
                val scrollDetected = scrollDetector?.onTouchEvent(e)
                val pos = rv.getChildAdapterPosition(childView)

                if (isTap == true) {
                    when (val adapter = rv.adapter) {
                        is SubscribeAdapter -> {
                            val viewHolder =
                                rv.getChildViewHolder(childView) as RecyclerView.ViewHolder
                            val view = viewHolder.itemView
                            val viewGroup = view as ViewGroup
                            var clickedFollow: View? = null
                            // Hit-tests each direct child of the item root by offsetting it with
                            // the item's own left and top. When children overlap, the last match
                            // wins.
                            for (i in 0 until viewGroup.childCount) {
                                with(viewGroup.getChildAt(i)) {
                                    if (e.x >= this@with.left + childView.left &&
                                        e.x <= this@with.right + childView.left &&
                                        e.y >= this@with.top + childView.top &&
                                        e.y <= this@with.bottom + childView.top
                                    ) {
                                        clickedFollow = this@with
                                    }
                                }
                            }
                            val itemBean =
                                adapter.items[pos]
                            val subBean = itemBean.subscribeBean
                            if (clickedFollow is FollowButton) {
                                val listener = adapter.listener
                                listener?.onFollowClick(subBean, clickedFollow)
                            } else {
                                val listener = adapter.listener
                                listener?.onContentClick(subBean)
                            }
                        }
                        is BaseItemAdapter<*, *> -> {
                            val clickListener = adapter.itemClickListener
                            clickListener?.itemClick(pos, adapter.getItemOrNull(pos), childView)
                        }
                    }
                    true
                } else {
                    // Unless the gesture is a mostly vertical scroll (the down event included),
                    // the parent is barred from intercepting, so horizontal drags stay with the
                    // carousel.
                    rv.parent
                        .requestDisallowInterceptTouchEvent(scrollDetected != true)
                    false
                }
            } else false
        }

        private fun createTapDetector(context: Context) =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent) = true
            })

        private fun createScrollDetector(context: Context) =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float,
                ): Boolean {
                    // For example, dx 3 and dy 10 gives true, while dx 10 and dy 3 falls through
                    // to the default false.
                    if (abs(distanceY) > abs(distanceX)) {
                        return true
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            })
    }

    private class ScrollIdleListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollHorizontally(1) turns false once the end is reached, so settling there
            // jumps back to the first item and rearms the timer.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                recyclerView.canScrollHorizontally(1).not()
            ) {
                scrollToTop(recyclerView)
            }
        }
    }
}
