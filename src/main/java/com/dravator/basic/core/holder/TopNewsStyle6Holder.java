/*
 * Binds a channel header's news list into rv_top_news with the style-6 item layout, building a new
 * child adapter on every full bind. A tap opens the tapped news item and then reports a list-click
 * event to the analytics manager with the item's id, title, channel id, channel name and url.
 * There is no payload handling beyond the base holder.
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

import app.analytics.AnalyticsManager;

public class TopNewsStyle6Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle6Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        NewsTopAdapter adapter = new NewsTopAdapter(R.layout.news_item_top_news_style_6, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = dataList.get(position1);
            RouteNavigator.openNewsItem(holder.getContext(),bean);
            // The event is sent after the navigation call on the same tap, so each tap from this
            // list both opens the item and is tracked.
            AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getTitle(), bean.getChannelId(), bean.getChannelName(), bean.getUrl());
        });
    }
}
