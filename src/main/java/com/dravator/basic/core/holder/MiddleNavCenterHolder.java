/*
 * Binds a header of channels into a RecyclerView through a ChannelCenterAdapter and opens the
 * tapped channel through RouteNavigator.openChannel.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ChannelCenterAdapter;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

import app.util2.RouteNavigator;

public class MiddleNavCenterHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {


    public MiddleNavCenterHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemData, int position) {
        // Unchecked cast; the list is passed on without a null or empty check here.
        List<ChannelBean> list = (List<ChannelBean>) itemData.getItemData();
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        BaseItemAdapter channelGridAdapter;
        // The adapter is created only on the first bind; later binds reuse it and give it the new
        // list.
        if (recyclerView.getAdapter() == null) {
            channelGridAdapter = new ChannelCenterAdapter(holder.getContext(), list);
            recyclerView.setAdapter(channelGridAdapter);
        } else {
            // Requires any adapter already on this RecyclerView to be a ChannelCenterAdapter.
            channelGridAdapter = (ChannelCenterAdapter) recyclerView.getAdapter();
            channelGridAdapter.setItems(true, list);
        }
        // The click listener is set on every bind, for both a new and a reused adapter, and the
        // lambda reads the tapped item rather than a captured list.
        channelGridAdapter
                .setItemClickListener((pos, item, view) -> {
                    ChannelBean data = (ChannelBean) item;
                    RouteNavigator.openChannel(view.getContext(), data);
                });
    }


}
