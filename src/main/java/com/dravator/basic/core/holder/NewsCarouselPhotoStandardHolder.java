/*
 * Binds a style-card row whose photo cards page through a CarouselView3 below the parent holder's
 * title. Autoplay is stopped at the start of every bind and restarted only when there are two or
 * more cards. In that case paging is also made infinite and the indicators are shown. A single
 * card gets finite paging and no indicators. The top margin depends on whether the card shows a
 * title, just as in the horizontal photo holder.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.CarouselView3;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter2;

import java.util.List;

import app.util2.RouteNavigator;

public class NewsCarouselPhotoStandardHolder extends NewsStyleCardTitleHolder {

    /**
     * Held by this holder object rather than by the view. It is created on the first bind that has
     * cards and is then refilled with each later card's ratio and data.
     */
    private PhotoCarouselAdapter2 adapter;

    public NewsCarouselPhotoStandardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        CarouselView3 carouselView3 = holder.getView(R.id.cv_photo_standard);
        carouselView3.stopAutoPlay();
        final ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) carouselView3.getLayoutParams();
        if (styleCardBean.getIsShowTitle() == 1) {
            linearLayoutParams.topMargin = 0;
        } else {
            linearLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        carouselView3.setLayoutParams(linearLayoutParams);
        List<PhotoCarouselCardBean> cardBeans = styleCardBean.getPhotoCarouselCardBeans();
        // Returning here leaves autoplay stopped and skips all page and indicator setup.
        if (cardBeans == null || cardBeans.isEmpty()) {
            carouselView3.setVisibility(View.VISIBLE);
            return;
        }
        if (adapter == null) {
            adapter = new PhotoCarouselAdapter2(cardBeans, styleCardBean.getPicRatio());
            // A tapped card opens through RouteNavigator with the holder's context.
            adapter.setOnItemClickListener((cardBean, pos) -> RouteNavigator.openPhotoCard(holder.mContext, cardBean));
        }
        adapter.setRatioIndex(styleCardBean.getPicRatio());
        adapter.setData(cardBeans);
        // The pages are set after the adapter has the new data, so the carousel reads the current
        // cards.
        carouselView3.setPages(adapter);
        if (cardBeans.size() > 1) {
            carouselView3.startAutoPlay();
            carouselView3.setInfinite(true);
            carouselView3.setIndicatorsVisibility(View.VISIBLE);
        } else {
            carouselView3.setInfinite(false);
            carouselView3.setIndicatorsVisibility(View.GONE);
        }
    }

}
