/*
 * Binds a channel card showing a logo and a row or strip of channel entries; tapping an entry
 * opens a web page or a channel. The ViewPager2 in the layout stays hidden, and only the indicator
 * list is shown, with its layout manager chosen on each bind from the card's type, style and entry
 * count. The entry adapter is created on the first bind and later only receives new data.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter4;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NewsMultiChannel3_1Holder extends NewsMultiChannelV2BaseHolder {
    public NewsMultiChannel3_1Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMultiChannel(XYBaseViewHolder holder, NewsItemBean data) {
        super.bindMultiChannel(holder, data);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        ImageView ivImage = holder.getView(R.id.iv_image);
        // The logo loads before the empty-list check, so it is shown even when the card has no
        // entries.
        Glide.with(holder.getContext()).load(styleCardBean.getLogo()).into(ivImage);
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        if (photoCarouselCardBeans == null) {
            photoCarouselCardBeans = new ArrayList<>();
        }
        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        RecyclerView rvIndicator = holder.getView(R.id.rvIndicator);
        if (photoCarouselCardBeans.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            rvIndicator.setVisibility(View.GONE);
            return;
        }
        rvIndicator.setVisibility(View.VISIBLE);
        // The pager stays hidden even when entries exist; the list alone presents them.
        viewPager2.setVisibility(View.GONE);

        Context context = holder.getContext();
        RecyclerView.LayoutManager layoutManager = rvIndicator.getLayoutManager();
        // Type 3 with style 1 and at most 5 cards uses one grid row with a column per card,
        // e.g. 4 cards gives 4 columns. Anything else is a horizontal scrolling list. The
        // layout manager is checked on every bind, so it follows the current card count.
        if (styleCardBean.getNewsType() == 3 && styleCardBean.getTypographyStyles() == 1 && photoCarouselCardBeans.size() <= 5) {
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(photoCarouselCardBeans.size());
            } else {
                rvIndicator.setLayoutManager(new GridLayoutManager(context, photoCarouselCardBeans.size()));
            }
        } else if (layoutManager == null || layoutManager instanceof GridLayoutManager) {
            rvIndicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        RecyclerView.Adapter adapter = rvIndicator.getAdapter();
        if (adapter == null) {
            BaseQuickAdapter adapterCarousel = new PhotoCarouselAdapter4(styleCardBean.getNewsType(), styleCardBean.getTypographyStyles(), photoCarouselCardBeans);
            // An entry with resource type 4 opens its channel URL as a web page; any other type
            // opens the channel by its code.
            adapterCarousel.setOnItemClickListener((baseAdapter, v, position) -> {
                PhotoCarouselCardBean photoCarouselCardBean = (PhotoCarouselCardBean) baseAdapter.getItem(position);
                if (photoCarouselCardBean.getResourceType() == 4) {
                    RouteNavigator.openWebUrlSimple(context, photoCarouselCardBean.getChannelUrl());
                } else {
                    RouteNavigator.openChannelLink(context, photoCarouselCardBean.getChannelCode());
                }
            });
            rvIndicator.setAdapter(adapterCarousel);
        } else {
            // A rebind only swaps the entries; the click listener from the first creation stays
            // and reads each tapped entry from the adapter.
            PhotoCarouselAdapter4 adapter4 = (PhotoCarouselAdapter4) adapter;
            adapter4.setList(photoCarouselCardBeans);
        }

    }
}
