/*
 * Binds a channel header's news items into a RecyclerView, creating a HeaderLeaderTopicAdapter on
 * the first bind and swapping its data afterwards; a tap opens the item and records a list-click
 * analytics event.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import adapters.HeaderLeaderTopicAdapter;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

/**
 * 领导专题
 */

public class HeaderLeaderTopicHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public HeaderLeaderTopicHolder(ChannelHeaderAdapter channelHeaderAdapter) {
        super(channelHeaderAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemData, int position) {
        List<NewsItemBean> itemDatas = itemData.getItemData();
        RecyclerView rvDemonstration = holder.findViewById(R.id.recyclerView);
        HeaderLeaderTopicAdapter themeVoteAdapter;
        // The adapter is kept across rebinds, so a RecyclerView that already has one must hold a
        // HeaderLeaderTopicAdapter for the cast to succeed.
        if (rvDemonstration.getAdapter() == null) {
            themeVoteAdapter = new HeaderLeaderTopicAdapter(itemDatas);
            rvDemonstration.setAdapter(themeVoteAdapter);
        } else {
            themeVoteAdapter = (HeaderLeaderTopicAdapter) rvDemonstration.getAdapter();
            themeVoteAdapter.setNewData(itemDatas);
        }

        // Set again on every bind so that the lambda indexes into this bind's list; the tapped
        // position maps directly into itemDatas.
        themeVoteAdapter.setOnItemClickListener((baseRecyclerAdapter, view, position1) -> {
            NewsItemBean newsItemBean = itemDatas.get(position1);
            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
            // Tracking runs after navigation and sends the item's id, title, channel id, channel
            // name and URL.
            AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(),newsItemBean.getTitle(),newsItemBean.getChannelId(),newsItemBean.getChannelName(),newsItemBean.getUrl());
        });
    }
}
