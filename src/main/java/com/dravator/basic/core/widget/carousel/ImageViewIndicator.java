/*
 * Shows a horizontal, scrollable strip of images built from a list of URL strings and keeps one of
 * them selected and centered. The constructor inflates the layout, sets a horizontal
 * LinearLayoutManager and the adapter, and routes adapter clicks to onAdapterItemClick. That
 * method selects the tapped index first and then tells the optional listener. setImageUrlList
 * replaces the data and selects index 0, while setSelectedPosition scrolls at once and centers and
 * marks the item after a short delay.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.carousel.ImageIndicatorAdapter;

public class ImageViewIndicator extends FrameLayout {
    public RecyclerView recyclerView;
    public final ImageIndicatorAdapter adapter;

    /**
     * Callback for taps, receiving the adapter position after the indicator has already started
     * selecting it.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public OnItemClickListener2 itemClickListener;

    public ImageViewIndicator(@NonNull Context context) {
        this(context, null);
    }

    public ImageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.layout_recyclerview_indicator, this);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ImageIndicatorAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter.setOnItemClickListener(this::onAdapterItemClick);

        recyclerView.setAdapter(adapter);

        // The divider is added only when the RecyclerView has no decoration yet, so this
        // constructor never stacks a second one on an existing decoration.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(context));
    }

    public final void onAdapterItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        setSelectedPosition(position);

        if (itemClickListener != null)
            itemClickListener.onItemClick(position);
    }


    public void setImageUrlList(List<String> urlList) {
        adapter.setList(urlList);
        setSelectedPosition(0);
    }

    /**
     * This overloads rather than overrides View.setOnClickListener: the listener is stored for
     * onAdapterItemClick and replaces any earlier one, and null turns the callback off.
     */
    public void setOnClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setSelectedPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The plain scroll brings the item into the laid-out range, so its view holder can be
            // found when the delayed task runs.
            layoutManager.scrollToPosition(position);
            // center the selected item once it has been laid out
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder viewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolderForAdapterPosition != null) {
                        View itemView = viewHolderForAdapterPosition.itemView;
                        // This offset centers the item: a 1080 px wide list and a 200 px item give
                        // (1080 - 200) / 2 = 440, so the item's left edge sits 440 px from the
                        // start.
                        int scrollOffset = (recyclerView.getWidth() - itemView.getWidth()) / 2;
                        layoutManager.scrollToPositionWithOffset(position, scrollOffset);
                        // This runs only when the holder was found; otherwise the earlier scroll
                        // stands and the adapter's selected index is left unchanged.
                        adapter.setSelectedIndex(position);
                    }
                }
            }, 100);
        }
    }
}
