/*
 * Shows a style card of recommended subscription accounts as a horizontal list under the shared
 * header. On each bind, bindData rebuilds the inner RecyclerView with a new SubscribeAdapter over
 * the card's content list. It then either hands the list to CarouselHelper for rolling cards or
 * sets up a horizontal pull-to-load-more that opens the card's page. The last bound RecyclerView
 * and adapter stay in fields, so setScrollHor and bindDataPayloads act on the most recent bind.
 * Follow and content taps come back through the SubscribeAdapter listener and go to the presenter
 * or RouteNavigator.
 */
package com.dravator.basic.core.holder;

import app.util.AppContextHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.presenter.main.SubRecommendPresenter;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.SubscribeAdapter;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import app.util2.CarouselHelper;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;

public class NewsSubRecommendHolder extends NewsStyleCardTitleHolder implements SubscribeAdapter.SubscribeActionListener {

    /**
     * Set by bindData only when the card has a content list; until then it is null, which
     * setScrollHor checks for.
     */
    private RecyclerView recyclerView;
    private SubscribeAdapter recommendRecyclerAdapter;
    /**
     * One presenter per holder, built from the application context rather than a row's view
     * context.
     */
    private SubRecommendPresenter presenter = new SubRecommendPresenter(AppContextHolder.getContext());

    public NewsSubRecommendHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        // The alternate style shows no badge; otherwise the badge text is the recommend_subscribe
        // string.
        if (AppConfig.isAlternateStyle())
            return "";
        return context.getString(R.string.recommend_subscribe);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // A card with no id opens the general subscribe-more page; a card with an id opens its
        // media page and passes the id as styleCardId.
        if (TextUtils.isEmpty(styleCardBean.getId())) {
            ARouter.getInstance().build("/subscribe/subscribeMoreActivity")
                    .navigation();
        } else {
            ARouter.getInstance().build("/subscribe/StyleCardMediaActivity")
                    .withString("styleCardId", styleCardBean.getId())
                    .navigation();
        }
    }

    @Override
    public void onContentClick(SubscribeBean bean) {
        RouteNavigator.openSubscribeDetail(bean);
    }

    @Override
    public void onFollowClick(SubscribeBean bean, View v) {
        // Returns without any request when the user is not logged in.
        if (RouteNavigator.isNotLoggedIn())
            return;
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(bean.getId());
        // The current state picks the request: 1 sends a delete, and any other value sends an add.
        if (bean.getIsSubscribe() == 1) //已关注
            presenter.requestDelSubscribe(followMediaParams);
        else
            presenter.requestAddSubscribe(followMediaParams);
        // The first argument is true only when getIsSubscribe() was 0 when the click happened.
        PageStatsHelper.trackEvent(bean.getIsSubscribe() == 0, 1, bean.getId());
    }

    @Override
    public void setScrollHor(int i) {
        // Scrolls the inner list horizontally by i pixels; does nothing before the first bind that
        // sets recyclerView.
        if (recyclerView != null)
            recyclerView.scrollBy(i, 0);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);

        // These changes run after the parent binding, so the padding, title color and "more" text
        // override what the header code set.
        if (AppConfig.isAlternateStyle()) {
            LinearLayout rl_item_root = holder.getView(R.id.rl_item_root);
            rl_item_root.setPadding(0, SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6));
            holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.percent50translucentBlack));
            holder.getTextView(R.id.recommend_more).setText("全部");
        }
        StyleCardBean styleCardBean = bean.getStyleCardBean();
        // Returns before touching the inner list, so recyclerView and the adapter fields keep
        // their earlier values.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final List<NewsItemBean> contentList = styleCardBean.getContentList();
        // Adds the divider only once, because decorations pile up on a reused RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
        }
        // Builds a new adapter on every bind, with the region style and this holder as the
        // listener for follow and content taps.
        recommendRecyclerAdapter = new SubscribeAdapter(AppContextHolder.getContext(), contentList);
        recommendRecyclerAdapter.setStyle(AppFeatureConfig.getRegionStyle());
        recyclerView.setAdapter(recommendRecyclerAdapter);
        recommendRecyclerAdapter.setListener(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With the header shown the list sits right under it; with the header hidden it gets
        // list_item_margin on top.
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(layoutParams);
        // For rolling cards CarouselHelper fills the list, and the refresh layout keeps its
        // previous settings.
        if (styleCardBean.getRoll() == 1) {//滚动样式
            CarouselHelper.INSTANCE.fillAdapter(recyclerView, contentList);
        } else {
            HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
            // The footer is attached only once per refresh layout. The listener is set on every
            // bind, so a recycled row opens the card it now shows.
            if (styleCardBean.getIsShowTitle() == 0) {//隐藏标题，显示更多
                // With the title hidden, dragging the list past its end calls onLoadingMore, which
                // opens the same page a header tap would.
                refreshLayout.setDisableLoadMore(false);
                if (refreshLayout.getFooterView() == null) {
                    // Load-more stays off while the content does not fill the width, so a short
                    // list cannot trigger it.
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                }
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        NewsSubRecommendHolder.this.onClickTitle(refreshLayout.getContext(), styleCardBean);
                        // Ends the pull 100 ms later so the footer resets after navigation has
                        // been requested.
                        refreshLayout.refreshComplete(100L);
                    }
                });

            } else {
                // With the header visible, load-more is turned off and the header tap is the way
                // to open the card.
                refreshLayout.setDisableLoadMore(true);
            }
        }

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        if (payloads.isEmpty()) return;
        // Only Integer payloads are acted on, and each matching flag triggers one action.
        for (Object object : payloads) {
            if ((object instanceof Integer)) {
                StyleCardBean styleCardBean = bean.getStyleCardBean();
                // PAYLOAD_FLAG_CHANGE redraws the current inner adapter in place without
                // rebuilding it.
                if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_FLAG_CHANGE) {
                    if (recommendRecyclerAdapter != null)
                        recommendRecyclerAdapter.notifyDataSetChanged();
                } else if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_STATUS) {
                    if (recommendRecyclerAdapter != null && styleCardBean != null && styleCardBean.getContentList() != null) {
                        final List<NewsItemBean> contentList = styleCardBean.getContentList();
                        // PAYLOAD_STATUS passes the card's current content list to the adapter's
                        // updateItems with true.
                        recommendRecyclerAdapter.updateItems(true, contentList);
                    }
                } else if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                    // PAYLOAD_PLAY_STATE stops the carousel and PAYLOAD_LIKE_STATE restarts it.
                    // Both apply only to rolling cards and act on the last bound recyclerView.
                    if (styleCardBean.getRoll() == 1) {//滚动样式
                        CarouselHelper.INSTANCE.stopAutoScroll(recyclerView);
                    }
                } else if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                    if (styleCardBean.getRoll() == 1) {//滚动样式
                        CarouselHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                }
            }

        }
    }

}
