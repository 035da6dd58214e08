/*
 * Binds a two-part channel header. bindData splits the list by parent id: channels sharing the
 * first channel's pid go to a horizontal RecyclerView at the top, and the rest go to a paged
 * ViewPager2 below with an optional circle indicator. Before that, setCardList styles the root as
 * a card for list style 2 and caches the margin in a field. The top list reuses its adapter across
 * binds, while the bottom pager gets a new ChannelPagerAdapter5 each time. Taps in the top list
 * send two IntegralReporter reports around opening the channel.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ChannelGridAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.ChannelPagerAdapter5;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.config.AppConfig;
import app.config.IntegralReporter;

import app.util2.MagicIndicatorBinder;
import app.util2.RouteNavigator;

import app.util.DeviceUtils2;

public class MiddleNavDgActivityHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Card side margin in pixels, loaded lazily by setCardList; zero means not yet read.
     */
    private int horizontalMargin;

    public MiddleNavDgActivityHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * A null or empty list hides both the pager and the indicator. Otherwise the channels are
     * paged four per page and shown.
     */
    private void bindBottomData(XYBaseViewHolder holder, List<ChannelBean> channelBeanList) {
        ViewPager2 viewPager2 = holder.findViewById(R.id.viewPager2_channel_bottom);
        MagicIndicator magicIndicator = holder.findViewById(R.id.indicator_bottom);
        if (channelBeanList == null || channelBeanList.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
        } else {
            viewPager2.setOffscreenPageLimit(2);
            // ViewPager2's first child is its internal RecyclerView; disabling nested scrolling on
            // it keeps the inner pages out of the enclosing list's nested scroll.
            View recyclerView = viewPager2.getChildAt(0);
            recyclerView.setNestedScrollingEnabled(false);
            //构造显示数据
            List<List<ChannelBean>> array = getBottomChannelList(channelBeanList);
            viewPager2.setAdapter(new ChannelPagerAdapter5(array));
            // The 5 dp top padding is applied only when the config flag is on.
            if (AppConfig.isNavTopPadding()) {
                viewPager2.setPadding(0, (int) DeviceUtils2.dpToPx(holder.getContext(), 5), 0, 0);
            }
            viewPager2.setVisibility(View.VISIBLE);
            // With a single page the indicator is hidden explicitly, because a recycled item view
            // may still show it from an earlier bind.
            if (array.size() > 1) {
                magicIndicator.setVisibility(View.VISIBLE);
                CircleNavigator circleNavigator = new CircleNavigator(holder.getContext());
                circleNavigator.setCircleCount(array.size());
                circleNavigator.setRadius((int) DeviceUtils2.dpToPx(holder.getContext(), 2));
                circleNavigator.setCircleColor(AppThemeInstance.getInstance().getThemeColor());
                circleNavigator.setUnSelectColor(Color.parseColor("#ffdedede"));
                magicIndicator.setNavigator(circleNavigator);
                MagicIndicatorBinder.bind(magicIndicator, viewPager2);
            } else {
                magicIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The horizontal layout manager is set on every bind, while the adapter is made only once and
     * is given each later list.
     */
    private void bindTopData(XYBaseViewHolder holder, List<ChannelBean> channelBeanList) {
        RecyclerView recyclerView = holder.findViewById(R.id.rv_mid_channel);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        BaseItemAdapter channelGridAdapter;
        // The adapter is created on the first bind only and reused afterwards.
        if (recyclerView.getAdapter() == null) {
            channelGridAdapter = new ChannelGridAdapter(holder.getContext(), channelBeanList);
            recyclerView.setAdapter(channelGridAdapter);
        } else {
            // Requires an adapter already on this RecyclerView to be a ChannelGridAdapter.
            channelGridAdapter = (ChannelGridAdapter) recyclerView.getAdapter();
            channelGridAdapter.setItems(true, channelBeanList);
        }
        channelGridAdapter
                .setItemClickListener((pos, item, view) -> {
                    ChannelBean data = (ChannelBean) item;
                    // Order per tap: a service-visit report with the channel id, then navigation,
                    // then an activity report with the channel name.
                    IntegralReporter.reportServiceVisit(1, data.getId());
                    RouteNavigator.openChannel(holder.getContext(), data);
                    IntegralReporter.reportActivity(data.getName());
                });
    }

    /**
     * Chunks into pages of four. Example: 10 channels become pages of 4, 4 and 2. An empty input
     * yields no pages.
     */
    private List<List<ChannelBean>> getBottomChannelList(List<ChannelBean> channelBeanList) {
        List<List<ChannelBean>> list = new ArrayList<>();
        List<ChannelBean> item = new ArrayList<>();
        for (int i = 0; i < channelBeanList.size(); i++) {
            ChannelBean itemB = channelBeanList.get(i);
            if (i % 4 == 0) {
                item = new ArrayList<>();
                list.add(item);
            }
            item.add(itemB);
        }
        return list;
    }

    /**
     * Chunks into pages of five. Example: 12 channels become pages of 5, 5 and 2.
     */
    private List<List<ChannelBean>> getTopChannelList(List<ChannelBean> channelBeanList) {
        List<List<ChannelBean>> list = new ArrayList<>();
        List<ChannelBean> item = new ArrayList<>();
        for (int i = 0; i < channelBeanList.size(); i++) {
            ChannelBean itemB = channelBeanList.get(i);
            if (i % 5 == 0) {
                item = new ArrayList<>();
                list.add(item);
            }
            item.add(itemB);
        }
        return list;
    }

    /**
     * Only list style 2 gets the card background and side margins; a layout without the root view
     * returns early, and the cast requires margin-capable layout params.
     */
    private void setCardList(XYBaseViewHolder holder) {
        int listStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle();
        if (listStyle == 2) {
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root == null) return;
            rl_item_root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_item_root.getLayoutParams();
            if (this.horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.rightMargin = horizontalMargin;
            rl_item_root.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemData, int position) {
        setCardList(holder);
        // Unchecked cast: the payload is taken to be a list of channels.
        List<ChannelBean> list = (List<ChannelBean>) itemData.getItemData();
        if (list == null || list.isEmpty()) {
            // A null or empty payload sends both halves down their empty paths: the top adapter
            // receives null and the bottom pager and indicator are hidden.
            bindTopData(holder, null);
            bindBottomData(holder, null);
        } else {
            List<ChannelBean> topList = new ArrayList<>();
            List<ChannelBean> bottomList = new ArrayList<>();
            // Grouping keys on the first channel's pid, keeping input order within each half.
            // Example: pids A, A, B, A, C put items 1, 2 and 4 on top and items 3 and 5 below.
            // TextUtils.equals treats two null pids as equal, so a null first pid pulls every
            // null-pid channel to the top.
            String firstPid = list.get(0).getPid();
            //与第一项pid相同的放在顶部列表，其余放在底部分页
            for (ChannelBean b : list) {
                if (TextUtils.equals(firstPid, b.getPid())) {
                    topList.add(b);
                } else {
                    bottomList.add(b);
                }
            }
            bindTopData(holder, topList);
            bindBottomData(holder, bottomList);
        }
    }
}
