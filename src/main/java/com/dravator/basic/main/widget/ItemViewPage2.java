/*
 * Measures each child with no height limit and uses the largest result as its own exact height,
 * unless the parent already fixes the height. update only requests a layout, which runs this
 * measure again.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder of an in-list pager; it takes the height of its tallest child, measured again after
 * update() once the pages changed.
 */
public class ItemViewPage2 extends FrameLayout {

    public ItemViewPage2(Context context) {
        super(context);
    }

    public ItemViewPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // UNSPECIFIED lets each child report its full natural height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, unspecified);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is overridden only when something was measured and the parent does not fix
        // it. For example, children of 120 and 200 px under wrap_content give exactly 200.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // super measures the children again with the resolved spec, so each child is measured
        // twice per pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
