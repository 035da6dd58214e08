/*
 * Binds the hot-news card: the parent binds the titled card, then this holder shows either a
 * header image or the default more text, and fills a nested vertical list with at most five of the
 * card's content items. The nested RecyclerView keeps its layout manager, divider and adapter
 * across rebinds. Each is created only when missing, so a recycled row reuses them and only the
 * list data changes. Item taps open the news item and are logged to analytics, and title taps open
 * the hot-detail route.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.news.adapter.NewsFlashHotAdapter;
import app.news.adapter.NewsListAdapter;
import app.config.AppConfig;
import app.util2.RouteNavigator;
import app.analytics.AnalyticsManager;

import java.util.List;

public class NewsFlashHotHolder extends NewsStyleCardTitleHolder {

    public NewsFlashHotHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Builds a fresh adapter whose item clicks open the tapped news item through RouteNavigator
     * and then log its id, title, channel and url. The holder is captured, so the context comes
     * from the row being bound.
     */
    private NewsFlashHotAdapter getFlashHotNewsAdapter(XYBaseViewHolder holder) {
        NewsFlashHotAdapter newsAdapter = new NewsFlashHotAdapter();
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);

            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
            AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());
        });
        return newsAdapter;
    }
    
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.hot_news);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // After the parent's title handling, this opens the hot-detail route and passes the whole
        // style card as a parcelable extra under the key styleCardBean.
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity").withParcelable("styleCardBean", styleCardBean).navigation();
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        LinearLayout llHeader = holder.getView(R.id.ll_header);
        // Padding is applied only when the config asks for it; otherwise the layout's own padding
        // stays, and nothing here resets it on a later bind.
        if (AppConfig.shouldPadHeader()) {
            llHeader.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(16));
        }
        llHeader.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        StyleCardBean styleCard = newsItemBean.getStyleCardBean();
        ImageView ivHot = holder.getView(R.id.iv_hot);
        TextView recommendMore = holder.getView(R.id.recommend_more);
        if (styleCard == null ||TextUtils.isEmpty(styleCard.getHeadImg())) {
            ivHot.setVisibility(View.GONE);
            recommendMore.setText(ivHot.getContext().getString(R.string.news_more));
        } else {
            // With a head image, the label, subscribe logo, image title and text title become
            // INVISIBLE rather than GONE, so they keep their space while the hot image is shown,
            // and the more link switches to the ranking-list prompt.
            View tvLabel = holder.getView(R.id.tv_label);
            View subscribeLogo = holder.getView(R.id.iv_subscribe_logo);
            View onLeft = holder.getView(R.id.layout_image_title);
            View tvTitle = holder.getView(R.id.tv_title);
            tvLabel.setVisibility(View.INVISIBLE);
            subscribeLogo.setVisibility(View.INVISIBLE);
            onLeft.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            ivHot.setVisibility(View.VISIBLE);
            recommendMore.setText("查看榜单");
            ImageLoader.load(1, holder.getContext(), ivHot, styleCard.getHeadImg());
        }
        // The first branch allows a null styleCard, so a missing card is treated as an empty list.
        List<NewsItemBean> newsItemBeans = styleCard == null ? null : styleCard.getContentList();
        if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                ItemDividerBuilder itemDivider = new ItemDividerBuilder.Builder(holder.getContext())
                        .size(SizeUtils.dp2px(10))
                        .colorResId(R.color.trans).build();
                recyclerView.addItemDecoration(itemDivider);
            }
            NewsFlashHotAdapter newsAdapter = null;
            // Reuse assumes this RecyclerView only ever received a NewsFlashHotAdapter from this
            // holder, since the cast below requires that type.
            if (recyclerView.getAdapter() == null) {
                newsAdapter = getFlashHotNewsAdapter(holder);
                recyclerView.setAdapter(newsAdapter);
            } else {
                newsAdapter = (NewsFlashHotAdapter) recyclerView.getAdapter();
            }
            // readNum is capped at 5 and trims the list only when it is positive and smaller than
            // the list size. For example, readNum 8 with 10 items shows 5, readNum 3 with 2 items
            // shows both, and readNum 0 shows every item; subList gives a view backed by the
            // card's list.
            int readNum = Math.min(styleCard.getReadNum(), 5);
            if(readNum > 0 && newsItemBeans.size() > readNum){
                newsAdapter.setList(newsItemBeans.subList(0, readNum));
            }
            else{
                newsAdapter.setList(newsItemBeans);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
