/*
 * Binds a titled card as a horizontal video row, labelled with a fixed string, whose title opens
 * the style-card "more" screen through ARouter. Each bind sets the list's top margin by whether
 * the title shows and builds a fresh horizontal layout manager and NewsMultiTypeAdapter. The
 * content list is shown, capped at six when a feature flag limits home lists. A card with roll 1
 * becomes a carousel through CarouselHelper. Otherwise a horizontal refresh layout turns a pull
 * past the row's end into the same "more" navigation, but only when the title is hidden. Integer
 * payloads stop or restart the carousel.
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
import app.zip.FeatureFlags;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;
import app.util2.CarouselHelper;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * description ： 横向视频
 * <p>
 */
public class NewsRecommendHorizontalVideoHolder extends NewsStyleCardTitleHolder {

    /**
     * The latest bound list, used by setScrollHor and by the payload bind; null before the first
     * bind.
     */
    RecyclerView recyclerView;

    public NewsRecommendHorizontalVideoHolder(NewsListAdapter adapter) {
        super(adapter);

    }

    @Override
    public String getLabel(Context context) {
        return "视频";
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        // The base title handling runs before the navigation.
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void setScrollHor(int dx) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCardBean = data.getStyleCardBean();

        recyclerView = holder.getView(R.id.recyclerView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With the title shown, the list sits right under it; without it, list_item_margin is used
        // as a top gap.
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin =
                    holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(layoutParams);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getAppContext());
        //设置为横向列表
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        NewsMultiTypeAdapter adapter = new NewsMultiTypeAdapter(holder.getContext());
        recyclerView.setAdapter(adapter);

        List<NewsItemBean> showList;
        List<NewsItemBean> data1 = styleCardBean.getContentList();
        // A null list is swapped for an empty one, so the size check and the adapter always get a
        // list.
        if (data1 == null) {
            data1 = new ArrayList<>();
        }
        //最多只能显示前6条
        if (FeatureFlags.isHomeListLimited() && data1.size() > 6) {
            // Example: 10 items with the flag on show items 0 to 5; with the flag off all 10 are
            // shown.
            showList = data1.subList(0, 6);
        } else {
            showList = data1;
        }

        if (recyclerView.getItemDecorationCount() == 0) {
            //添加分割线
            recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
        }
        adapter.setDefaultType(1);

        adapter.setItems(true, showList);
        adapter.setItemClickListener((position1, data11, view) -> {
            NewsItemBean bean = (NewsItemBean) data11;

            RouteNavigator.openNewsItem(holder.getContext(), bean);
            AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getTitle(),
                bean.getChannelId(), bean.getChannelName(), bean.getUrl());
        });

        if (styleCardBean.getRoll() == 1) {
            // The carousel gets the full list, not the capped showList, so it can hold more than
            // six items.
            CarouselHelper.INSTANCE.fillAdapter(recyclerView,data1);
        } else {
            HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
            // Pull-to-more is enabled only when the title is hidden; with a title, load-more is
            // turned off.
            if (styleCardBean.getIsShowTitle() == 0) {
                refreshLayout.setDisableLoadMore(false);
                // The footer is installed once; a recycled layout already has it. The listener is
                // set on every bind so it opens the card now bound.
                if (refreshLayout.getFooterView() == null) {
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                }
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {

                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        // A pull to load more does not load anything; it reuses the title
                        // navigation.
                        onClickTitle(refreshLayout.getContext(), styleCardBean);
                        // Completes the load-more so the layout leaves its loading state once
                        // navigation has been started.
                        refreshLayout.refreshComplete(100L);
                    }
                });
            } else {
                refreshLayout.setDisableLoadMore(true);
            }
        }

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        // With no payloads, only the base handling applies.
        if (payloads.isEmpty()) {
            return;
        }
        for (Object object : payloads) {
            // Payloads that are not Integers are ignored, and a card whose roll is not 1 ignores
            // both states.
            if (object instanceof Integer) {
                StyleCardBean styleCardBean = data.getStyleCardBean();
                // The play-state payload (page paused) stops the roll and the like-state payload
                // (page resumed) restarts it; both only for rolling cards.
                if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                    if (styleCardBean.getRoll() == 1) {
                        CarouselHelper.INSTANCE.stopAutoScroll(recyclerView);
                    }
                } else if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                    if (styleCardBean.getRoll() == 1) {
                        CarouselHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                }
            }
        }
    }
}
