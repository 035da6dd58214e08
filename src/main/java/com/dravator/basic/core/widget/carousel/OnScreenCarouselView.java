/*
 * A carousel that skips its automatic page advance while the pager is not on screen, judged by
 * whether the pager's top edge has a positive screen y coordinate.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravator.carousel.CarouselView3;

public class OnScreenCarouselView extends CarouselView3 {
    public OnScreenCarouselView(Context context) {
        super(context);
    }

    public OnScreenCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScreenCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOnScreen(View view) {
        int[] location = new int[2]; // x,y  坐标
        view.getLocationOnScreen(location);
        // A view whose top is at y = 0 or above the screen, such as -50, counts as off screen even
        // if part of it is still visible.
        return location[1] > 0;
    }

    @Override
    public void showNextPage() {
        // only advance while the pager is visible on screen
        if (isOnScreen(viewPager))
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
