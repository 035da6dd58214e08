/*
 * Binds a photo carousel card made of a horizontal indicator list and a ViewPager2 with one page
 * per card item; pager swiping is off, so the indicator drives the page. The indicator adapter,
 * the pager adapter and the page change callback are created on the first bind of a view and
 * reused afterwards, with new data pushed into them. Selecting a page records its index in the
 * indicator adapter and resizes the pager to that page's content height. A missing or empty card
 * list hides both views.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter4;
import adapter.PhotoPagerAdapter;
import app.config.AppConfig;
import app.util2.RouteNavigator;

import decoration.IndicatorItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NewsMultiChannel1Holder extends NewsMultiChannelV2BaseHolder {
    public NewsMultiChannel1Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMultiChannel(XYBaseViewHolder holder, NewsItemBean data) {
        super.bindMultiChannel(holder, data);
        if (AppConfig.isGrayBackground()) {
            holder.itemView.setBackgroundResource(R.color.color_fa);
        }
        StyleCardBean styleCardBean = data.getStyleCardBean();
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        if (photoCarouselCardBeans == null) {
            photoCarouselCardBeans = new ArrayList<>();
        }
        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        RecyclerView rvIndicator = holder.getView(R.id.rvIndicator);
        // With no cards, both views are hidden and nothing else is set up, so a reused view keeps
        // its earlier adapters for a later bind.
        if (photoCarouselCardBeans.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            rvIndicator.setVisibility(View.GONE);
            return;
        }
        rvIndicator.setVisibility(View.VISIBLE);
        viewPager2.setVisibility(View.VISIBLE);

        Context context = holder.getContext();
        // The layout manager and the decoration are added only on the first bind of this view, so
        // rebinding never stacks extra decorations.
        if (rvIndicator.getLayoutManager() == null) {
            rvIndicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        if (rvIndicator.getItemDecorationCount() == 0) {
            rvIndicator.addItemDecoration(new IndicatorItemDecoration(context));
        }
        RecyclerView.Adapter adapter = rvIndicator.getAdapter();
        PhotoCarouselAdapter4 adapter4;
        if (adapter == null) {
            adapter4 = new PhotoCarouselAdapter4(styleCardBean.getNewsType(), styleCardBean.getTypographyStyles(), photoCarouselCardBeans);
            adapter4.setOnItemClickListener((baseAdapter, v, position) -> {
                // Tapping the card already shown opens its channel when its resource type is 1;
                // tapping any other card only switches the pager to it.
                if (position == viewPager2.getCurrentItem()) {
                    PhotoCarouselCardBean photoCarouselCardBean = (PhotoCarouselCardBean) baseAdapter.getItem(position);
                    if (photoCarouselCardBean.getResourceType() == 1) {
                        RouteNavigator.openChannelLink(context, photoCarouselCardBean.getChannelCode());
                    }
                } else {
                    viewPager2.setCurrentItem(position);
                }
            });
            rvIndicator.setAdapter(adapter4);
        } else {
            adapter4 = (PhotoCarouselAdapter4) adapter;
            // Another card starts on its first page; the same card keeps the page it shows.
            if (!adapter4.getData().equals(photoCarouselCardBeans)) {
                adapter4.setSelectedPosition(0);
            }
            adapter4.setList(photoCarouselCardBeans);
        }

        RecyclerView.Adapter adapter1 = viewPager2.getAdapter();
        if (adapter1 == null) {
            // Swiping is off, so pages change only through indicator taps and the posted restore
            // on rebind.
            viewPager2.setUserInputEnabled(false);
            // The off-screen limit covers every card, so all pages stay laid out and measureChild
            // can find the selected page among the pager's children.
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            PhotoPagerAdapter adapter3 = new PhotoPagerAdapter(photoCarouselCardBeans);
            // A separate local is needed because adapter4 is assigned in two branches, and a
            // lambda can only capture an effectively final local.
            PhotoCarouselAdapter4 finalAdapter = adapter4;
            adapter3.setOnItemViewClickListener((baseAdapter, v, position) -> {
                // Only the fl_more area of the page currently shown reacts to taps, and it opens
                // the channel for resource type 1.
                if (v.getId() == R.id.fl_more && position == viewPager2.getCurrentItem()) {
                    PhotoCarouselCardBean photoCarouselCardBean = finalAdapter.getItem(position);
                    if (photoCarouselCardBean.getResourceType() == 1) {
                        RouteNavigator.openChannelLink(context, photoCarouselCardBean.getChannelCode());
                    }
                }
            });
            viewPager2.setAdapter(adapter3);

            // The callback is registered only when the adapter is first created, so rebinding
            // never adds duplicate callbacks. It is kept on the pager for the rebind.
            ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    finalAdapter.setSelectedPosition(position);
                    remeasureAt(position);
                }

                /**
                 * 重新计算当前的高度，解决ViewPager2中每一个Item高度自适应问题
                 *
                 * @param position 选中的下标
                 */
                public final void remeasureAt(int position) {
                    // The first child of a ViewPager2 is its internal RecyclerView; the
                    // measurement is posted so that the selected page is laid out first.
                    RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    recyclerView.post(() -> measureChild(recyclerView, position, viewPager2));
                }

                public static void measureChild(RecyclerView recyclerView, int position, ViewPager2 viewPager2) {
                    View childView = recyclerView.getChildAt(position);
                    // If the page is not attached yet, the pager height is left unchanged.
                    if (childView == null) {
                        return;
                    }
                    // The page is measured at its current exact width with unbounded height, which
                    // gives its natural content height. For example, a page whose content needs
                    // 240 px shrinks a 300 px pager to 240.
                    childView.measure(
                            View.MeasureSpec.makeMeasureSpec(childView.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    );
                    int h = childView.getMeasuredHeight();
                    ViewGroup.LayoutParams ageViewLp = viewPager2.getLayoutParams();
                    // Layout params are set only when the height differs, which avoids a layout
                    // request when the pager already fits.
                    if (ageViewLp.height != h) {
                        ageViewLp.height = h;
                        viewPager2.setLayoutParams(ageViewLp);
                    }
                }
            };
            viewPager2.registerOnPageChangeCallback(pageChangeCallback);
            viewPager2.setTag(R.id.viewPager2, pageChangeCallback);
        } else {
            PhotoPagerAdapter photoPagerAdapter = (PhotoPagerAdapter) adapter1;
            // The limit is set again because the new card list can have a different length.
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            photoPagerAdapter.setData(photoCarouselCardBeans);
            PhotoCarouselAdapter4 finalAdapter = adapter4;
            // On a rebind the pager is returned to the position the indicator remembers. The call
            // is posted so it runs after the new data is applied. An unchanged position fires no
            // page change, so the page is also selected again to remeasure its new content.
            viewPager2.post(() -> viewPager2.setCurrentItem(finalAdapter.getSelectedPosition()));
            ViewPager2.OnPageChangeCallback pageChangeCallback = (ViewPager2.OnPageChangeCallback) viewPager2.getTag(R.id.viewPager2);
            viewPager2.post(() -> pageChangeCallback.onPageSelected(finalAdapter.getSelectedPosition()));
        }

    }
}
