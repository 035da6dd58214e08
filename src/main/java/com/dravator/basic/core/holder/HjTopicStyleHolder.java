/*
 * Binds a topic card in the news list: a header with the topic title that opens the topic, and a
 * horizontal strip of cover items below it. bindData fills the header, stores the item's inner
 * RecyclerView in a field and then calls handleHorizontalStyle, which sets up that strip and
 * refreshes its list. bindDataPayloads later reuses the stored field for partial updates. Both
 * click paths write the topic id into the static ApiUrls.topicId before they navigate.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.ApiUrls;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.news.adapter.CoverTopicAdapter;
import app.news.adapter.NewsListAdapter;

import java.util.List;

import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

public class HjTopicStyleHolder extends NewsCardViewHolder {

    /**
     * Holds the inner list of the item view last bound by bindData.
     */
    RecyclerView recyclerView;

    public HjTopicStyleHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    /**
     * Layout manager, divider and adapter are created only when absent, so rebinding a recycled
     * item view does not stack dividers or swap adapters. An existing adapter is cast to
     * CoverTopicAdapter, so any other adapter type there throws ClassCastException. The click
     * listener is set again on every call so that it captures the current topic and its cover
     * list.
     */
    public void handleHorizontalStyle(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        int itemDocoratorCount = recyclerView.getItemDecorationCount();
        if (itemDocoratorCount == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
        }
        List<NewsItemBean> coverList = newsTopicBean.getCoverList();
        RecyclerView.Adapter rAdapter = recyclerView.getAdapter();
        CoverTopicAdapter coverTopicAdapter;
        if (rAdapter == null) {
            coverTopicAdapter = new CoverTopicAdapter(holder.getContext());
            recyclerView.setAdapter(coverTopicAdapter);
        } else {
            coverTopicAdapter = (CoverTopicAdapter) rAdapter;
        }
        coverTopicAdapter.setList(coverList);

        coverTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApiUrls.topicId = newsTopicBean.getId();
            NewsItemBean newsItem = ((NewsItemBean) adapter.getItem(position));
            RouteNavigator.openNewsItem(holder.getContext(), newsItem);
            AnalyticsManager.getInstance().trackNewsListClick(newsItem.getId(), newsItem.getTitle(), newsItem.getChannelId(), newsItem.getChannelName(), newsItem.getUrl());
        });
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int i) {
        super.bindData(holder, newsItemBean, i);
        // Only content type 6 gets the topic layout; other types, and a missing topic bean, keep
        // just what the base bind set.
        if (newsItemBean.getContentType() != 6) {
            return;
        }
        NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
        if (newsTopicBean == null) {
            return;
        }
        TextView tvTitle = holder.getView(R.id.tv_title);
        // A non-empty title is parsed as HTML; an empty or null title is set as it is, which
        // leaves the view without text.
        if (!TextUtils.isEmpty(newsTopicBean.getTitle())) {
            tvTitle.setText(Html.fromHtml(newsTopicBean.getTitle()));
        } else {
            tvTitle.setText(newsTopicBean.getTitle());
        }
        ((ImageView) holder.findViewById(R.id.iv_logo)).setVisibility(View.GONE);
        holder.getView(R.id.ll_header).setOnClickListener(v -> {
            ApiUrls.topicId = newsTopicBean.getId();
            RouteNavigator.openNewsItemInChannelNames(holder.getContext(), newsItemBean, null, getAdapter().getChannelId(), getAdapter().getChannelName());
        });
        // The field is set before handleHorizontalStyle and bindDataPayloads use it; a payload
        // bind before the first full bind finds it null and does nothing.
        recyclerView = holder.getView(R.id.recyclerView);
        handleHorizontalStyle(holder, newsItemBean);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        if (payloads.isEmpty()) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // Each payload triggers a change notice over the whole inner list, from 0 to its item
        // count, carrying that payload; this runs only when the inner adapter is a
        // NewsListAdapter.
        for (Object payload : payloads) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof NewsListAdapter) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
            }
        }
    }
}
