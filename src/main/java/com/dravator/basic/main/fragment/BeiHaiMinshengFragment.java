/*
 * Shows a tabbed pager of channels whose list is fetched at start. initWidget finds the pager,
 * empty layout and indicator, and initData then calls requestChannelData, which picks a channel
 * code by app flavor and asks ChannelUtil for the list. The callback reaches handleChannelResult,
 * which either shows the empty state or hands the list to populateChannels. populateChannels
 * rebuilds four index-aligned lists, wires the pager and indicator in setupTabs, then picks the
 * start page in selectPage. The data path relies on the views that initWidget stores.
 */
package com.dravator.basic.main.fragment;

import app.util.SpUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import app.news.adapter.ListFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import app.config.AppConfig;
import app.config.ChannelUtil;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.ChannelFragmentFactory;

import app.statistic.TabInfo;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

@Route(path = "/main/BeiHaiMinshengFragment")
public class BeiHaiMinshengFragment extends BaseFragment {

    public MagicIndicator magicIndicator;

    public CommonNavigator commonNavigator;
    public ListFragmentPagerAdapter viewPagerAdapter;

    public HuiZhouHomeViewPager viewPager;
    public EmptyLayout emptyLayout;

    /**
     * Holds the last result with a non-empty list; null or empty results leave the previous value
     * in place.
     */
    public ChannelListResult channelListResult;
    /**
     * populateChannels fills these lists together, so entry i of each belongs to the same channel.
     * Tab titles and the touch check index them by page position.
     */
    public ArrayList<String> channelNames = new ArrayList<>();
    public List<ChannelBean> channels = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<TabInfo> tabItems = new ArrayList<>();

    public int selectedIndex = 0;

    public int fragmentType = 0;
    public int lastIndex = 0;

    /**
     * Must run after the lists are filled, because the pager adapter takes the fragment and tab
     * lists and the navigator adapter sizes itself from channelNames.
     */
    private void setupTabs() {
        viewPagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());

        // Keeps two pages on each side of the current one alive, so nearby channel fragments are
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragments(fragments);
        viewPagerAdapter.setTabItems(tabItems);
        viewPager.setAdapter(viewPagerAdapter);

        magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);

        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            private void onTabClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return channelNames == null ? 0 : channelNames.size();
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line fills a 34dp band minus 1dp on each side. At a density of 2 that is
                // 68px minus 2*2px, giving a 64px line with a 32px radius: a pill with fully round
                // ends.
                float v = UIUtil.dip2px(context, 34);
                float padding = UIUtil.dip2px(context, 1);
                indicator.setLineHeight(v - padding * 2);
                indicator.setRoundRadius((v - padding * 2) / 2);
                indicator.setYOffset(padding);
                indicator.setXOffset(padding);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // Unselected titles are dark grey, or white in the light-title flavor. The clip
                // color, the theme color, draws the selected portion as the pages scroll.
                int color = Color.parseColor("#333333");
                if (AppConfig.isLightTitleFlavor()) {
                    color = Color.WHITE;
                }
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(channelNames.get(index));
                titleView.setTextColor(color);
                titleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                titleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);
                // A tap only moves the pager; the indicator follows through the ViewPagerHelper
                // binding made at the end of setupTabs.
                titleView.setOnClickListener(v -> {
                    onTabClick(index, v);
                });

                badgePagerTitleView.setInnerPagerTitleView(titleView);

                return badgePagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so both swipes and
        // taps move the line.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    // Sets the pager's current item through reflection, without an adapter being needed
    private void forceCurrentItem(int position) {
        try {
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beihai_minsheng;
    }

    public Fragment createFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.create(this.context, channelBean);
    }

    /**
     * Clears all four lists first, so a second load replaces the tabs instead of appending to
     * them. Each channel adds its name, a fragment from ChannelFragmentFactory and a TabInfo with
     * its name and id.
     */
    public void populateChannels(List<ChannelBean> channels) {
        this.channels.clear();
        channelNames.clear();
        fragments.clear();
        tabItems.clear();

        for (ChannelBean bean : channels) {
            this.channels.add(bean);
            channelNames.add(bean.getName());
            fragments.add(createFragment(bean));
            tabItems.add(new TabInfo(null, bean.getName(), bean.getId()));
        }
        setupTabs();
        // Passes null because selectPage ignores its event and reads the saved page type instead.
        selectPage(null);
    }

    public final void requestChannels(ChannelListParams channelListParams) {
        ChannelUtil.loadChannelList(context, channelListParams, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult channelListResult) {
                handleChannelResult(channelListResult);
            }
        });
    }

    public void handleChannelResult(ChannelListResult channelListResult) {
        // Clears the loading state set in requestChannelData on every result. A null result, a
        // null list and an empty list all take the else branch.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (channelListResult != null && channelListResult.getList() != null && !channelListResult.getList().isEmpty()) {
            this.channelListResult = channelListResult;
            populateChannels(channelListResult.getList());
        } else {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestChannelData();
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);

        FrameLayout fl_tab_container = rootView.findViewById(R.id.fl_tab_container);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_tab_container.getLayoutParams();
        // Pushes the tab container down by the value from BarUtils.getStatusBarHeight().
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        fl_tab_container.setLayoutParams(layoutParams);

    }

    public void requestChannelData() {
        emptyLayout.setErrorType(25);
        ChannelListParams channelListParams = new ChannelListParams();
        // The minsheng flavor wins when both flags are true; when neither is true, no code is set
        // on the params.
        if (AppConfig.isMinshengFlavor()) {
            channelListParams.setCode("bhminsheng");
        } else if (AppConfig.isLightTitleFlavor()) {
            channelListParams.setCode("qhdqinjian");
        }
        channelListParams.setUseCache(true);
        channelListParams.setUseLocalSort(false);
        requestChannels(channelListParams);
    }

    /**
     * Also runs as an EventBus handler on the main thread. A stored type of 0, or no stored value,
     * shows the first page; any other value shows the second.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {

        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);

        if (fragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void setCurrentPosition(int index) {
        if (index < 0) {
            return;
        }
        // With no fragments the pager has no pages to move to, so the index is written into its
        // field directly instead.
        if (fragments.size() == 0) {
            forceCurrentItem(index);
        } else {
            if (viewPager != null) {
                // Passing false skips the scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        }
    }


    public void setShouldInterceptTouchEvent(boolean enable) {

        // Interception is enabled only when requested and the current page holds a
        // MainNewsBeiHaiFragment. The lookup needs fragments to have an entry at the current item.
        boolean isNewsPage = fragments.get(viewPager.getCurrentItem()) instanceof MainNewsBeiHaiFragment;

        viewPager.setShouldInterceptTouchEvent(enable && isNewsPage);
    }
}
