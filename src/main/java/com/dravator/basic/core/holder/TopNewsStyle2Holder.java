/*
 * Binds a channel header row's news list into the nested rv_top_news list using the style-2 item
 * layout. Every full bind replaces the child adapter with a new one built over this bind's list,
 * and a tap opens the tapped item through the route navigator. Partial payload binds fall to the
 * inherited base holder behaviour.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsTopAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.RouteNavigator;

public class TopNewsStyle2Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle2Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        NewsTopAdapter adapter = new NewsTopAdapter(R.layout.news_item_top_news_style_2, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            // The child position indexes the list captured at bind time, which is the same list
            // the adapter was built with.
            NewsItemBean bean = dataList.get(position1);
            RouteNavigator.openNewsItem(holder.getContext(),bean);
        });
    }
}
