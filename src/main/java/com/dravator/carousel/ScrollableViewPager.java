/*
 * Swiping depends on one flag that both touch hooks check first. While the flag is false, each
 * hook returns false without calling the ViewPager, so the pager neither starts nor follows a
 * drag.
 */
package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then move only by setCurrentItem.
 */
public class ScrollableViewPager extends ViewPager {

    /**
     * It starts as true, so the pager swipes like a plain ViewPager until setScrollable(false).
     */
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch with the page's own views, which still get their
        // clicks while paging is off.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
