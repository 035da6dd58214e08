/*
 * Lets this X5 WebView keep horizontal drags until its content hits a horizontal scroll limit,
 * then hands them to the view two levels up. onOverScrolled records whether the last scroll was
 * clamped on X. onTouchEvent reads that flag to toggle the grandparent's intercept permission
 * before passing the event on.
 */
package com.dravator.basic.core.widget.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.tencent.smtt.sdk.WebView

open class X5ScrollWebView : WebView {

    /**
     * X轴方向是否滚到了边界
     * */
    private var isClampedX = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        isClampedX = clampedX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            when (val action = event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClampedX = false
                    // Clamp state from the previous gesture is cleared, so a new touch starts by
                    // keeping its events here.
                    parent?.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // 滚到了X轴方向的极限不再请求父容器不要拦截
                    parent?.parent?.requestDisallowInterceptTouchEvent(
                        !isClampedX
                    )
                }
                else -> {
                    // Up, cancel and any other single-pointer action give the grandparent back its
                    // right to intercept.
                    parent?.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        } else {
            // Multi-finger touches always stay here, whatever the clamp state.
            parent?.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
