/*
 * Binds a style-card row whose photo cards scroll in a horizontal RecyclerView below the title
 * that the parent holder binds. The top margin is zero when the card shows a title and
 * list_item_margin otherwise. With no cards, the list is hidden. Otherwise the inner
 * PhotoCarousel2Adapter, which lives on the RecyclerView itself, gets the card's picture ratio and
 * cards, and a tap opens the photo card through RouteNavigator.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.OnItemClickListener;

import decoration.PhotoItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarousel2Adapter;

import java.util.List;

import app.util2.RouteNavigator;

public class NewsCarouselPhotoHorizontalHolder extends NewsStyleCardTitleHolder {

    public NewsCarouselPhotoHorizontalHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        RecyclerView rl_photo_horizontal = holder.getView(R.id.rl_photo_horizontal);
        // A recycled row keeps its layout manager and decoration, so both are added only when
        // missing. Adding the decoration on every bind would stack one more spacing per bind.
        if (rl_photo_horizontal.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rl_photo_horizontal.setLayoutManager(layoutManager);

        }
        if (rl_photo_horizontal.getItemDecorationCount() == 0) {
            rl_photo_horizontal.addItemDecoration(new PhotoItemDecoration(holder.getContext()));
        }

        // The cast needs the list's layout params to be MarginLayoutParams. Setting them back
        // afterwards makes the new top margin take effect.
        final ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) rl_photo_horizontal.getLayoutParams();
        if (styleCardBean.getIsShowTitle() == 1) {
            linearLayoutParams.topMargin = 0;
        } else {
            linearLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        rl_photo_horizontal.setLayoutParams(linearLayoutParams);

        List<PhotoCarouselCardBean> cardBeans = styleCardBean.getPhotoCarouselCardBeans();
        // With no cards the list is hidden and the method returns before touching the adapter.
        if (cardBeans == null || cardBeans.isEmpty()) {
            rl_photo_horizontal.setVisibility(View.GONE);
            return;
        }
        rl_photo_horizontal.setVisibility(View.VISIBLE);
        // One adapter per row's list, created on its first bind and then refilled with new data.
        PhotoCarousel2Adapter adapter = (PhotoCarousel2Adapter) rl_photo_horizontal.getAdapter();
        if (adapter == null) {
            // The constructor already receives the cards and ratio, but the two setters below run
            // on every bind, so new and reused adapters end up with the same data.
            adapter = new PhotoCarousel2Adapter(cardBeans, styleCardBean.getPicRatio());
            adapter.setOnItemClickListener(new OnItemClickListener<PhotoCarouselCardBean>() {

                @Override
                public void onItemClick(PhotoCarouselCardBean itemBean, int pos) {
                    RouteNavigator.openPhotoCard(holder.mContext, itemBean);
                }
            });
        }
        adapter.setRatioIndex(styleCardBean.getPicRatio());
        adapter.setData(cardBeans);
        // The adapter is set again even when it is the same object that was already attached.
        rl_photo_horizontal.setAdapter(adapter);
    }

}
