/*
 * Shows a card's channel entries as swipeable pages of up to four entries each, inside a carousel
 * view. The card's flat list is split into pages and handed to a page adapter, which is created
 * once and then refilled on rebinds. A "more" button opens the channel of whichever page is
 * showing when it is tapped. Indicators appear only when there is more than one page.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.CarouselView3;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsMultiChannelHolder extends NewsCardViewHolder {

    public NewsMultiChannelHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Returns an empty list, never null, when the item, its card or its entries are missing, so
     * callers can check the size directly.
     */
    private List<List<PhotoCarouselCardBean>> getCardBeanList(NewsItemBean newsBean) {

        List<List<PhotoCarouselCardBean>> carouselCardList = new ArrayList<>();
        if (newsBean == null) {
            return carouselCardList;
        }

        StyleCardBean styleCardBean = newsBean.getStyleCardBean();
        if (styleCardBean == null) {
            return carouselCardList;
        }
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        if (photoCarouselCardBeans == null || photoCarouselCardBeans.isEmpty()) {
            return carouselCardList;
        }

        int size = photoCarouselCardBeans.size();
        // Splits the list into chunks of four. With 10 entries, i takes the values 0, 4 and 8,
        // giving pages of 4, 4 and 2 entries, and Math.min bounds the last page.
        for (int i = 0; i < size; i += 4) {
            int endIndex = Math.min(i + 4, size);
            // Each page is copied out of the sublist view, so it no longer depends on the source
            // list.
            List<PhotoCarouselCardBean> eachList = new ArrayList<>(photoCarouselCardBeans.subList(i, endIndex));
            carouselCardList.add(eachList);
        }

        return carouselCardList;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
        super.bindData(holder, newsBean, position);
        CarouselView3 carouselView3 = holder.getView(R.id.cl_viewPage);

        List<List<PhotoCarouselCardBean>> cardBeanList = getCardBeanList(newsBean);
        ViewPager2 viewPager2 = carouselView3.findViewById(R.id.viewPager2_carousel);
        PhotoCarouselAdapter photoCarouselAdapter;
        RecyclerView.Adapter oldAdapter = viewPager2.getAdapter();
        if (oldAdapter == null) {
            photoCarouselAdapter = new PhotoCarouselAdapter(cardBeanList);
            carouselView3.setPages(photoCarouselAdapter);
        } else {
            photoCarouselAdapter = ((PhotoCarouselAdapter) oldAdapter);
            photoCarouselAdapter.setData(cardBeanList);
            // A refilled adapter starts back on the first page, because the recycled pager can
            // still point at a page of the previous item.
            viewPager2.setCurrentItem(0);
        }
        View flMore = holder.getView(R.id.fl_more);
        // The page index is read when the button is tapped, not when the row is bound, so the
        // button follows swipes.
        flMore.setOnClickListener(v -> photoCarouselAdapter.openChannel(carouselView3.getContext(), viewPager2.getCurrentItem()));
        if (cardBeanList.size() > 1) {
            carouselView3.setIndicatorsVisibility(View.VISIBLE);
            carouselView3.setIndicatorColors(ContextCompat.getColor(carouselView3.getContext(), R.color.black_p20), AppThemeInstance.getInstance().getThemeColor());
        } else {
            carouselView3.setIndicatorsVisibility(View.GONE);
        }
    }
}
