/*
 * Builds a carousel from a ViewPager2 with a row of dots laid over its bottom centre. The dots are
 * rebuilt when the adapter is replaced or reports a whole-data change, and they are re-marked on
 * each page selection. Turning is a self-reposting runnable that advances one page every
 * playDuration ms while the turning flag is set. startTurning, stopTurning, reset and detaching
 * from the window all clear that flag and any pending post. At the last page, the carousel jumps
 * back to page 0 without animation only when infinite is set.
 */
package com.dravator.carousel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;

/**
 * Carousel of pages on a ViewPager2 (id viewPager2_carousel) with a row of indicator dots: the
 * pages turn every "play duration" ms while turning runs; an infinite carousel goes from the
 * last page back to the first. Margins and sizes are given in dp.
 */
public class CarouselView3 extends FrameLayout {

    protected final ViewPager2 viewPager;
    private final LinearLayout indicators;
    private RecyclerView.Adapter<?> adapter;
    /**
     * Delay between page turns in ms. A change affects the next post, not one already queued.
     */
    private int playDuration = 5000;
    private boolean infinite = true;
    private boolean turning;
    /**
     * ARGB dot colours: opaque white for the current page and translucent white for the others.
     * They are used only while selectedDrawable is 0.
     */
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    /**
     * A value of 0 means no drawable is set, so the dots are drawn as coloured ovals.
     */
    private int selectedDrawable;
    private int unselectedDrawable;
    private int dividerSpace;
    private int itemInterval;
    private int marginToParent;
    private View fakeDragView;

