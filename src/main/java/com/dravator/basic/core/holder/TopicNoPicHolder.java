/*
 * Shows a picture-less topic ("special") style card as a horizontal TopicAdapter list below the
 * card title. When the card's roll flag is 1, CarouselHelper fills and auto-scrolls the list, and
 * play and like payloads stop and restart that scrolling. When roll is not 1, the card uses a
 * horizontal refresh layout instead. If the title row is hidden, pulling past the end opens the
 * card's "more" page, the same target a title tap routes to. The last bound list is kept in a
 * field for setScrollHor and for payload handling.
 */
package com.dravator.basic.core.holder;

import app.util.AppContextHolder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.analytics.AnalyticsManager;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopicAdapter;
import app.util2.CarouselHelper;
import app.util2.RouteNavigator;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * 专题无图
 */
public class TopicNoPicHolder extends NewsStyleCardTitleHolder {

    /**
     * Set in bindData only when the card has content. Both setScrollHor and bindDataPayloads act
     * on this last bound list.
     */
    private RecyclerView recyclerView;

    public TopicNoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(final Context context) {
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean item) {
        super.onClickTitle(context, item);
        // Opens the style card "more" screen, passing the whole card as a parcelable under the key
        // "styleCardBean".
        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", item).navigation();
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
        final StyleCardBean styleCardBean = mainMoreListInfo.getStyleCardBean();
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            recyclerView = (RecyclerView) holder.getView(R.id.rv_topic);
            // Unlike the flash variant, the layout manager and the adapter are replaced on every
            // bind. The layout manager is built from the application context.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            final List<NewsItemBean> contentList = styleCardBean.getContentList();
            final TopicAdapter topicAdapter = new TopicAdapter(contentList);
            recyclerView.setAdapter(topicAdapter);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
            }
            // A tap opens the item and then reports the click to analytics with the item's id,
            // title, channel and url.
            topicAdapter.setListener(item -> {
                RouteNavigator.openNewsItem(holder.getContext(), item);
                AnalyticsManager.getInstance().trackNewsListClick(item.getId(), item.getTitle(),
                        item.getChannelId(), item.getChannelName(), item.getUrl());
            });
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (styleCardBean.getIsShowTitle() == 1) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
            }
            recyclerView.setLayoutParams(layoutParams);
            // Roll 1 hands the list to CarouselHelper for auto-scrolling, and the refresh layout
            // is not touched in that case.
            if (styleCardBean.getRoll() == 1) {
                CarouselHelper.INSTANCE.fillAdapter(recyclerView, contentList);
            } else {
                HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
                // Load-more is enabled only when isShowTitle is 0. Every other value disables it.
                if (styleCardBean.getIsShowTitle() == 0) {
                    refreshLayout.setDisableLoadMore(false);
                    // The footer is installed only once. The listener is set on every bind, so
                    // the "more" page it opens follows the card now bound to this view.
                    if (refreshLayout.getFooterView() == null) {
                        refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                        refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                    }
                    refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                        @Override
                        public void onLoadingMore() {
                            super.onLoadingMore();
                            // Loading more does not fetch data here. It opens the "more" page for
                            // the card captured at this bind, then ends the loading state so the
                            // footer can return.
                            onClickTitle(refreshLayout.getContext(), styleCardBean);
                            refreshLayout.refreshComplete(100L);
                        }
                    });
                } else {
                    refreshLayout.setDisableLoadMore(true);
                }
            }

        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean mainMoreListInfo, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, mainMoreListInfo, position, payloads);
        // Play state stops the carousel and like state restarts it. Both act only on rolling
        // cards, and they target the list from the most recent bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    final StyleCardBean styleCardBean = mainMoreListInfo.getStyleCardBean();
                    Integer playState = (Integer) payload;
                    if (playState == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselHelper.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if (playState == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselHelper.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }
    }
}
