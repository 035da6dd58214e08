/*
 * Owns a ViewPager2 and an inner adapter that reads the shared items list. Each page is a
 * full-size, centre-cropped ImageView whose cover Glide loads, and a click on it passes the bound
 * item to the current listener. setData replaces the list contents, refreshes the adapter and goes
 * back to page 0. Paging is a runnable posted every INTERVAL ms between attach and detach; it
 * always reposts itself and only turns pages when there are at least two items.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of news covers that turns to the next page every 3 s while shown; a tap on a page opens
 * its item through the listener.
 */
public class ImageCarouselView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(NewsItemBean item);
    }

    private static final long INTERVAL = 3000L;

    private final ViewPager2 pager;
    /**
     * Always the same list object, so the adapter, which reads it by position, sees setData's
     * changes once notified.
     */
    private final List<NewsItemBean> items = new ArrayList<>();
    private OnItemClickListener listener;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // The modulo wraps the last page back to the first: 3 items on page 2 give (2 + 1)
                // % 3 = 0, reached by a smooth scroll back across the pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            // Reposting even with one item or none keeps the loop alive, so paging starts once
            // setData adds more items.
            postDelayed(this, INTERVAL);
        }
    };

    public ImageCarouselView(Context context) {
        this(context, null);
    }

    public ImageCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // item is captured at each bind, so a recycled view's click reports the item it
                // was last bound to.
                NewsItemBean item = items.get(position);
                Glide.with(holder.itemView).load(item.getMCoverImg_s()).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<NewsItemBean> list, OnItemClickListener listener) {
        this.listener = listener;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A full refresh, because setData may have changed the whole list.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from queuing two runs.
        removeCallbacks(turnPage);
        postDelayed(turnPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(turnPage);
    }
}
