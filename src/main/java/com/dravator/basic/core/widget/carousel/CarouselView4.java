/*
 * Wraps a ViewPager2 it creates itself and passes the adapter, current item and page callbacks
 * straight through to it. Auto-scroll is a runnable that posts itself: startAutoScroll clears any
 * pending run and posts one after duration, and each run turns one page and posts itself again.
 * The loop ends on stopAutoScroll, on detach, with fewer than two items, or at the end of a list
 * that is not infinite. setItemSpacing stores the margin that setPageTransformers then uses, so
 * spacing must be set before the transformers.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A carousel of cards on a ViewPager2: neighbouring cards peek in at the sides (item spacing),
 * pages turn themselves every "duration" ms while auto-scroll runs, and an infinite carousel
 * turns from the last page back to the first.
 */
public class CarouselView4 extends FrameLayout {

    private final ViewPager2 viewPager;
    private long duration = 3000L;
    private boolean infinite;
    private boolean autoScroll;
    private int pageMargin;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            // Returns without reposting when auto-scroll is off, when there is no adapter, or when
            // there are fewer than two items, so the loop stays ended until startAutoScroll runs
            // again.
            if (!autoScroll || adapter == null || adapter.getItemCount() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Example: 5 items on page 4 gives next = 5; an infinite carousel jumps to page 0
            // without animation, and a finite one ends the loop.
            if (next >= adapter.getItemCount()) {
                if (!infinite) {
                    return;
                }
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            // Reposting after the turn keeps at most one pending run at a time.
            postDelayed(this, duration);
        }
    };

    public CarouselView4(Context context) {
        this(context, null);
    }

    public CarouselView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        // Keeps one page on each side laid out, so the neighbouring cards are there to peek in.
        viewPager.setOffscreenPageLimit(1);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return viewPager.getAdapter();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void addOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIsInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /**
     * @param sidePadding how far the neighbouring cards show at each side
     * @param gap         padding of the current card from the view's edges
     */
    public void setItemSpacing(int sidePadding, int gap) {
        // The first child of a ViewPager2 is its inner RecyclerView; padding it and turning off
        // clip-to-padding lets the neighbouring pages draw into the padding.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setPadding(gap, 0, gap, 0);
            ((RecyclerView) child).setClipToPadding(false);
        }
        // Half of sidePadding, so 40 gives 20 px between pages, and negative input gives 0; it
        // takes effect only on the next setPageTransformers call.
        pageMargin = Math.max(0, sidePadding / 2);
    }

    public void setPageTransformers(ViewPager2.PageTransformer transformer) {
        CompositePageTransformer composite = new CompositePageTransformer();
        // The margin transformer runs first, then the caller's transformer.
        composite.addTransformer(new MarginPageTransformer(pageMargin));
        composite.addTransformer(transformer);
        viewPager.setPageTransformer(composite);
    }

    public void startAutoScroll() {
        // Clearing first keeps repeated starts from queuing several runs, which would turn pages
        // faster than duration.
        stopAutoScroll();
        autoScroll = true;
        postDelayed(turnPage, duration);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the loop so no run stays posted for a detached view; nothing here restarts it when
        // the view is attached again.
        stopAutoScroll();
    }
}
