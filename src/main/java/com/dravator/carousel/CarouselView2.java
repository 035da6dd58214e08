/*
 * Extends CarouselView3 so that its pages come from a banner adapter and a data list. The loop
 * flag and click listener are remembered in fields, so they reach an adapter whether they are set
 * before or after it. A plain BannerAdapter is wrapped in a BaseBannerAdapter that builds pages
 * from its layout id and delegates binding to it.
 */
package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.banner.BaseBannerAdapter;
import banner.BannerAdapter;

/**
 * Carousel whose pages come from a banner adapter and a data list; clicks go to one listener.
 * D is the type of the pages' items.
 */
public class CarouselView2<D> extends CarouselView3 {

    /**
     * The adapter currently shown. It stays null until setAdapterData runs, so setInfinite and
     * setOnItemClickListener before then only store their values.
     */
    private BaseBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * False until setInfinite is called, so adapters set before that are made non-infinite even
     * though the superclass starts infinite.
     */
    private boolean loop;

    public CarouselView2(Context context) {
        super(context);
    }

    public CarouselView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public <T> void setAdapterData(BaseBannerAdapter<T> bannerAdapter, List<T> data) {
        adapter = bannerAdapter;
        // Copies the stored loop flag and listener onto the new adapter before giving it data and
        // handing it to the pager.
        bannerAdapter.setInfinite(loop);
        if (itemClickListener != null) {
            bannerAdapter.setOnItemClickListener(itemClickListener);
        }
        bannerAdapter.setData(data);
        setPages(bannerAdapter);
    }

    public <T> void setAdapterData(BannerAdapter<T> bannerAdapter, List<T> data) {
        // The wrapper takes its layout from the BannerAdapter and delegates each page's binding to
        // it, so both adapter kinds go through the same path.
        setAdapterData(new BaseBannerAdapter<T>(bannerAdapter.getLayoutId(), data) {
            @Override
            public void bindView(View view, T item) {
                bannerAdapter.bind(view, item);
            }
        }, data);
    }

    /**
     * The same as setAdapterData, but tied to the carousel's item type D.
     */
    public void setPages(BannerAdapter<D> bannerAdapter, List<D> data) {
        setAdapterData(bannerAdapter, data);
    }

    public void setItemInterval(float dpValue) {
        // Truncates toward zero, so 2.7 dp becomes 2 dp before conversion.
        setItemInterval((int) dpValue);
    }

    public void setPageIndicator(int unselected, int selected) {
        setIndicatorDrawables(unselected, selected);
    }

    /** How long a page stays before the next (ms). */
    public void setScrollDuration(int duration) {
        setPlayDuration(duration);
    }

    @Override
    public void setInfinite(boolean infinite) {
        super.setInfinite(infinite);
        // Stores the flag so that an adapter set later receives the same value.
        loop = infinite;
        if (adapter != null) {
            adapter.setInfinite(infinite);
        }
    }

    public <T> void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }
}
