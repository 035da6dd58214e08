/*
 * A ViewPager that checks a flag before its own intercept logic. When the flag is false,
 * onInterceptTouchEvent returns false for every event and drags go to the child views. When it is
 * true, the pager behaves like a plain ViewPager.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Home pager whose swipe interception can be switched off while a collapsing header scrolls.
 */
public class CpnViewPager extends ViewPager {

    private boolean shouldInterceptTouchEvent = true;

    public CpnViewPager(Context context) {
        super(context);
    }

    public CpnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the && short-circuits, so ViewPager's own intercept tracking never
        // sees these events.
        return shouldInterceptTouchEvent && super.onInterceptTouchEvent(ev);
    }
}
