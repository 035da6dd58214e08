/*
 * Binds a content-type-20 card as a flash-news strip. The picture and the "more" view both send
 * the whole card to a flash detail screen through ARouter. The card's content list feeds a nested
 * FlashListAdapter, whose item clicks open the tapped item and record an analytics event.
 * Auto-scrolling starts when the theme's carousel setting equals 1.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.analytics.AnalyticsManager;
import app.news.adapter.FlashListAdapter;
import app.news.adapter.NewsListAdapter;
import app.util2.CardAutoScroller;
import app.util2.RouteNavigator;

import java.util.List;

/**
 * description ：快讯
 * <p>
 */
public class NewsRecommendFlashStyle2Holder extends NewsCardViewHolder {

    public NewsRecommendFlashStyle2Holder(NewsListAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // The base bind runs before the guards, so even a null or non-20 item still gets the base
        // handling.
        super.bindData(holder, data, position);
        if (null == data) {
            return;
        }
        // Only content type 20 carries a style card here; any other type leaves the views as the
        // base bind left them.
        if (data.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = data.getStyleCardBean();
        holder.getView(R.id.iv_news_pic).setOnClickListener(v -> {
            skipToNewsFlashDetail(styleCardBean);
        });

        holder.getView(R.id.tv_more).setOnClickListener(v -> {
            skipToNewsFlashDetail(styleCardBean);
        });

        RecyclerView mRecyclerView = holder.getView(R.id.rv_flash);
        final List<NewsItemBean> datas = styleCardBean.getContentList();
        if (null != datas && !datas.isEmpty()) {
            FlashListAdapter mFlashAdapter;
            // A recycled holder keeps its nested adapter, so it is reused instead of replaced; the
            // cast expects rv_flash to hold only a FlashListAdapter.
            if (mRecyclerView.getAdapter() != null) {
                mFlashAdapter = (FlashListAdapter) mRecyclerView.getAdapter();
            } else {
                mFlashAdapter = new FlashListAdapter(holder.getContext());
                mRecyclerView.setAdapter(mFlashAdapter);
            }
            mFlashAdapter.setItems(true, datas);
            // The listener captures this bind's list, so it is set again on every bind to index
            // the list now shown.
            mFlashAdapter.setItemClickListener((position1, data1, view) -> {
                NewsItemBean bean = datas.get(position1);
                RouteNavigator.openNewsItem(holder.getContext(), bean);
                AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getTitle(),
                    bean.getChannelId(), bean.getChannelName(), bean.getUrl());
            });
        }
        // This check sits outside the list check, so with the setting at 1 scrolling starts even
        // when the list is null or empty.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            CardAutoScroller.INSTANCE.startAutoScroll(mRecyclerView);
        }

    }

    private void skipToNewsFlashDetail(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/NewsFlashActivity")
            .withParcelable("styleCardBean", styleCardBean)
            .navigation();
    }
}
