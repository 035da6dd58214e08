/*
 * Keeps horizontal swipes inside this horizontal refresh layout while letting vertical swipes
 * reach the parent. When ScrollGate reports it is enabled and active, dispatchTouchEvent follows
 * one tracked pointer, measures its travel from an anchor point, and locks a direction once travel
 * passes the touch slop on the dominant axis. Otherwise events go straight to the superclass. The
 * locked direction decides, through requestParentDisallowIntercept, whether the direct parent may
 * intercept. Pointer state is reset on each down and handed to a remaining finger when the tracked
 * one lifts.
 */
package com.dravator.basic.core.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout

import app.tracker.ScrollGate
import kotlin.math.abs

class CustomHorizontalRefreshLayout : HorizontalSmoothRefreshLayout {
    /**
     * At most one of these two flags is true. Both false means no direction has been locked yet in
     * the current gesture.
     */
    private var isHorizontalDrag = false
    private var isVerticalDrag = false
    private var downX = 0f
    private var downY = 0f
    /**
     * This is the anchor that travel is measured from. It moves only when a pointer is tracked
     * again or a direction is locked, not on every move.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * This is -1 until the first down. It holds a pointer id, not an index, so it stays valid when
     * indices shift as fingers come and go.
     */
    private var activePointerId = -1

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * 根据滑动方向决定是否允许父容器拦截事件：
     * 水平滑动时不让父容器拦截，垂直滑动时允许父容器拦截
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (!ScrollGate.isEnabled(context) || !ScrollGate.isActive()) {
            super.dispatchTouchEvent(ev)
        } else {
            val actionIndex = ev.actionIndex
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = ev.getPointerId(0)
                    lastX = ev.x
                    lastY = ev.y
                    downX = lastX
                    downY = lastY
                    //假想一次新的 ACTION_DOWN
                    isHorizontalDrag = false
                    isVerticalDrag = false
                    // 请求父容器不要拦截
                    requestParentDisallowIntercept(true)
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    activePointerId = ev.getPointerId(actionIndex)
                    if (actionIndex < 0 || actionIndex >= ev.pointerCount) {
                        return false
                    }
                    val pointerIndex = actionIndex
                    lastX = ev.getX(pointerIndex)
                    lastY = ev.getY(pointerIndex)
                    downX = lastX
                    downY = lastY
                }
                MotionEvent.ACTION_MOVE -> {
                    val pointerIndex = ev.findPointerIndex(activePointerId)
                    // If the tracked pointer is not in this event, false is returned and the
                    // superclass never sees the event.
                    if (pointerIndex < 0 || pointerIndex >= ev.pointerCount) {
                        return false
                    }
                    val x = ev.getX(pointerIndex)
                    val dx = abs(x - lastX)
                    val y = ev.getY(pointerIndex)
                    val dy = abs(y - lastY)
                    if (!isHorizontalDrag && dx > touchSlop && dx > dy) {
                        // The anchor snaps to one slop past the down point in the drag direction.
                        // For example, with slop 8, a down at x=100 and a move to x=115, y=102
                        // give dx 15, which is above 8 and above dy 2, so horizontal locks and
                        // lastX becomes 108.
                        lastX = downX + if (x - downX > 0) touchSlop else -touchSlop
                        lastY = y
                        isHorizontalDrag = true
                        isVerticalDrag = false
                    } else if (!isVerticalDrag && dy > touchSlop && dy > dx) {
                        lastX = x
                        lastY = downY + if (y - downY > 0) touchSlop else -touchSlop
                        isHorizontalDrag = false
                        isVerticalDrag = true
                    }
                    when {
                        // With neither flag set, no request is made here and the last one stays in
                        // effect, which after ACTION_DOWN is disallow.
                        isHorizontalDrag -> {
                            //不让父容器拦截
                            requestParentDisallowIntercept(true)
                        }
                        isVerticalDrag -> {
                            //让父容器拥有拦截事件的资格
                            requestParentDisallowIntercept(false)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    //让父容器拥有拦截事件的资格
                    isHorizontalDrag = false
                    isVerticalDrag = false
                    requestParentDisallowIntercept(false)
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // When the tracked pointer lifts, another remaining pointer becomes the tracked one.
                    if (ev.getPointerId(actionIndex) == activePointerId) {
                        // Only index 0 or 1 can become the replacement, so with three or more
                        // fingers the new tracked pointer is the first of those two that is not
                        // lifting.
                        val newIndex = if (actionIndex == 0) 1 else 0
                        activePointerId = ev.getPointerId(newIndex)
                        lastX = ev.getX(newIndex)
                        lastY = ev.getY(newIndex)
                        downX = lastX
                        downY = lastY
                    }
                }
                else -> {}
            }
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Only the direct parent is asked. A detached view with no parent does nothing.
     */
    private fun requestParentDisallowIntercept(disallowIntercept: Boolean) {
        val parent = parent
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
