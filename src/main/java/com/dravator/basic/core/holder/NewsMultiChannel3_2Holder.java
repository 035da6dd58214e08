/*
 * Fills a multi-channel card: the base class binds the title, the carousel and the image stroke,
 * and then this holder loads the card logo and shows the channel entries in a five-column grid.
 * The grid's layout manager, spacing decoration and adapter are created once per recycled view and
 * reused on later binds, where only the list is swapped in. Tapping an entry routes either to a
 * web page or to a channel.
 */
package com.dravator.basic.core.holder;

import app.util.DeviceUtils2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.decoration.SpaceItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter4;

import java.util.ArrayList;
import java.util.List;

import app.util2.RouteNavigator;

public class NewsMultiChannel3_2Holder extends NewsMultiChannelV2BaseHolder {

    public NewsMultiChannel3_2Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMultiChannel(XYBaseViewHolder holder, NewsItemBean newsBean) {
        // Runs the base binding first, so the carousel and the logo stroke are set before this
        // card's own views are filled.
        super.bindMultiChannel(holder, newsBean);
        StyleCardBean styleCardBean = newsBean.getStyleCardBean();
        ImageView imageView = holder.getView(R.id.iv_image);
        Glide.with(holder.getContext()).load(styleCardBean.getLogo()).into(imageView);

        List<PhotoCarouselCardBean> cardBeans = styleCardBean.getPhotoCarouselCardBeans();
        // A missing list is treated as empty, so the card hides both views rather than failing.
        if (cardBeans == null) {
            cardBeans = new ArrayList<>();
        }
        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        RecyclerView rvIndicator = holder.getView(R.id.rvIndicator);
        if (cardBeans.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            rvIndicator.setVisibility(View.GONE);
        } else {
            rvIndicator.setVisibility(View.VISIBLE);
            viewPager2.setVisibility(View.GONE);
            Context context = holder.getContext();
            // These null and zero checks keep a recycled view from stacking a second layout
            // manager or a second 10dp spacing each time it is bound.
            if (rvIndicator.getLayoutManager() == null) {
                rvIndicator.setLayoutManager(new GridLayoutManager(context, 5));
            }
            if (rvIndicator.getItemDecorationCount() == 0) {
                rvIndicator.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils2.dpToPxGlobal(10F)));
            }
            RecyclerView.Adapter adapter = rvIndicator.getAdapter();
            // The adapter and its click listener are built only on the first bind. Later binds
            // hand the new list to the existing adapter, and its listener reads the tapped item
            // from that adapter.
            if (adapter == null) {
                PhotoCarouselAdapter4 photoCarouselAdapter4 = new PhotoCarouselAdapter4(styleCardBean.getNewsType(), styleCardBean.getTypographyStyles(), cardBeans);
                photoCarouselAdapter4.setOnItemClickListener((adapter1, view, position) -> {
                    PhotoCarouselCardBean photoCarouselCardBean = (PhotoCarouselCardBean) adapter1.getItem(position);
                    // resource type 4 opens the channel URL, anything else opens the channel by code
                    if (photoCarouselCardBean.getResourceType() == 4) {
                        RouteNavigator.openWebUrlSimple(context, photoCarouselCardBean.getChannelUrl());
                    } else {
                        RouteNavigator.openChannelLink(context, photoCarouselCardBean.getChannelCode());
                    }
                });
                rvIndicator.setAdapter(photoCarouselAdapter4);
            } else {
                ((PhotoCarouselAdapter4) adapter).setList(cardBeans);
            }
        }
    }
}
