package com.dravator.basic.rft.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal carousel: a list whose items snap to its centre. Its ScrollStateChangeListeners hear
 * when a scroll starts, how far it has moved from the current item towards another, and the item it
 * ends on. A fling moves one item, or several where slideOnFling is set. (The app's own copy, in
 * its package; the library it follows, com.yarolegovich:discrete-scrollview, is not served by Maven
 * Central: 1.4.9 and 1.5.1 were asked for.)
 */
public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    private final List<ScrollStateChangeListener<ViewHolder>> listeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private int currentPosition;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    for (ScrollStateChangeListener<ViewHolder> listener : listeners) {
                        listener.onScrollStart(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(getLayoutManager());
                    if (snapped != null) {
                        currentPosition = getChildAdapterPosition(snapped);
                    }
                    for (ScrollStateChangeListener<ViewHolder> listener : listeners) {
                        listener.onScrollEnd(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View centre = snapHelper.findSnapView(getLayoutManager());
                if (centre == null || dx == 0) {
                    return;
                }
                int newPosition = getChildAdapterPosition(centre);
                // how far the centre item is from the middle: 0 centred, 1 a whole item away
                float offset = (centre.getLeft() + centre.getWidth() / 2f - getWidth() / 2f) / Math.max(1, centre.getWidth());
                for (ScrollStateChangeListener<ViewHolder> listener : listeners) {
                    listener.onScroll(offset, currentPosition, newPosition,
                            findViewHolderForAdapterPosition(currentPosition), getChildViewHolder(centre));
                }
            }
        });
    }

    /** Whether one fling may pass several items (else it moves to the next one). */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setOverScrollEnabled(boolean overScrollEnabled) {
        setOverScrollMode(overScrollEnabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        listeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }
}
