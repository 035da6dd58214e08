/*
 * Binds a news-list card whose body is a horizontally scrolling list of the sub-items in the
 * card's StyleCardBean content list. bindData lets the parent bind first and then sets the header
 * layout for the JiaXiu config. It then installs a horizontal layout manager, one divider and a
 * NewsMultiTypeAdapter on rv_topic, only where they are missing, and fills the adapter with the
 * list. Cards with roll 1 go to CarouselHelper as an auto carousel, while others use a drag-bounce
 * layout whose end pull can open the card's more page. The recyclerView field shares the last
 * bound list with setScrollHor, and bindDataPayloads pauses or resumes the carousel for integer
 * payloads.
 */
package com.dravator.basic.core.holder;

import app.config.AppConfig;
import app.util.ImageLoader;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;
import app.util.DisplayUtils;
import app.util2.CarouselHelper;
import app.util2.RouteNavigator;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * 专题大图（横滑多图）
 *
 */
public class TopicWithPicRootHolder extends NewsStyleCardTitleHolder {

    /**
     * Holds the list from the most recent bindData, so setScrollHor acts on the
     * last bound card only; it stays null until a card with content has been bound.
     */
    protected RecyclerView recyclerView;

    public TopicWithPicRootHolder(NewsListAdapter parentAdapter) {
        super(parentAdapter);
    }

    /**
     * Switches the header between the JiaXiu look (background image, 41dp header, 10dp container
     * top margin, more link at the top) and the default look (no image, 50dp header, no margin,
     * more link centred). It is reached only from bindData, and only when the card has content.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();

        LinearLayout llHeader = holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();

        TextView recommendMore = holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) recommendMore.getLayoutParams();

        ImageView ivBg = holder.getView(R.id.iv_bg);

        // Both branches set all three layout headerParams, because holders are recycled and a value left
        // over from the other branch would otherwise persist.
        if (AppConfig.isJiaXiu()) {

            ivBg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            headerParams.height = DisplayUtils.dpToPx(41);
            containerParams.topMargin = DisplayUtils.dpToPx(10);
            moreParams.gravity = Gravity.TOP;
        } else {
            ivBg.setVisibility(View.GONE);
            headerParams.height = DisplayUtils.dpToPx(50);
            containerParams.topMargin = DisplayUtils.dpToPx(0);
            moreParams.gravity = Gravity.CENTER_VERTICAL;
        }
        // Edited layout headerParams are reassigned so the new height, margin and gravity trigger a
        // relayout.
        rlContainer.setLayoutParams(containerParams);
        llHeader.setLayoutParams(headerParams);
        recommendMore.setLayoutParams(moreParams);
    }


    @Override
    public String getLabel(Context context) {
        // The label text comes from the news_special string resource.
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        // The parent's handling runs first. The card's more page is then opened with the whole
        // bean passed as a parcelable under "styleCardBean". The load-more pull in bindData calls
        // this same method.
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance()
                .build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    /**
     * Scrolls the list horizontally by dx pixels and never vertically. Until a card with content
     * has been bound, the field is null and the call does nothing.
     */
    @Override
    public void setScrollHor(int dx) {
        //横滑多图
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        // When the bean or its content list is null, nothing beyond the parent bind is touched, so
        // a recycled view keeps whatever the previous card left on it.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {

            setJiaXiuBackground(holder);

            recyclerView = (RecyclerView) holder.getView(R.id.rv_topic);
            // Layout manager, divider and adapter are each created only when the view has none. A
            // recycled view reuses them, and the count check stops a new divider being stacked on
            // every rebind.
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.mContext);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
            final List<NewsItemBean> list = styleCardBean.getContentList();
            NewsMultiTypeAdapter subAdapter;
            if (recyclerView.getAdapter() == null) {
                subAdapter = new NewsMultiTypeAdapter(holder.getContext());
                subAdapter.setDefaultType(4);
                recyclerView.setAdapter(subAdapter);
            } else {
                // This cast relies on any adapter already on rv_topic being a
                // NewsMultiTypeAdapter, which holds while only this method sets one.
                subAdapter = (NewsMultiTypeAdapter) recyclerView.getAdapter();
            }
            subAdapter.setList(list);
            // The click listener is replaced on each bind. The channel id and name come from the
            // outer list's adapter and are read when the click happens.
            subAdapter.setItemClickListener((position1, data, v) -> {
                NewsItemBean item = (NewsItemBean) data;
                RouteNavigator.openNewsItemInChannelNames(
                        holder.getContext(),
                        item,
                        null,
                        getAdapter().getChannelId(),
                        getAdapter().getChannelName()
                );
            });

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // With a shown title (isShowTitle 1), the list sits flush under it with a margin of 0.
            // Any other value, such as 0, uses the list_item_margin dimension.
            if (styleCardBean.getIsShowTitle() == 1) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
            }
            recyclerView.setLayoutParams(layoutParams);

            // Only roll 1 gives the carousel. Any other value takes the drag-bounce branch, and in
            // the carousel branch the refresh layout is not configured.
            if (styleCardBean.getRoll() == 1) {
                //自动轮播
                CarouselHelper.INSTANCE.fillAdapter(recyclerView, list);
            } else {
                //拖拽回弹
                HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
                // Load-more is enabled only when isShowTitle is exactly 0. Every other value,
                // including 1, disables it, so the pull-to-open only appears on cards without a
                // title row.
                if (styleCardBean.getIsShowTitle() == 0) {
                    refreshLayout.setDisableLoadMore(false);
                    // The footer is attached only once per layout; the listener is set on every
                    // bind so it opens the page of the card now bound.
                    if (refreshLayout.getFooterView() == null) {
                        // Load-more stays off while the items do not fill the width, so a short
                        // list cannot fire the more page.
                        refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                        refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                    }
                        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {

                            @Override
                            public void onLoadingMore() {
                                super.onLoadingMore();
                                onClickTitle(refreshLayout.getContext(), styleCardBean);
                                // Ends the loading state after 100 ms so the footer springs back
                                // once navigation has started and can be pulled again later.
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
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Only Integer payloads are acted on; any other payload object is ignored, and cards
        // without a StyleCardBean are skipped.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    StyleCardBean styleCardBean = itemBean.getStyleCardBean();
                    if (styleCardBean == null) {
                        continue;
                    }
                    RecyclerView topicList = holder.getView(R.id.rv_topic);
                    // The play-state payload pauses the carousel and the like-state payload
                    // resumes it; both act only on rolling cards and on this holder's list.
                    if (((Integer) payload) == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselHelper.INSTANCE.stopAutoScroll(topicList);
                        }
                    } else if (((Integer) payload) == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        if (styleCardBean.getRoll() == 1) {
                            CarouselHelper.INSTANCE.startAutoScroll(topicList);
                        }
                    }
                }
            }
        }
    }
}
