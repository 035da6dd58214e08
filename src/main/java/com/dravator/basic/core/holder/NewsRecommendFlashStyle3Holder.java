/*
 * Binds a content-type-20 card as a short hot list. A hot icon is loaded, and the "more" view and
 * the card root both open a hot-detail screen through ARouter with the whole card. Up to three
 * items from the card's content list are shown in a HotNewsAdapter. The layout manager, adapter
 * and click listener are created once per RecyclerView and reused when the holder is recycled;
 * only the data is pushed on each bind.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.analytics.AnalyticsManager;
import app.util.ImageLoader;
import app.news.adapter.HotNewsAdapter;
import app.news.adapter.NewsListAdapter;
import app.util2.RouteNavigator;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description ：快讯
 * <p>
 */
public class NewsRecommendFlashStyle3Holder extends NewsCardViewHolder {


    public NewsRecommendFlashStyle3Holder(NewsListAdapter adapter) {
        super(adapter);
    }



    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // This bind does not call the base bindData.
        if (null == data) {
            return;
        }
        if (data.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = data.getStyleCardBean();
        ImageLoader.loadIcon(holder.getView(R.id.iv_hot), "icon_jia_xiu_gui_yang_hot.png");
        holder.getView(R.id.tv_more).setOnClickListener(v -> {
            skipMore(styleCardBean);
        });

        holder.getView(R.id.rl_item_root).setOnClickListener(v -> {
            skipMore(styleCardBean);
        });

        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        List<NewsItemBean> newsItemBeans = styleCardBean.getContentList();
        List<NewsItemBean> showList;
        // Returning here skips the adapter step, so a hidden list keeps its earlier adapter and
        // data until a later bind shows it again.
        if (null == newsItemBeans || newsItemBeans.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        }
        // Adapter and listener are set only on the first bind; the data is applied on every bind.
        BaseQuickAdapter<NewsItemBean, ?> mHotAdapter = (BaseQuickAdapter<NewsItemBean, ?>) recyclerView.getAdapter();
        if (mHotAdapter == null) {
            mHotAdapter = new HotNewsAdapter();
            // The tapped item is read from the adapter rather than from a captured list, so this
            // listener, set only once, stays correct on later binds.
            mHotAdapter.setOnItemClickListener((adapter1, view, position1) -> {

                NewsItemBean bean = (NewsItemBean) adapter1.getItem(position1);
                RouteNavigator.openNewsItem(holder.getContext(), bean);
                AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getTitle(),
                    bean.getChannelId(), bean.getChannelName(), bean.getUrl());
            });
            recyclerView.setAdapter(mHotAdapter);
        }
        // 最多显示前3条
        if (newsItemBeans.size() > 3) {
            // Example: with 5 items, items 0, 1 and 2 are shown; subList is a view backed by the
            // card's list, not a copy.
            showList = newsItemBeans.subList(0, 3);
        } else {
            showList = newsItemBeans;
        }
        mHotAdapter.setList(showList);

    }


    private void skipMore(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity")
            .withParcelable("styleCardBean", styleCardBean)
            .navigation();
    }
}
