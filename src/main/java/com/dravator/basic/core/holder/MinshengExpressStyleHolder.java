/*
 * Shows a horizontal row of Minsheng entries beneath the title handled by
 * NewsStyleCardTitleHolder. The title click, the root click and the pull-to-load gesture at the
 * row's end all go through skipMore. AppConfig.isMinshengWebDetail decides whether that opens an
 * inner module or a mini app, and also whether an entry opens as a web page or a mini-app page.
 * bindData keeps the RecyclerView in a field so that setScrollHor can later scroll it by an offset
 * passed from outside.
 */
package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.MinshengBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.MinshengAdapter;

import java.util.List;

import app.melsano.MelsaNo;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import app.util2.MiniAppLauncher;
import app.util2.RouteNavigator;

import app.login.UserManager;

/**
 * 民生快递
 */
public class MinshengExpressStyleHolder extends NewsStyleCardTitleHolder {
    /**
     * Set by bindData and null until the first bind, which setScrollHor checks before scrolling.
     */
    private RecyclerView recyclerView;

    public MinshengExpressStyleHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.minsheng_express);
    }

    /**
     * With the web-detail flag on, the more control is always shown; otherwise it is hidden unless
     * the feature-disabled flag is set.
     */
    @Override
    public boolean isHideMore(StyleCardBean data) {
        if (AppConfig.isMinshengWebDetail()) {
            return false;
        }
        return !AppFeatureConfig.isFeatureDisabled();
    }

    private void skipMore(Context context) {
        if (AppConfig.isMinshengWebDetail()) {
            MelsaNo.Dispatcher.openInnerModule(context, "tab-2");
        } else {
            MiniAppLauncher.INSTANCE.startApp(context, "YOUR_UNI_APP_ID");
        }
    }

    /**
     * The base title handling runs first, then navigation to the more target.
     */
    @Override
    public void onClickTitle(Context context, StyleCardBean data) {
        super.onClickTitle(context, data);
        skipMore(context);
    }

    @Override
    public void setScrollHor(int dHor) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dHor, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        final StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // Nothing is bound below this point without a style card and a content list; the entries
        // themselves come from getMinshengBeans.
        if (styleCardBean == null || styleCardBean.getContentList() == null) return;
        recyclerView = (RecyclerView) holder
                .getView(R.id.rv_service_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.mContext, LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is added only when none exists, so rebinding a recycled view does not stack
        // dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(
                    holder.mContext));
        }
        // A new adapter is set on every bind.
        MinshengAdapter accountListAdapter = new MinshengAdapter();
        final List<MinshengBean> minshengBeans = styleCardBean.getMinshengBeans();
        recyclerView.setAdapter(accountListAdapter);
        accountListAdapter.setList(minshengBeans);
        accountListAdapter.setOnItemClickListener((adapter, view, position1) -> {
            if (AppConfig.isMinshengWebDetail()) {
                MinshengBean bean = accountListAdapter.getItem(position1);
                // The web route carries the current user id and the entry's detail JSON URL as
                // query parameters.
                RouteNavigator.openWebUrlSimple(view.getContext(),"MediaConvergenceXinhua-MSB#/pages/detail/detail?hideTopView=1&userId=" + UserManager.getInstance().getUserId()+"&detailJsonUrl=" + bean.getDetailJsonUrl());

            } else {
                // The mini-app page is opened with the id of the entry at the tapped position,
                // read from the list captured at bind time.
                MiniAppLauncher.INSTANCE.launchApp(view.getContext(), "YOUR_UNI_APP_ID", "pages/publishDetail/publishDetail?id=" + minshengBeans.get(position1).getId());
            }
        });
        // Tapping anywhere on the card root also goes to the more target.
        holder.getView(R.id.rl_item_root).setOnClickListener(v -> {
            skipMore(v.getContext());
        });
        HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
        // Load-more is enabled only when getIsShowTitle() returns 0. The footer and listener are
        // installed only when no footer exists yet, so recycled layouts do not install them twice.
        if (styleCardBean.getIsShowTitle() == 0) {
            refreshLayout.setDisableLoadMore(false);
            if (refreshLayout.getFooterView() == null) {
                refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        // Loading more fetches nothing: it runs the title click and then ends the
                        // load after 100 ms.
                        onClickTitle(refreshLayout.getContext(), styleCardBean);
                        refreshLayout.refreshComplete(100L);
                    }
                });
            }

        } else {
            // Any other value disables the load-more gesture.
            refreshLayout.setDisableLoadMore(true);
        }
    }
}
