/*
 * Binds a photo carousel card: a horizontal indicator list plus a ViewPager2, with swiping off,
 * that has one page per card item. The indicator adapter and the pager adapter are created on the
 * first bind of a view; later binds pass new data through setList and setData. A page change
 * callback, registered once, stores the selected index in the indicator adapter and resizes the
 * pager to the selected page's height through measureChild. A rebind restores and remeasures that
 * index itself, and a missing or empty card list hides both views.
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
import app.util2.RouteNavigator;

import decoration.IndicatorItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NewsMultiChannel2Holder extends NewsMultiChannelV2BaseHolder {
    public NewsMultiChannel2Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMultiChannel(XYBaseViewHolder holder, NewsItemBean data) {
        super.bindMultiChannel(holder, data);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        if (photoCarouselCardBeans == null) {
            photoCarouselCardBeans = new ArrayList<>();
        }
        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        RecyclerView rvIndicator = holder.getView(R.id.rvIndicator);
        // With no cards, both views are hidden and the rest of the setup is skipped.
        if (photoCarouselCardBeans.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            rvIndicator.setVisibility(View.GONE);
            return;
        }
        rvIndicator.setVisibility(View.VISIBLE);
        viewPager2.setVisibility(View.VISIBLE);

        Context context = holder.getContext();
        // The layout manager and the decoration are added only on the first bind, so rebinding
        // never stacks decorations.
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
                // tapping any other card switches the pager to it.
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
            // Only the list is replaced; the selected index from the previously bound card is kept
            // and used by the restore below.
            adapter4.setList(photoCarouselCardBeans);
        }

        RecyclerView.Adapter adapter1 = viewPager2.getAdapter();
        if (adapter1 == null) {
            // Swiping is off, so only indicator taps and the rebind restore change the page.
            viewPager2.setUserInputEnabled(false);
            // The off-screen limit covers every card, so all pages stay laid out and measureChild
            // can find the selected one among the pager's children.
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            PhotoPagerAdapter adapter3 = new PhotoPagerAdapter(photoCarouselCardBeans);
            PhotoCarouselAdapter4 finalAdapter = adapter4;
            // Only the fl_more area of the page currently shown reacts to taps, and it opens the
            // channel for resource type 1.
            adapter3.setOnItemViewClickListener((baseAdapter, v, position) -> {
                if (v.getId() == R.id.fl_more && position == viewPager2.getCurrentItem()) {
                    PhotoCarouselCardBean photoCarouselCardBean = finalAdapter.getItem(position);
                    if (photoCarouselCardBean.getResourceType() == 1) {
                        RouteNavigator.openChannelLink(context, photoCarouselCardBean.getChannelCode());
                    }
                }
            });
            viewPager2.setAdapter(adapter3);

            // The callback is registered only in the branch that creates the pager adapter, so
            // each pager holds a single callback.
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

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
                private void remeasureAt(int position) {
                    // The pager's first child is its internal RecyclerView; measuring is posted so
                    // that the selected page is laid out first.
                    RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    recyclerView.post(() -> measureChild(recyclerView, position, viewPager2));
                }
            });
        } else {
            PhotoPagerAdapter photoPagerAdapter = (PhotoPagerAdapter) adapter1;
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            photoPagerAdapter.setData(photoCarouselCardBeans);
            PhotoCarouselAdapter4 finalAdapter = adapter4;
            // After a rebind the pager is restored to the indicator's remembered position, and the
            // call is posted so it runs after the new data. The pager is remeasured for the new data.
            viewPager2.post(() -> {
                int selected = finalAdapter.getSelectedPosition();
                viewPager2.setCurrentItem(selected);
                RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                // Remeasuring is called directly here because setCurrentItem with the index
                // already shown triggers no onPageSelected.
                recyclerView.post(() -> measureChild(recyclerView, selected, viewPager2));
            });
        }


    }

    /**
     * Measures the page at the given child index with its current exact width and unbounded
     * height, then sets the pager to that height. For example, content needing 240 px shrinks a
     * 300 px pager to 240. A page that is not attached leaves the height unchanged.
     */
    private static void measureChild(RecyclerView recyclerView, int position, ViewPager2 viewPager2) {
        View childView = recyclerView.getChildAt(position);
        if (childView == null) {
            return;
        }
        childView.measure(
                View.MeasureSpec.makeMeasureSpec(childView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int h = childView.getMeasuredHeight();
        ViewGroup.LayoutParams ageViewLp = viewPager2.getLayoutParams();
        // Layout params are set only when the height changes, which avoids a needless layout
        // request.
        if (ageViewLp.height != h) {
            ageViewLp.height = h;
            viewPager2.setLayoutParams(ageViewLp);
        }
    }
}
