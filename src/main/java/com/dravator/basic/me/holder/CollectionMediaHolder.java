/*
 * Binds one collected media item into a row, reading the edit flag and the click listener from the
 * CollectionMediaAdapter on every bind.
 */
package com.dravator.basic.me.holder;

import android.view.View;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.me.R;

import adapter.CollectionMediaAdapter;

/**
 * One collected row: title and publish time; in edit mode its delete mark shows, and a click
 * goes to the adapter's listener.
 */
public class CollectionMediaHolder extends BaseNewsHolder<CollectionMediaAdapter, XYBaseViewHolder, CollectionMediaBean> {

    public CollectionMediaHolder(CollectionMediaAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CollectionMediaBean data, int position) {
        holder.setText(R.id.title_tv, data.getTitle());
        holder.setText(R.id.time_tv, data.getPublishTime());
        holder.setVisibility(R.id.delete_tv, getAdapter().isEditing() ? View.VISIBLE : View.GONE);
        // Each bind replaces the previous listener. The adapter's listener is read at click time,
        // and so is the position, so a row that moved after binding reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (getAdapter().getListener() != null) {
                getAdapter().getListener().onItemClick(data, holder.getBindingAdapterPosition());
            }
        });
    }
}
