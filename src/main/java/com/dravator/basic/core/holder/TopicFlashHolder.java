/*
 * Shows a style card's content list as a horizontal strip below the card title, which is handled
 * by NewsStyleCardTitleHolder. bindData first runs the parent bind and applies the JiaXiu or plain
 * header layout. It then reuses the RecyclerView's layout manager, divider and
 * NewsMultiTypeAdapter, creating them only on the first bind, and loads the card's content into
 * them. The strip is kept in a field so setScrollHor can scroll it sideways from outside; the
 * field stays null until a card with content is bound. Tapping the title opens the card's channel.
 * Tapping an item opens it under the outer adapter's channel id and name.
 */
package com.dravator.basic.core.holder;

import app.util.DisplayUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.config.AppConfig;
import app.util.ImageLoader;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;
import app.util2.RouteNavigator;

import java.util.List;

public class TopicFlashHolder extends NewsStyleCardTitleHolder {

    /**
     * Points to the strip of the most recent bind that had content. setScrollHor scrolls this
     * strip.
     */
    protected RecyclerView recyclerView;

    public TopicFlashHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Switches the header between two looks. JiaXiu style shows the background image, uses a 41dp
     * header and a 10dp top margin on the container, and pins the "more" label to the top.
     * Otherwise the image is hidden, the header is 50dp, the margin is 0, and the label is
     * centered vertically. The casts need rl_container inside a FrameLayout, and ll_header and
     * recommend_more inside LinearLayouts.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout container = holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        LinearLayout llHeader = holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
        TextView moreView = holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreViewParams = (LinearLayout.LayoutParams) moreView.getLayoutParams();
        ImageView ivBg = holder.getView(R.id.iv_bg);


        if (AppConfig.isJiaXiuStyle()) {
            ivBg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            headerParams.height = DisplayUtils.dpToPx(41.0F);
            containerParams.topMargin = DisplayUtils.dpToPx(10.0F);
            moreViewParams.gravity = Gravity.TOP;
        } else {
            ivBg.setVisibility(View.GONE);
            headerParams.height = DisplayUtils.dpToPx(50.0F);
            containerParams.topMargin = DisplayUtils.dpToPx(0.0F);
            moreViewParams.gravity = Gravity.CENTER_VERTICAL;
        }
        // Both branches set every value, so a recycled view never keeps the other style. Setting
        // the params back makes the views lay out again with the new values.
        container.setLayoutParams(containerParams);
        llHeader.setLayoutParams(headerParams);
        moreView.setLayoutParams(moreViewParams);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean item) {
        super.onClickTitle(context, item);
        // Builds a channel from the card's channel id, code and title, marked with source type
        // "inner", so the title opens that channel.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(item.getChannelId());
        channelBean.setAlias(item.getChannelCode());
        channelBean.setName(item.getTitle());
        channelBean.setSourceType("inner");
        RouteNavigator.openChannel(context, channelBean);
    }

    @Override
    public void setScrollHor(int scrollHor) {
        if (recyclerView != null) {
            recyclerView.scrollBy(scrollHor, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean mainMoreListInfo, int position) {
        super.bindData(holder, mainMoreListInfo, position);
        setJiaXiuBackground(holder);
        final StyleCardBean styleCardBean = mainMoreListInfo.getStyleCardBean();
        // Without a card or a content list, the strip is left as it is, so a recycled view keeps
        // what it showed before.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            recyclerView = (RecyclerView) holder.getView(R.id.rv_topic);
            // The layout manager, the divider and the adapter are each created only when missing.
            // Rebinding a recycled view reuses them instead of stacking decorations or replacing
            // the adapter.
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
            }
            final List<NewsItemBean> contentList = styleCardBean.getContentList();
            NewsMultiTypeAdapter newsMultiTypeAdapter;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                newsMultiTypeAdapter = new NewsMultiTypeAdapter(holder.getContext());
                newsMultiTypeAdapter.setDefaultType(4);
                recyclerView.setAdapter(newsMultiTypeAdapter);
            } else {
                newsMultiTypeAdapter = (NewsMultiTypeAdapter) adapter;
            }
            newsMultiTypeAdapter.setItems(true, contentList);
            // The listener is set again on every bind, so clicks always use the current outer
            // adapter's channel id and name.
            newsMultiTypeAdapter.setItemClickListener((pos, itemObject, view1) -> {
                NewsItemBean clickItem = (NewsItemBean) itemObject;
                RouteNavigator.openNewsItemInChannelNames(holder.getContext(), clickItem, null, getAdapter().getChannelId(), getAdapter().getChannelName());
            });
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // When the card title is shown (isShowTitle 1), the strip sits right under it. Any
            // other value gives the strip the list_item_margin top margin.
            if (styleCardBean.getIsShowTitle() == 1) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
            }
            recyclerView.setLayoutParams(layoutParams);
        }
    }

}
