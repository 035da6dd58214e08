/*
 * Draws a horizontal row of spanCount progress segments: earlier segments are full, the selected
 * one fills over three seconds, and later ones are empty. configure sets the segment count, the
 * width and the carousel, and setSelectedPosition or refreshSelectedItem then rebind the bars. The
 * adapter's single ValueAnimator drives the selected bar and calls carousel.showNextPage when the
 * fill completes. The inner adapter reads the outer view's fields directly, so those fields must
 * be set before a rebind for it to see them.
 */
package com.dravator.basic.core.widget.carousel;

import app.util.DeviceUtils2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.util.List;

public class ProgressRecyclerView extends RelativeLayout {
    public RecyclerView recyclerView;
    public CarouselView3 carousel;
    public int selectedPosition;
    public int spanCount = 1;
    public int itemWidth;
    public int itemSpacing = 4;
    public ProgressAdapter adapter;

    public ProgressRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public ProgressRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgressRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.view_progress_recycler, this);
        recyclerView = findViewById(R.id.progress_recyclerView);
        // The manager is created with the initial span count of 1. configure changes the field but
        // not this manager, so the items stay in one horizontal row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (adapter == null)
            adapter = new ProgressAdapter();
        recyclerView.setAdapter(adapter);
        // Transparent gap between segments, converted from itemSpacing in dp to pixels at
        // construction time.
        recyclerView.addItemDecoration(new ItemDivider.Builder(recyclerView.getContext()).size((int) DeviceUtils2.dpToPxGlobal(itemSpacing)).colorResId(R.color.trans).build());
    }

    public class ProgressAdapter extends RecyclerView.Adapter<ProgressViewHolder> {
        /**
         * Full-scale value matching the max of 300 that ProgressViewHolder sets on each bar, so a
         * progress of 300 draws the bar at its full width.
         */
        public final float maxProgress = 300f;
        public ValueAnimator animator;
        /**
         * Bar currently being animated; when another bar takes over, this one is filled to
         * maxProgress before the animator is cancelled.
         */
        public SmoothProgressBar currentBar;

        @NonNull
        @Override
        public ProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_progress_recycler_item, parent, false);
            return new ProgressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressViewHolder holder, int position) {
            SmoothProgressBar progressBar = holder.progressBar;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = itemWidth;
            progressBar.setLayoutParams(layoutParams);
            // Example with spanCount 3 and selectedPosition 1: item 0 is filled, item 1 restarts
            // from 0 and animates, and item 2 stays empty.
            if (position == selectedPosition) {
                if (currentBar != null) {
                    currentBar.setProgress(maxProgress);
                    cancelAnimation();
                }
                currentBar = progressBar;
                progressBar.setProgress(0f);
                startAnimation(progressBar);
            } else if (position > selectedPosition) {
                progressBar.setProgress(0f);
            } else {
                progressBar.setProgress(maxProgress);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The default super implementation calls the full bind above, so the selected bar is
            // already animating before the payload loop restarts it.
            super.onBindViewHolder(holder, position, payloads);
            if (payloads.isEmpty()) {
                return;
            }
            for (Object payload :
                    payloads) {
                // payload 666 restarts the progress on this item
                if (payload instanceof Integer && (int) payload == 666) {
                    SmoothProgressBar progressBar = holder.progressBar;
                    if (currentBar != null) {
                        currentBar.setProgress(maxProgress);
                        cancelAnimation();
                    }
                    currentBar = progressBar;
                    progressBar.setProgress(0f);
                    startAnimation(progressBar);
                }
            }
        }

        /**
         * With a single segment the bar is filled at once and no animator runs, so this path never
         * calls showNextPage.
         */
        public final void startAnimation(SmoothProgressBar bar) {
            if (spanCount == 1) {
                bar.setProgress(maxProgress);
                return;
            }
            animator = ValueAnimator.ofFloat(0f, maxProgress);
            animator.setDuration(3000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> onAnimationUpdate(bar, animation));
            animator.start();
        }

        public final void onAnimationUpdate(SmoothProgressBar bar, ValueAnimator animation) {
            // With the linear interpolator the value grows evenly, for example 100 after 1000 ms
            // of the 3000 ms run; reaching 300 ends the run and advances the carousel if one was
            // given.
            float progress = (float) animator.getAnimatedValue();
            bar.setProgress(progress);
            if (progress >= maxProgress) {
                animator.cancel();
                if (carousel != null)
                    carousel.showNextPage();
            }
        }

        @Override
        public int getItemCount() {
            // The number of segments equals spanCount, so configure's first argument also sets the
            // item count.
            return spanCount;
        }

        public final void cancelAnimation() {
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.cancel();
                // Clearing the field lets later cancel calls return early until startAnimation
                // creates a new animator.
                animator = null;
            }
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SmoothProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressBar.setMax(300);
        }
    }

    /**
     * Example: on a 1080 px screen, spanCount 3, leftSpacing 16 and spacing 4 give (1080 -
     * dp(24)) / 3 per item. spacing is stored but the divider added in initViews keeps its
     * original size.
     */
    public void configure(int spanCount, CarouselView3 carousel, int leftSpacing, int spacing) {
        this.spanCount = spanCount;
        this.carousel = carousel;
        itemSpacing = spacing;
        itemWidth = (int) ((DeviceUtils2.getScreenWidth(getContext()) -
                DeviceUtils2.dpToPxGlobal(leftSpacing + (spanCount - 1) * spacing)) / spanCount);
        // Rebinding every item applies the new width and item count; until configure runs,
        // itemWidth is 0, so bars are bound with zero width.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void refreshSelectedItem() {
        if (adapter != null) {
            // Payload 666 rebinds only the selected item through the payload path, which restarts
            // its fill from 0.
            adapter.notifyItemChanged(selectedPosition, 666);
        }
    }

    public void stopAnimation() {
        if (adapter != null)
            adapter.cancelAnimation();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Negative positions and calls made before the adapter exists are ignored. Otherwise the
        // whole row is rebound, so the fill states follow the new selection.
        if (selectedPosition < 0 || selectedPosition > spanCount || adapter == null)
            return;
        this.selectedPosition = selectedPosition;
        recyclerView.scrollToPosition(selectedPosition);
        adapter.notifyDataSetChanged();
    }
}