    /**
     * Reposts itself only while turning is true. Clearing the flag ends the chain even if a run is
     * already due.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                showNextPage();
                postDelayed(this, playDuration);
            }
        }
    };

    /**
     * Rebuilds the dots on a whole-data change notification, so the dot count follows the
     * adapter's item count.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            buildIndicators();
        }
    };

    public CarouselView3(Context context) {
        this(context, null);
    }

    public CarouselView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        // Gives the pager a fixed id from the core resources.
        viewPager.setId(R.id.viewPager2_carousel);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        // The dots are added after the pager, so the FrameLayout draws them on top of the pages.
        addView(indicators, params);
        dividerSpace = dp(4);
        // Keeps the marked dot in step with the page, whether the user swipes or the timer turns
        // it.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 6 dp at density 2.75
        // gives 16.5 + 0.5, which becomes 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPages(RecyclerView.Adapter adapter) {
        // Detaches the observer from the old adapter so that its changes no longer rebuild the
        // dots of the new one.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(dataObserver);
        viewPager.setAdapter(adapter);
        buildIndicators();
    }

    public void reset() {
        // Stops turning first so that a pending turn cannot move the pager after the jump back to
        // page 0.
        stopTurning();
        viewPager.setCurrentItem(0, false);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        // Adds a listener without removing others, unlike setOnPageChangeListener.
        viewPager.registerOnPageChangeCallback(callback);
    }

    private ViewPager2.OnPageChangeCallback pageChangeListener;

    /** The one page listener of the carousel: a new one replaces the one set before. */
    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        if (pageChangeListener != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.registerOnPageChangeCallback(listener);
        }
    }

    public void setPageTransformers(ViewPager2.PageTransformer transformer) {
        CompositePageTransformer composite = new CompositePageTransformer();
        // The margin transformer goes first, then the given one. Call setItemInterval before this
        // method, because setItemInterval installs a margin-only transformer that would replace
        // this composite.
        if (itemInterval > 0) {
            composite.addTransformer(new MarginPageTransformer(itemInterval));
        }
        composite.addTransformer(transformer);
        viewPager.setPageTransformer(composite);
    }

    public void setRecyclerOverScrollMode(int mode) {
        // The pager's first child is its inner RecyclerView. Over-scroll mode must be set there,
        // not on the pager.
        viewPager.getChildAt(0).setOverScrollMode(mode);
    }

    public void setItemInterval(int dpValue) {
        // Stored in pixels so that setPageTransformers can reuse it.
        itemInterval = dp(dpValue);
        viewPager.setPageTransformer(new MarginPageTransformer(itemInterval));
    }

    /**
     * How far (dp) the current page stands from the view's sides; the neighbours show there.
     */
    public void setMarginToParent(float dpValue) {
        marginToParent = dp(dpValue);
        View recycler = viewPager.getChildAt(0);
        // The same padding on both sides, with clipping to padding turned off, lets the
        // neighbouring pages draw inside it. For example, 30 dp at density 2 gives 60 px on each
        // side.
        recycler.setPadding(marginToParent, 0, marginToParent, 0);
        ((RecyclerView) recycler).setClipToPadding(false);
    }

    public void setScale(float scale) {
        viewPager.setScaleX(scale);
        viewPager.setScaleY(scale);
    }

    public void setFakeDragView(View view) {
        fakeDragView = view;
    }

    /**
     * A negative argument leaves that margin unchanged. Each public margin setter passes -1 for
     * the three sides it does not set, while 0 clears a margin.
     */
    private void setPagerMargin(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        if (left >= 0) params.leftMargin = dp(left);
        if (top >= 0) params.topMargin = dp(top);
        if (right >= 0) params.rightMargin = dp(right);
        if (bottom >= 0) params.bottomMargin = dp(bottom);
        viewPager.setLayoutParams(params);
    }

    public void setCarouselTopMargin(int dpValue) {
        setPagerMargin(-1, dpValue, -1, -1);
    }

    public void setCarouselBottomMargin(int dpValue) {
        setPagerMargin(-1, -1, -1, dpValue);
    }

    public void setCarouselLeftMargin(int dpValue) {
        setPagerMargin(dpValue, -1, -1, -1);
    }

    public void setCarouselRightMargin(int dpValue) {
        setPagerMargin(-1, -1, dpValue, -1);
    }

    public void setIndicatorsVisibility(int visibility) {
        indicators.setVisibility(visibility);
    }

    public void setIndicatorsGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicators.getLayoutParams();
        params.gravity = gravity;
        indicators.setLayoutParams(params);
    }

    public void setIndicatorsBottomMargin(int dpValue) {
        LayoutParams params = (LayoutParams) indicators.getLayoutParams();
        params.bottomMargin = dp(dpValue);
        indicators.setLayoutParams(params);
    }

    public void setIndicatorsRightMargin(int dpValue) {
        LayoutParams params = (LayoutParams) indicators.getLayoutParams();
        params.rightMargin = dp(dpValue);
        indicators.setLayoutParams(params);
    }

    public void setIndicatorsLeftMargin(int dpValue) {
        LayoutParams params = (LayoutParams) indicators.getLayoutParams();
        params.leftMargin = dp(dpValue);
        indicators.setLayoutParams(params);
    }

    public void setIndicatorsDividerSpace(int px) {
        // Given in pixels, not dp. Half goes on each side of every dot, so 8 px gives 8 px between
        // neighbours and 4 px at each end.
        dividerSpace = px;
        buildIndicators();
    }

    public void setIndicatorColors(int unselected, int selected) {
        unselectedColor = unselected;
        selectedColor = selected;
        // Clears the drawables so that the colours take effect, then re-marks the current page
        // with them.
        selectedDrawable = unselectedDrawable = 0;
        selectIndicator(viewPager.getCurrentItem());
    }

    public void setIndicatorDrawables(int unselected, int selected) {
        unselectedDrawable = unselected;
        // If the selected drawable is 0, the dots go back to the colours.
        selectedDrawable = selected;
        selectIndicator(viewPager.getCurrentItem());
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With fewer than two pages no dots are shown, and the old ones have already been removed.
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dividerSpace / 2;
            indicators.addView(dot, params);
        }
        // New dots start unmarked, so the current page is marked straight away.
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            View dot = indicators.getChildAt(i);
            boolean selected = i == position;
            // A drawable pair takes priority over the colours whenever a selected drawable is set.
            if (selectedDrawable != 0) {
                dot.setBackgroundResource(selected ? selectedDrawable : unselectedDrawable);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(selected ? selectedColor : unselectedColor);
                dot.setBackground(shape);
            }
        }
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Clears any queued turn first, so repeated calls never post two chains, which would turn
     * pages twice as often.
     */
    public void startTurning() {
        stopTurning();
        turning = true;
        postDelayed(turnPage, playDuration);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnPage);
    }

    public void startAutoPlay() {
        startTurning();
    }

    public void stopAutoPlay() {
        stopTurning();
    }

    public void showNextPage() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Fewer than two pages means there is nothing to turn to. The timer still reposts while
        // turning is on.
        if (count < 2) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        // For example, with 3 pages and page 2 current, next is 3. An infinite carousel jumps back
        // to 0; otherwise the pager stays on the last page.
        if (next < count) {
            viewPager.setCurrentItem(next, true);
        } else if (infinite) {
            viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posted turns once the view leaves the window. After it is attached again,
        // startTurning must be called to resume.
        stopTurning();
    }
}
