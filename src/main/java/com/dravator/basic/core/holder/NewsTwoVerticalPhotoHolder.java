/*
 * Shows a style card's photo entries in a RecyclerView below the inherited title. Each bind adds
 * the spacing decoration once and sets the list's top margin to 0 when a title is shown, or
 * list_item_margin otherwise. It then feeds the photos to a PhotoCarouselAdapter2 that is kept in
 * a field and reused by later binds. A null or empty photo list hides the RecyclerView and leaves
 * the adapter untouched.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.OnItemClickListener;

import app.decoration.SpaceItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter2;

import java.util.List;

import app.util2.RouteNavigator;

public class NewsTwoVerticalPhotoHolder extends NewsStyleCardTitleHolder {
    /**
     * Created on the first bind with a non-empty photo list and reused afterwards; only its data
     * and ratio are replaced per bind.
     */
    private PhotoCarouselAdapter2 adapter;
    public NewsTwoVerticalPhotoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        StyleCardBean styleCardBean = item.getStyleCardBean();
        RecyclerView rl_photo_two_vertical = holder.getView(R.id.rl_photo_two_vertical);
        // Adding the decoration only when none exists keeps the spacing from stacking each time
        // the holder is rebound.
        if(rl_photo_two_vertical.getItemDecorationCount() == 0) {
            rl_photo_two_vertical.addItemDecoration(new SpaceItemDecoration(holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_style_card_divider)));
        }
        // The cast needs the RecyclerView's parent to supply margin-capable layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_photo_two_vertical.getLayoutParams();
        if(styleCardBean.getIsShowTitle() == 1){
            marginLayoutParams.topMargin = 0;
        }else {
            marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        // Setting the params back applies the changed top margin.
        rl_photo_two_vertical.setLayoutParams(marginLayoutParams);
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        // For a null or empty list the RecyclerView is hidden.
        if(photoCarouselCardBeans != null && !photoCarouselCardBeans.isEmpty()) {
            rl_photo_two_vertical.setVisibility(View.VISIBLE);
            if (adapter == null) {
                // The constructor takes the first list and ratio; later binds update them through
                // setRatioIndex and setData.
                adapter = new PhotoCarouselAdapter2(photoCarouselCardBeans,styleCardBean.getPicRatio());
                adapter.setOnItemClickListener(new OnItemClickListener<PhotoCarouselCardBean>() {
                    @Override
                    public void onItemClick(PhotoCarouselCardBean data, int position) {
                        // The holder used here is the one from the bind that created the adapter,
                        // so every later click opens with that holder's context.
                        RouteNavigator.openPhotoCard(holder.mContext,data);
                    }
                });
            }
            adapter.setRatioIndex(styleCardBean.getPicRatio());
            adapter.setData(photoCarouselCardBeans);
            // The same adapter instance is attached again on every bind.
            rl_photo_two_vertical.setAdapter(adapter);
        } else {
            rl_photo_two_vertical.setVisibility(View.GONE);
        }
    }
}
