/*
 * Lays out each ChannelHeaderData row as either swipeable pages of five channels with a row of
 * dots, or, when displayMode is 1, one five-column grid holding every channel. convert first
 * groups the row's channels with splitIntoPages. In grid mode it reuses or creates a tagged
 * RecyclerView and routes its clicks to onChannelClick. In paged mode it gives the pages to a
 * ChannelPagerAdapter and, if there are two or more pages, builds the dots with createNavigator.
 * displayMode is read again on every bind, and any value other than 1 takes the paged path.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.config.IntegralReporter;
import app.news.adapter.ChannelPagerAdapter;
import app.news.adapter.KtChannelAdapter;
import app.util2.MagicIndicatorBinder;
import app.util2.RouteNavigator;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonNavigator2;
import com.dravator.basic.main.widget.ItemViewPage2;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ChannelNavAdapter extends BaseQuickAdapter<ChannelHeaderData, XYBaseViewHolder> {

    // 0 默认分页，1 全部不分页
    public int displayMode;


    public ChannelNavAdapter() {
        super(R.layout.layout_middle_nav_viewpager);
        displayMode = 0;
    }

    public ChannelNavAdapter(int displayMode) {
        super(R.layout.layout_middle_nav_viewpager);
        this.displayMode = displayMode;
    }

    /**
     * A click on a missing item does nothing. Otherwise the visit is reported with the channel id,
     * the channel is opened, and the activity is reported with the channel name, in that order.
     */
    private void onChannelClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelBean headerBean = (ChannelBean) adapter.getItem(position);
        if (null != headerBean) {
            IntegralReporter.reportServiceVisit(1, headerBean.getId());
            RouteNavigator.openChannel(getContext(), headerBean);
            IntegralReporter.reportActivity(headerBean.getName());
        }
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelHeaderData item) {
        List<ChannelBean> list = item.getItemData();
        ViewPager2 viewPager = helper.findViewById(R.id.viewPager2_channel);
        MagicIndicator indicator = helper.findViewById(R.id.indicator);
        // With 12 channels in paged mode this gives pages of 5, 5 and 2. In mode 1 the grid takes
        // the raw list instead.
        List<List<ChannelBean>> lists = splitIntoPages(list);

        if (displayMode == 1) {
            viewPager.setVisibility(View.GONE);
            // The grid RecyclerView is added to itemView once and reused when the same holder is
            // bound again.
            ViewGroup itemGroup = (ViewGroup) helper.itemView;
            RecyclerView recyclerView = itemGroup.findViewWithTag(ChannelNavAdapter.class);
            if (recyclerView == null) {
                recyclerView = new RecyclerView(helper.itemView.getContext());
                recyclerView.setTag(ChannelNavAdapter.class);
                // Five columns, the same count that splitIntoPages puts on each page.
                recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 5));
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 22, true));
                // Turning off nested scrolling stops the grid from scrolling on its own inside the
                // outer list.
                recyclerView.setNestedScrollingEnabled(false);
                itemGroup.addView(recyclerView);
            }
            // Each bind makes a new KtChannelAdapter, even when the grid view itself is reused, so
            // the click listener is attached again every time.
            KtChannelAdapter channelAdapter = new KtChannelAdapter(list);
            recyclerView.setAdapter(channelAdapter);
            KtChannelAdapter ktChannelAdapter = (KtChannelAdapter) recyclerView.getAdapter();
            if (null != ktChannelAdapter) {
                ktChannelAdapter.setOnItemClickListener((adapter, view, position) -> onChannelClick(adapter, view, position));
            }

        } else {
            viewPager.setVisibility(View.VISIBLE);
            // 设置离屏加载页数
            viewPager.setOffscreenPageLimit(5);
            // Child 0 of a ViewPager2 is its internal RecyclerView, and its nested scrolling is
            // turned off here.
            viewPager.getChildAt(0).setNestedScrollingEnabled(false);
            // Only the first bind of a holder creates the pager adapter. Later binds pass the new
            // pages to setList, so the cast expects the pager to hold a ChannelPagerAdapter.
            if (viewPager.getAdapter() == null) {
                ChannelPagerAdapter adapter = new ChannelPagerAdapter(lists);
                viewPager.setAdapter(adapter);
            } else {
                ChannelPagerAdapter adapter = (ChannelPagerAdapter) viewPager.getAdapter();
                adapter.setList(lists);
            }
            viewPager.setVisibility(View.VISIBLE);
            // Dots appear only with two or more pages, which means six or more channels. With five
            // or fewer the indicator is hidden.
            if (lists.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                // The navigator is rebuilt on each bind for the current page count. The first dot
                // is marked selected before the binder links the dots to pager swipes.
                CommonNavigator2 navigator = createNavigator(lists.size());
                navigator.setTabSpacing(com.blankj.utilcode.util.SizeUtils.dp2px(3.0F));
                indicator.setNavigator(navigator);
                indicator.onPageSelected(0);
                MagicIndicatorBinder.bind(indicator, viewPager);
            } else {
                indicator.setVisibility(View.GONE);
            }
            ItemViewPage2 itemViewPage2 = helper.findViewById(R.id.item_viewpage2);
            itemViewPage2.update();
        }

    }


    /**
     * In mode 1 this returns one page with a copy of every channel, so an empty list still yields
     * one empty page. Otherwise a new page starts at each index that is a multiple of 5. For
     * example, 7 channels put indexes 0 to 4 on page one and 5 and 6 on page two, and an empty
     * list yields no pages.
     */
    public final List<List<ChannelBean>> splitIntoPages(List<ChannelBean> channelBeans) {
        List<List<ChannelBean>> pages = new ArrayList<>();
        List<ChannelBean> currentPage = new ArrayList<>();

        if (displayMode == 1) {
            pages.add(new ArrayList<>(channelBeans));
        } else {
            for (int i = 0; i < channelBeans.size(); i++) {
                // 每页显示五个栏目
                if (i % 5 == 0) {
                    currentPage = new ArrayList<>();
                    pages.add(currentPage);
                }
                currentPage.add(channelBeans.get(i));
            }
        }
        return pages;
    }

    /**
     * 小圆点
     */
    public final CommonNavigator2 createNavigator(int count) {
        // Each of the count titles is an ImageView that changes between two drawables on select
        // and deselect. getIndicator returns null, so only these images are drawn, and the empty
        // onLeave and onEnter callbacks mean the change happens with no transition.
        CommonNavigator2 navigator2 = new CommonNavigator2(getContext());
        navigator2.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                commonPagerTitleView.setContentView(imageView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imageView.setImageResource(R.drawable.indicator_h_3_w_3_00ca9e);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        imageView.setImageResource(R.drawable.indicator_h_3_w_6_00ca9e);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        return navigator2;
    }


}
