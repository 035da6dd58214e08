/*
 * Base holder for multi-channel cards that adds an auto-playing photo carousel above or below the
 * card body. bindData runs the parent's binding, then the carousel, then bindMultiChannel.
 * Subclasses override bindMultiChannel to fill their own views after calling this version, which
 * sets the logo stroke. Carousel pages get a fresh adapter on every bind. Row updates sent as
 * payloads are passed on to the adapter already attached to the card's pager.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.carousel.OnScreenCarouselView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter5;

import java.util.List;

import app.util2.RouteNavigator;

public class NewsMultiChannelV2BaseHolder extends NewsStyleCardTitleHolder {
    public NewsMultiChannelV2BaseHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isHideMore(StyleCardBean styleCardBean) {
        return true;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
        super.bindData(holder, newsBean, position);
        bindCarousel(holder, newsBean);
        bindMultiChannel(holder, newsBean);
    }

    public void bindMultiChannel(XYBaseViewHolder holder, NewsItemBean newsBean) {

        RCImageView imageView = holder.getView(R.id.iv_image);
        // The image border is transparent when isPzh is set and uses the color_e5 resource
        // otherwise.
        imageView.setStrokeColor(isPzh ? Color.TRANSPARENT : ContextCompat.getColor(holder.getContext(), R.color.color_e5));
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsBean, position, payloads);
        // Only comment-count, play-state and like-state payloads are forwarded. Each one marks
        // every page of the pager's adapter as changed with the same payload, so the pages can
        // apply a partial update. Nothing happens while no adapter is attached.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer type = (Integer) payload;
                    if (type == NewsListAdapter.PAYLOAD_COMMENT_COUNT
                            || type == NewsListAdapter.PAYLOAD_PLAY_STATE
                            || type == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
                        RecyclerView.Adapter adapter = viewPager2.getAdapter();
                        if (adapter != null) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }
                }
            }
        }
    }

    private void bindCarousel(XYBaseViewHolder holder, NewsItemBean newsBean) {
        StyleCardBean styleCardBean = newsBean.getStyleCardBean();
        if (styleCardBean == null) {
            return;
        }
        OnScreenCarouselView cvPhotoTop = holder.getView(R.id.cv_photo_top);
        OnScreenCarouselView cvPhotoBottom = holder.getView(R.id.cv_photo_bottom);

        // The carousel shows only when showCarousel is 1. In that case carouselPosition 1 puts it
        // at the top and any other value puts it at the bottom, and the unused slot is hidden.
        if (styleCardBean.getShowCarousel() == 1) {
            if (styleCardBean.getCarouselPosition() == 1) {
                cvPhotoTop.setVisibility(View.VISIBLE);
                cvPhotoBottom.setVisibility(View.GONE);
                bindCarouselView(cvPhotoTop, styleCardBean);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cvPhotoTop.getLayoutParams();
                // The top carousel sits flush under a visible title (isShowTitle 1). When no title
                // is shown, it gets the list item margin above it.
                if (styleCardBean.getIsShowTitle() == 1) {
                    layoutParams.topMargin = 0;
                } else {
                    layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
                }
                cvPhotoTop.setLayoutParams(layoutParams);
            } else {
                cvPhotoTop.setVisibility(View.GONE);
                cvPhotoBottom.setVisibility(View.VISIBLE);
                bindCarouselView(cvPhotoBottom, styleCardBean);
            }
        } else {
            cvPhotoTop.setVisibility(View.GONE);
            cvPhotoBottom.setVisibility(View.GONE);
        }
    }

    private void bindCarouselView(OnScreenCarouselView onScreenCarouselView, StyleCardBean styleCardBean) {
        // Reset runs on every bind, before the empty check, so it applies even when no pages are
        // set.
        onScreenCarouselView.reset();
        List<PhotoCarouselCardBean> articleBeanList = styleCardBean.getCarouselList();
        // With a null or empty list, the view stays visible with no new pages, and the auto-play
        // and indicator settings below are skipped.
        if (articleBeanList == null || articleBeanList.isEmpty()) {
            onScreenCarouselView.setVisibility(View.VISIBLE);
            return;
        } else {
            PhotoCarouselAdapter5 carouselAdapter = new PhotoCarouselAdapter5(articleBeanList, styleCardBean.getPicRatio());
            carouselAdapter.setOnItemClickListener((photoCarouselCardBean, position) -> RouteNavigator.openPhotoCarousel(onScreenCarouselView.getContext(), photoCarouselCardBean));
            // Each bind gets its own adapter, so every carousel view keeps its own ratio and data.
            carouselAdapter.setRatioIndex(styleCardBean.getPicRatio());
            carouselAdapter.setData(articleBeanList);
            onScreenCarouselView.setPages(carouselAdapter);
        }
        // More than one page turns on auto-play, wrap-around paging and indicators. A single page
        // is set to non-infinite with its indicators hidden.
        if (articleBeanList.size() > 1) {
            onScreenCarouselView.startAutoPlay();
            onScreenCarouselView.setInfinite(true);
            onScreenCarouselView.setIndicatorsVisibility(View.VISIBLE);
        } else {
            onScreenCarouselView.setInfinite(false);
            onScreenCarouselView.setIndicatorsVisibility(View.GONE);
        }
    }
}
