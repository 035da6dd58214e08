/*
 * Shows a row of itemCount progress bars tinted with the app theme color. Only the selected bar is
 * drawn wider and fills step by step; the others stay narrow and empty. A Handler loop in the
 * adapter moves the selected bar through 100 steps, one every 50 ms, and after the last step
 * advances the CarouselView3 and the CarouselView4 pager if either is set. Attaching to a window
 * restarts the selected bar through the 666 payload, and detaching cancels the pending step.
 * setSelectedPosition rebinds every bar with the same payload.
 */
package com.dravator.basic.core.widget.carousel;

import app.util.DeviceUtils2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.util.List;

public class SpeedProgressBanner extends FrameLayout {
    public RecyclerView recyclerView;
    public CarouselView3 carousel;
    /**
     * Optional pager that is advanced with a smooth scroll when a fill finishes, in addition to
     * carousel.
     */
    public CarouselView4 viewPager;
    public int selectedPosition;
    /**
     * This starts at 0, so the row stays empty until configure sets a count.
     */
    public int itemCount = 0;
    public int itemSpacing = 4;
    public SpeedProgressAdapter adapter;

    public SpeedProgressBanner(Context context) {
        super(context);
        initViews();
    }

    public SpeedProgressBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpeedProgressBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.view_progress_recycler, this);
        recyclerView = findViewById(R.id.progress_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (adapter == null)
            adapter = new SpeedProgressAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDivider.Builder(recyclerView.getContext()).size((int) DeviceUtils2.dpToPxGlobal(itemSpacing)).colorResId(R.color.trans).build());
    }

    public class SpeedProgressAdapter extends RecyclerView.Adapter<SpeedProgressViewHolder> {
        public final int cycleDuration = 5000;
        public final int maxProgress = 100;
        /**
         * The delay between steps is 5000 / 100 = 50 ms, so a full fill of 100 steps takes about
         * five seconds.
         */
        public final int stepDelay = cycleDuration / maxProgress;
        public Handler handler;
        public Runnable runnable;
        /**
         * Bar owned by the running loop; it is reset to 0 and its loop cancelled before a newly
         * selected bar takes over.
         */
        public ProgressBar progressBar;

        @NonNull
        @Override
        public SpeedProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xa_view_progress_recycler_item, parent, false);
            return new SpeedProgressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SpeedProgressViewHolder holder, int position) {
            ProgressBar progressBar = holder.progressBar;
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            // The casts expect the bar's progress drawable to be a LayerDrawable whose layer 1 is
            // a ClipDrawable; any other drawable makes them throw. SRC_ATOP keeps the layer's
            // shape and replaces its color with the theme color.
            ClipDrawable progressDrawable = (ClipDrawable) layerDrawable.getDrawable(1);
            progressDrawable.setColorFilter(AppThemeInstance.getInstance().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            if (position == selectedPosition) {
                // Bar widths are passed through SizeUtils.a before being set, with 20 for the selected
                // bar and 4 for the others.
                setBarWidth(progressBar, 20);
                if (this.progressBar != null) {
                    this.progressBar.setProgress(0);
                    cancelAnimation();
                }
                this.progressBar = progressBar;
                progressBar.setProgress(0);
                startAnimation(progressBar);
            } else {
                setBarWidth(progressBar, 4);
                // Unselected bars are shown empty whether they come before or after the selected
                // one.
                progressBar.setProgress(0);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull SpeedProgressViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The default super implementation runs the full bind first, so the selected bar is
            // widened and started there, then cancelled and started again by the loop below.
            super.onBindViewHolder(holder, position, payloads);
            if (payloads.isEmpty()) {
                return;
            }
            for (Object payload :
                    payloads) {
                if (payload instanceof Integer) {
                    ProgressBar progressBar = holder.progressBar;
                    int code = (int) payload;
                    // payload 666 re-applies the selection state and restarts the progress
                    if (code == 666) {
                        if (position == selectedPosition) {
                            setBarWidth(progressBar, 20);
                            if (this.progressBar != null) {
                                this.progressBar.setProgress(0);
                                cancelAnimation();
                            }
                            this.progressBar = progressBar;
                            progressBar.setProgress(0);
                            startAnimation(progressBar);
                        } else {
                            setBarWidth(progressBar, 4);
                            progressBar.setProgress(0);
                        }
                    }
                }
            }
        }

        public void setBarWidth(ProgressBar progressBar, int width) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(width);
            progressBar.setLayoutParams(layoutParams);
        }

        public final void startAnimation(ProgressBar bar) {
            // Each start creates a new Handler on the calling thread's Looper; cancelAnimation
            // only reaches the handler and runnable stored by the latest start.
            handler = new Handler();
            // A one-element array lets the anonymous Runnable change the counter, which a captured
            // local int would not allow.
            final int[] progress = {0};
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: the first run happens right away and sets 1, and each later run adds
                    // 1 after stepDelay, so 100 is reached after 99 waits of 50 ms, about 4950 ms.
                    bar.setProgress(++progress[0]);
                    if (progress[0] < 100) {
                        handler.postDelayed(this, stepDelay);
                    } else {
                        handler.removeCallbacks(this);
                        if (carousel != null)
                            carousel.showNextPage();
                        if (viewPager != null)
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            };
            handler.post(runnable);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * This only removes a pending step; the bar keeps whatever progress it had reached.
         */
        private void cancelAnimation() {
            if (handler != null && runnable != null)
                handler.removeCallbacks(runnable);
        }
    }

    public static class SpeedProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public SpeedProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void configure(int itemCount, CarouselView3 carousel) {
        this.itemCount = itemCount;
        this.carousel = carousel;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void refreshSelectedItem() {
        if (adapter != null) {
            adapter.notifyItemChanged(selectedPosition, 666);
        }
    }

    public void stopAnimation() {
        if (adapter != null)
            adapter.cancelAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the selected bar when the view returns to a window, since detaching cancelled
        // its loop.
        refreshSelectedItem();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Negative positions and calls made before the adapter exists are rejected; only the field
        // changes, and no scrolling happens.
        if (selectedPosition < 0 || selectedPosition > itemCount || adapter == null)
            return;
        this.selectedPosition = selectedPosition;
        // Rebinds every bar with payload 666, so the newly selected one widens to 20 dp and
        // restarts while the rest shrink to 4 dp and empty.
        adapter.notifyItemRangeChanged(0, itemCount, 666);
    }
}
