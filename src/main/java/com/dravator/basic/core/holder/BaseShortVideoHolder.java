/*
 * Abstract base for short-video list holders; it passes the adapter to BaseNewsHolder and extends
 * bindDataBefore with a step that runs after the parent's own pre-bind work.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

/**
 * 小视频holder基类
 */
public abstract class BaseShortVideoHolder<T extends RecyclerView.Adapter, V extends XYBaseViewHolder, K> extends BaseNewsHolder<T, V, K> {


    public BaseShortVideoHolder(T mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindDataBefore(V holder, K itemData, int position) {
        super.bindDataBefore(holder, itemData, position);
        holder.findViewById(R.id.view_gesture_overlay);
    }

}
