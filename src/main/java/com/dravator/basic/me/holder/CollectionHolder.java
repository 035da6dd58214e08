package com.dravator.basic.me.holder;

import android.view.View;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.me.R;

import adapter.CollectionAdapter;

/**
 * One collected row: title and publish time; in edit mode its delete mark shows, and a click
 * goes to the adapter's listener.
 */
public class CollectionHolder extends BaseNewsHolder<CollectionAdapter, XYBaseViewHolder, CollectionBean> {

    public CollectionHolder(CollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CollectionBean data, int position) {
        holder.setText(R.id.title_tv, data.getTitle());
        holder.setText(R.id.time_tv, data.getPublishTime());
        holder.setVisibility(R.id.delete_tv, getAdapter().isEditing() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (getAdapter().getListener() != null) {
                getAdapter().getListener().onItemClick(data, holder.getBindingAdapterPosition());
            }
        });
    }
}
