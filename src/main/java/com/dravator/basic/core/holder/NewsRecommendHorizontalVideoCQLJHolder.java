/*
 * Binds a card as a horizontal row of items with its header hidden. Each bind builds a new
 * horizontal LinearLayoutManager and a NewsMultiTypeAdapter with default type 1. The adapter is
 * filled with the card's whole content list, and item clicks open the tapped item with an
 * analytics event. The bound RecyclerView is kept in a field so setScrollHor can shift it sideways
 * between binds.
 */
package com.dravator.basic.core.holder;

import app.util.AppContextHolder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.analytics.AnalyticsManager;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;
import app.util2.RouteNavigator;

import java.util.List;

/**
 * description ： 横向视频
 * <p>
 */
public class NewsRecommendHorizontalVideoCQLJHolder extends NewsCardViewHolder {
    /**
     * Set on each bind; it is null before the first bind, which setScrollHor checks.
     */
    RecyclerView recyclerView;

    public NewsRecommendHorizontalVideoCQLJHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void setScrollHor(int dx) {
        // Scrolls sideways by dx pixels; before any bind it does nothing.
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        holder.getView(R.id.ll_header).setVisibility(View.GONE);
        recyclerView = holder.getView(R.id.recyclerView);
        // Built on the application context rather than the holder's context.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向列表

        recyclerView.setLayoutManager(layoutManager);
        NewsMultiTypeAdapter adapter = new NewsMultiTypeAdapter(holder.getContext());
        recyclerView.setAdapter(adapter);

        List<NewsItemBean> data1 = data.getStyleCardBean().getContentList();

        // The guard stops a recycled RecyclerView from gaining one more divider per bind, whereas
        // the layout manager and adapter are replaced every time.
        if (recyclerView.getItemDecorationCount() == 0) {
            //添加分割线
            recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
        }
        adapter.setDefaultType(1);

        adapter.setItems(true, data1);
        adapter.setItemClickListener((position1, data11, view) -> {
            // The clicked data object arrives untyped and is cast back to NewsItemBean.
            NewsItemBean bean = (NewsItemBean) data11;

            RouteNavigator.openNewsItem(holder.getContext(), bean);
            AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getTitle(),
                bean.getChannelId(), bean.getChannelName(), bean.getUrl());
        });

    }
}
