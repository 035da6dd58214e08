/*
 * Binds a content-type-20 style card as a short list of hot items in a nested RecyclerView, below
 * the title header managed by NewsStyleCardTitleHolder. A tap on the title, the row, or the "more"
 * label goes through skipMore, which opens the hot detail screen with the card as a parcelable.
 * Two AppConfig flags shape the row. Compact mode tightens the header padding. Hot style swaps the
 * header for an image and a "more" label and raises the item limit from 4 to 5. The inner adapter
 * is created once per RecyclerView and refilled on every bind.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.analytics.AnalyticsManager;
import app.config.AppConfig;
import app.util.ImageLoader;
import app.news.adapter.HotDongguanAdapter;
import app.news.adapter.NewsListAdapter;
import app.util2.RouteNavigator;

import java.util.List;

public class NewsRecommendFlashDGHotHolder extends NewsStyleCardTitleHolder {

    public NewsRecommendFlashDGHotHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    private void skipMore(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity").withParcelable("styleCardBean", styleCardBean).navigation();
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        skipMore(styleCardBean);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        if (itemBean == null || itemBean.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        LinearLayout ll_header = holder.getView(R.id.ll_header);
        // In compact mode the header padding becomes 12dp left, 8dp top, 12dp right and 0 bottom.
        if (AppConfig.isCompactMode()) {
            ll_header.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), 0);
        }
        RCImageView ivHot = holder.getView(R.id.iv_hot);
        TextView tvMore = holder.getView(R.id.tv_more);
        // Hot style hides the text header and shows the hot image plus a "more" label. Without hot
        // style, both the image and the label are hidden.
        if (AppConfig.isHotStyle()) {
            ll_header.setVisibility(View.GONE);
            ivHot.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            ImageLoader.loadIcon( ivHot, "icon_dg_hot.png");
            tvMore.setOnClickListener(v -> skipMore(styleCardBean));
        } else {
            ivHot.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
        holder.getView(R.id.rl_item_root).setOnClickListener(v -> skipMore(styleCardBean));
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        List<NewsItemBean> newsItemBeans = styleCardBean.getContentList();
        // A card with no content hides the nested list; the header and row click still work.
        if (newsItemBeans == null || newsItemBeans.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The layout manager is created only on the first bind of this RecyclerView; later
            // binds reuse it.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            }
            // Items are set on every bind, so a recycled row shows the items of the card it is
            // bound to.
            if (recyclerView.getAdapter() == null) {
                HotDongguanAdapter adapter = new HotDongguanAdapter();
                // The listener looks the item up from the adapter at tap time, so it opens an
                // entry from whatever list the adapter currently holds.
                adapter.setOnItemClickListener((adapter1, view, pos) -> {
                    NewsItemBean newsItemBean = (NewsItemBean) adapter1.getItem(pos);
                    RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
                    AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());
                });
                recyclerView.setAdapter(adapter);
            }
            HotDongguanAdapter adapter = (HotDongguanAdapter) recyclerView.getAdapter();
            // The shown list is capped by taking the first entries. For example, with hot style
            // and 8 items, subList(0, 5) shows the first five; with 3 items, all three are shown.
            // subList is a view backed by the card's own list.
            int count = AppConfig.isHotStyle() ? 5 : 4;
            if (newsItemBeans.size() > count) {
                adapter.setList(newsItemBeans.subList(0, count));
            } else {
                adapter.setList(newsItemBeans);
            }
        }
    }
}
