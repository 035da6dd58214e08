/*
 * A news-list fragment that shows banner items as a horizontal carousel header above the list.
 * Each banner result either builds or reuses the carousel and attaches it as the adapter's header
 * with a transparent root background. An empty result removes the headers, turns off the adapter's
 * refreshing mode and uses a white background. News results go to the inherited content handler,
 * channel-list results are ignored, and list dividers are transparent for the first position.
 */
package news.fragment;

import app.util.DeviceUtils2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.news.adapter.NewsListAdapter;
import app.util2.RouteNavigator;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import java.util.List;

import holder.CarouselHolderCreator;

/**
 * @описание 关注页面
 */
@Route(path = "/news/fragment/FirstFocusFragment")
public class FocusBannerFragment extends FirstNewsFragment {

    /**
     * Created lazily on the first non-empty banner result and reused by later results.
     */
    public CarouselView2<NewsItemBean> carousel;

    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {
        //判断是否有轮播背景
        List<NewsItemBean> carouselList = newsContentResult.getList();
        if (carouselList != null && !carouselList.isEmpty()) {
            if (carousel == null) {
                carousel = new CarouselView2<>(context);
            }
            carousel.setPages(new CarouselHolderCreator(), carouselList);
            carousel.setScale(1f);
            carousel.setCarouselTopMargin(16);
            carousel.setCarouselBottomMargin(16);
            // Reaches the RecyclerView that ViewPager2 holds as its first child so page padding
            // can be adjusted. With clipToPadding off, pages can draw into the padded area.
            View view = carousel.findViewById(com.dravator.basic.news.R.id.viewPager2_carousel);
            View child = ((ViewPager2) view).getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                recyclerView.setClipToPadding(false);
                // A single item gets 16 dp on both sides and is centred. With several items, 12 dp
                // on the left and 40 dp on the right leave room for the next page to show.
                if (carouselList.size() == 1) {
                    recyclerView.setPadding((int) DeviceUtils2.dpToPx(context, 16), 0, (int) DeviceUtils2.dpToPx(context, 16), 0);
                } else {
                    recyclerView.setPadding((int) DeviceUtils2.dpToPx(context, 12), 0, (int) DeviceUtils2.dpToPx(context, 40), 0);
                }

            }
            carousel.setInfinite(false);
            carousel.setItemInterval(12);
            carousel.setScrollDuration(10000);
            carousel.setIndicatorsVisibility(View.GONE);
            carousel.setOnItemClickListener(this::onBannerItemClick);

            // The header is added only once; later results update the carousel already attached.
            if (adapter.getHeaderLayoutCount() < 1) {
                adapter.addHeaderView(carousel);
            }
            ((NewsListAdapter) adapter).setRefreshing(true);
            rootView.setBackgroundColor(ContextCompat.getColor(context, com.dravator.basic.news.R.color.trans));
            // Both branches pass false, so the refresh header keeps the light-theme colors and the
            // dark branch of setRefreshHeaderTheme is not reached here.
            setRefreshHeaderTheme(false);
        } else {
            setRefreshHeaderTheme(false);

            // Removes every header, not only the carousel. The carousel object is kept for reuse
            // if banners return.
            adapter.removeAllHeaderView();
            ((NewsListAdapter) adapter).setRefreshing(false);
            rootView.setBackgroundColor(ContextCompat.getColor(context, com.dravator.basic.news.R.color.white));
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setBgColor();
    }

    @Override
    public boolean isSettingBgColor() {
        return false;
    }

    @Override
    public void getData() {
        // Requests news for the inherited channel at the inherited pageNum.
        presenter.requestNewsData(true, true, true, channel, pageNum);
    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        // List results skip the base class's own list handling and go through the shared content
        // handler.
        handleNewsContentResult(newsContentResult);
    }


    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new ItemDividerBuilder.Builder(context).showLastDivider()
                .drawableProvider(new FlexibleDividerDecoration.DrawableProvider() {
                    @Override
                    public Drawable drawableProvider(int position, RecyclerView parent) {
                        // Position 0 gets the transparent divider and every other position the
                        // normal one. showLastDivider also draws one after the last item.
                        if (position == 0) {
                            return ContextCompat.getDrawable(context, com.dravator.basic.news.R.drawable.divider_news_list_tran);
                        }
                        return ContextCompat.getDrawable(context, com.dravator.basic.news.R.drawable.divider_news_list);
                    }
                }).build();
    }

    public final void setRefreshHeaderTheme(boolean isDark) {
        RefreshHeader header = refreshLayout.getRefreshHeader();
        if (header instanceof SmartRefreshHeaderView) {
            SmartRefreshHeaderView smartRefreshHeaderView = (SmartRefreshHeaderView) header;
            // Dark mode uses white text and progress. Light mode uses the common gray text color
            // and the header's default progress color.
            if (isDark) {
                smartRefreshHeaderView.setStatusTextColor(Color.WHITE);
                smartRefreshHeaderView.setProgressColor(Color.WHITE);
            } else {
                smartRefreshHeaderView.setStatusTextColor(ContextCompat.getColor(context, com.dravator.basic.common.R.color.color_66));
                smartRefreshHeaderView.setProgressColor(SmartRefreshHeaderView.DEFAULT_PROGRESS_COLOR);
            }
        }
    }

    public final void onBannerItemClick(NewsItemBean newsItemBean, int position) {
        // The position argument is unused; only the clicked item is opened.
        RouteNavigator.openNewsItem(context, newsItemBean);
    }
}
