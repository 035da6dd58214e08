/*
 * Fills a header card from ChannelHeaderData. Each NewsItemBean becomes an inflated item_today
 * view with a two-line, end-ellipsized title, and these views are added to a ViewFlipper that then
 * starts cycling. Tapping an entry opens that item and records a list-click event. Tapping the
 * container opens a fixed channel link.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

/**
 * 描述：今日要闻专用Holder
 */
public class NewsTodayHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public NewsTodayHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData entity, int position) {
        // The cast is unchecked: getItemData must hold NewsItemBean elements, or a
        // ClassCastException surfaces only when an element is read.
        List<NewsItemBean> todayList = (List<NewsItemBean>) entity.getItemData();
        ViewFlipper viewFlipper = holder.findViewById(R.id.homepage_notice_vf);
        if (viewFlipper != null) {
            // Clearing first keeps a rebound holder from piling new entries on top of the ones
            // from its last bind.
            viewFlipper.removeAllViews();
        }
        if (todayList != null && !todayList.isEmpty()) {
            for (int i = 0; i < todayList.size(); i++) {
                View view = View.inflate(holder.getContext(), R.layout.item_today, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setLines(2);
                tv_title.setMaxLines(2);
                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                tv_title.setText(todayList.get(i).getLongTitle());
                // i is copied into a local so the click lambda captures that entry's index rather
                // than the loop variable.
                int index = i;
                view.setOnClickListener(v -> {
                    // The bean is looked up from the captured list when the click happens.
                    NewsItemBean bean = todayList.get(index);
                    RouteNavigator.openNewsItem(holder.getContext(),bean);
                    AnalyticsManager.getInstance().trackNewsListClick(bean.getId(),
                            bean.getTitle(), bean.getChannelId(), bean.getChannelName(), bean.getUrl());
                });
                viewFlipper.addView(view);
            }
        }
        // Flipping starts whether or not any entries were added; with a null or empty list the
        // flipper has no children.
        viewFlipper.startFlipping();

        holder.getView(R.id.ll_container).setOnClickListener(v -> skipChannelPage(v.getContext()));
    }

    /**
     * Opens the channel link given by the fixed key, using the clicked view's context.
     */
    private void skipChannelPage(Context context) {
        RouteNavigator.openChannelLink(context,"jinriyaowen");
    }
}
