/*
 * Rebuilds its children on each setAdapter call. It clears the grid, then adds one square,
 * centre-cropped ImageView for each of the first nine images at most, three to a row. Each cell
 * loads its picture through ImageLoader and passes taps to the adapter's onItemClick with the
 * cell's index and the whole list.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;

import app.util.ImageLoader;

/**
 * Up to nine pictures in rows of three square cells; a tap goes to the adapter with its index.
 */
public class NineGridView extends GridLayout {

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        removeAllViews();
        List<com.dravator.basic.dao.model.response.shot.ImageInfo> images = adapter.imageInfo;
        // The cell side is a third of the screen width, not of this view; a 1080 px wide screen
        // gives 360 px cells.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        for (int i = 0; i < Math.min(9, images.size()); i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(0, getContext(), cell, images.get(i).getPath());
            // A final copy of i lets the click lambda capture this cell's own index.
            final int index = i;
            cell.setOnClickListener(v -> adapter.onItemClick(getContext(), this, index, images));
            addView(cell, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
    }
}
