package com.dravator.basic.core.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.util.List;

import app.news.adapter.BaseItemAdapter;

/**
 * Binds one kind of list item into a row's view holder. MultiItemAdapter makes one instance per
 * item key through the holder's constructor that takes the adapter, then calls bindData and
 * bindDataBefore on a full bind and bindDataPayloads on a partial one.
 *
 * @param <A> the adapter that holds the items
 * @param <K> the row's view holder
 * @param <T> the item type
 */
public abstract class BaseNewsHolder<A, K extends XYBaseViewHolder, T> {

    private final A adapter;

    public BaseNewsHolder(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    public abstract void bindData(K holder, T data, int position);

    /**
     * Runs after bindData on each full bind; empty by default.
     */
    public void bindDataBefore(K holder, T data, int position) {
    }

    public void bindDataPayloads(K holder, T data, int position, List<Object> payloads) {
    }

    /**
     * Scrolls the row's horizontal list by dx px; rows without one ignore it.
     */
    public void setScrollHor(int dx) {
    }

    /**
     * A click on the view goes to the adapter's item-view click listener, with this position.
     */
    public void setOnItemViewClickListener(View itemView, int pos) {
        if (itemView != null && adapter instanceof BaseItemAdapter) {
            itemView.setOnClickListener(v -> {
                BaseItemAdapter itemAdapter = (BaseItemAdapter) adapter;
                if (itemAdapter.getItemViewClickListener() != null) {
                    itemAdapter.getItemViewClickListener().itemViewClick(itemAdapter, v, pos);
                }
            });
        }
    }

    /**
     * Puts the play button (iv_play) of a video row where the theme says: 1 and 3 top right (3 drops its
     * other anchors), 4 top, 5 right; other values keep the layout's place. Only a button inside a
     * ConstraintLayout moves.
     */
    public void setVideoPlayBtnPosition(K holder) {
        View playView = holder.getViewOrNull(R.id.iv_play);
        if (playView == null || !(playView.getParent() instanceof ConstraintLayout)) {
            return;
        }
        ConstraintLayout parent = (ConstraintLayout) playView.getParent();
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        switch (AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition()) {
            case 5:
                set.clear(R.id.iv_play, ConstraintSet.LEFT);
                set.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                break;
            case 3:
                set.clear(R.id.iv_play);
                // fall through: pinned to the top right
            case 1:
                set.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                break;
            case 4:
                set.clear(R.id.iv_play, ConstraintSet.BOTTOM);
                set.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                break;
            default:
                return;
        }
        set.applyTo(parent);
    }
}
