/*
 * GridLayoutManager that computes its own measured size from its children instead of relying on
 * the parent's size. onMeasure walks every adapter position, measures an item through the recycler
 * into the shared measuredSize buffer, and adds one item's size for each new row (vertical) or
 * column (horizontal). The cross-axis size comes from item 0. A dimension whose mode is EXACTLY
 * overrides the computed value.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Two-slot scratch buffer {width, height} that includes margins. Each measureChild call
     * overwrites it, and it keeps its last value when a measurement is skipped or fails.
     */
    public int[] measuredSize;
    /**
     * This is a separate State owned by the manager, not the one passed to onMeasure; the bound
     * check in measureChild uses the adapter item count instead of this instance.
     */
    public final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        measuredSize = new int[2];
    }

    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        // Positions at or past the item count leave measuredSize untouched.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));

                    measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returning the view to the recycler lets the following layout pass reuse it
                    // instead of inflating another one.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // A failed measurement is only logged, so onMeasure adds the previous contents of
                // measuredSize for that index.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int columns = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each line adds to the total. Example: vertical
                // orientation, 3 spans and 7 items of height 100: i = 0, 3 and 6 add, giving a
                // height of 300, and the width is taken from item 0.
                if (i % columns == 0) {
                    width += measuredSize[0];
                }
                if (i == 0) height = measuredSize[1];
            } else {
                if (i % columns == 0) {
                    height += measuredSize[1];
                }
                if (i == 0) width = measuredSize[0];
            }
        }
        // An exact parent size wins over the content size; AT_MOST and UNSPECIFIED keep the
        // computed value.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
