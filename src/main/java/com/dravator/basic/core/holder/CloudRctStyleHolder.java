/*
 * Style-card holder that shows a card's cloud recommendation items in a horizontal RecyclerView
 * inside a HorizontalSmoothRefreshLayout. Each bind installs a fresh CloudRctAdapter and layout
 * manager. When the card title is hidden, pulling past the end of the list calls the parent's
 * title click handler instead of loading data. setScrollHor lets outside code scroll the current
 * list sideways.
 */
package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.CloudRctBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.news.adapter.CloudRctAdapter;
import app.news.adapter.NewsListAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class CloudRctStyleHolder extends NewsStyleCardTitleHolder {

    /**
     * Holds the list from the last usable bind and stays null until then.
     */
    private RecyclerView recyclerView;

    public CloudRctStyleHolder(NewsListAdapter newsAdapter) {
        super(newsAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.cloud_rct);
    }

    @Override
    public void setScrollHor(int dx) {
        // Does nothing before the first usable bind; after it, the list scrolls horizontally by dx
        // pixels.
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemData, int position) {
        super.bindData(holder, itemData, position);
        StyleCardBean styleCardBean = itemData.getStyleCardBean();
        // Nothing is bound when the card or its content list is null.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            recyclerView = holder.getView(R.id.rv_service_content);
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.mContext, RecyclerView.HORIZONTAL, false));
            // The divider is added only once, because decorations would pile up on a recycled
            // RecyclerView.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
            }
            BaseQuickAdapter linkContentAdapter = new CloudRctAdapter();
            List<CloudRctBean> contentBeans = styleCardBean.getCloudRctmentBeans();
            recyclerView.setAdapter(linkContentAdapter);
            linkContentAdapter.setNewData(contentBeans);

            HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);

            // An isShowTitle of 0 enables load-more. The footer and listener are attached only
            // while no footer exists, so rebinds do not stack listeners.
            if (styleCardBean.getIsShowTitle() == 0) {
                refreshLayout.setDisableLoadMore(false);
                if (refreshLayout.getFooterView() == null) {
                    refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                    refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                    refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                        @Override
                        public void onLoadingMore() {
                            super.onLoadingMore();
                            // Load-more works as a gesture here: it opens the title target, then
                            // ends the loading state after 100 ms.
                            onClickTitle(refreshLayout.getContext(), styleCardBean);
                            refreshLayout.refreshComplete(100L);
                        }
                    });
                }
            } else {
                // Any non-zero isShowTitle disables the pull gesture; a footer that is already set
                // stays attached.
                refreshLayout.setDisableLoadMore(true);
            }
        }
    }
}
