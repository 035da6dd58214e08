/*
 * A ViewPager whose intercept step can be turned off. Once setShouldInterceptTouchEvent(false) is
 * called, the pager never claims a touch stream from its children. Passing true restores the usual
 * ViewPager swipe handling.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Home pager whose swipe interception can be switched off, so inner horizontal lists get the drag.
 */
public class HuiZhouHomeViewPager extends ViewPager {

    /**
     * True by default, so the pager swipes normally until a caller turns it off.
     */
    private boolean shouldInterceptTouchEvent = true;

    public HuiZhouHomeViewPager(Context context) {
        super(context);
    }

    public HuiZhouHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is only consulted while the flag is true; otherwise every event goes to the
        // children.
        return shouldInterceptTouchEvent && super.onInterceptTouchEvent(ev);
    }
}
