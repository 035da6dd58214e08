/*
 * Shows search results as pager tabs, one per usable sub-channel of the given channel, each tab a
 * result fragment built with the same search key and date event. On view creation it reads its
 * arguments, shows a loading state and gets the channel list from ChannelUtil's cache, its
 * listener or a new load. handleChannelResult then refills the titles, tabInfos and fragments
 * lists in step, hands them to TabFragmentAdapter and binds a MagicIndicator navigator to the
 * ViewPager. The static defaultPosition is written on every page selection, shared by all
 * instances and restored when tabs are rebuilt.
 */
package com.dravator.basic.main.search.fragment;

import app.util.ColorParser;
import app.util.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.news.adapter.TabFragmentAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.config.AppConfig;
import app.config.ChannelUtil;

import app.search2.NewsFragmentFactory;
import app.search2.SearchProgramFragment;

import app.statistic.TabInfo;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import dialog.DateSearchDialog;

public class SearchMainFragment extends BaseFragment2 implements MainNewsFragmentWrapper.View {

    /** 是否展现筛选 */
    public boolean showFilter = true;
    /** 上一次viewpager默认position */
    public static int defaultPosition = 0;

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    public View dividerView;
    public ImageView addChannelView;
    public TextView filterView;

    /** tab title */
    public List<String> titles;
    /** tab fragment s*/
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Per-tab statistics entries, kept index-aligned with titles and fragments and passed to the
     * adapter through setStatistics.
     */
    public List<TabInfo> tabInfos = new ArrayList<>();
    /** tab Adapter */
    public TabFragmentAdapter pagerAdapter;
    public String channelId;
    public String searchKey;
    public boolean isHomeNews;
    /**
     * Date range from the arguments; null when built by the factory that takes showFilter. It is
     * passed to every result fragment and seeds the date dialog.
     */
    public SearchEvent searchEvent;

    /**
     * Factory for a search limited by a date event; it stores no isShowFilter, so initData reads
     * false and the filter label stays hidden.
     */
    public static SearchMainFragment newInstance(String channelId, String searchKey, boolean isHomeNews, SearchEvent searchEvent) {
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("search_key", searchKey);
        args.putBoolean("is_home_news", isHomeNews);
        args.putSerializable("search_event", searchEvent);

        SearchMainFragment fragment = new SearchMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that sets the filter flag but stores no search_event, so searchEvent is null for
     * this fragment and all its tabs.
     */
    public static SearchMainFragment newInstance(String channelId, String searchKey, boolean isHomeNews, boolean showFilter) {
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("search_key", searchKey);
        args.putBoolean("is_home_news", isHomeNews);
        args.putBoolean("isShowFilter", showFilter);

        SearchMainFragment fragment = new SearchMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_news, container, false);

        // Order matters: initData sets visibility and listeners on the views that initViews looks
        // up.
        initViews(view);
        initData();

        return view;
    }

    @Override
    public void setPresenter(MainNewsFragmentWrapper.Presenter presenter) {

    }

    private void initViews(View root) {
        magicIndicator = root.findViewById(R.id.magic_indicator_search);
        addChannelView = root.findViewById(R.id.add_channel_iv);
        filterView = root.findViewById(R.id.tv_filter);
        viewPager = root.findViewById(R.id.view_pager);
        emptyLayout = root.findViewById(R.id.empty_view);
        dividerView = root.findViewById(R.id.view_divider);
    }

    private void initData() {
        // Precondition: the fragment came from a newInstance factory, since the arguments bundle
        // is read directly.
        channelId = getArguments().getString("channelId");
        searchKey = getArguments().getString("search_key");
        searchEvent = (SearchEvent) getArguments().getSerializable("search_event");
        isHomeNews = getArguments().getBoolean("is_home_news");
        // Overwrites the field's initializer of true; a missing key reads as false.
        showFilter = getArguments().getBoolean("isShowFilter");

        addChannelView.setVisibility(View.GONE);
        filterView.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        // The divider is only ever turned on here, for tablets; elsewhere it keeps the layout's
        // visibility.
        if (AppConfig.isTablet()) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (showFilter) {
            magicIndicator.setBackgroundColor(Color.WHITE);
            magicIndicator.setHorizontalFadingEdgeEnabled(true);
            magicIndicator.setFadingEdgeLength(SizeUtils.dp2px(20));

        }
        // The loading state stays until handleChannelResult hides the layout, which happens only
        // once the adapter exists.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        //频道请求数据
        ChannelListParams params = new ChannelListParams();
        params.setPid(channelId);
        //是否需要缓存
        params.setUseCache(true);
        // Three routes lead to the same callback. A usable cached result is handled at once, and a
        // cached result with an empty id triggers a fresh load. When the pid is not loaded but
        // equals ChannelUtil's current pid, the fragment only registers as its listener instead of
        // starting another load.
        if (ChannelUtil.isChannelLoaded(params.getPid())) {
            ChannelListResult result = ChannelUtil.getCachedChannel(params.getPid());
            if (TextUtils.isEmpty(result.getId())) {
                ChannelUtil.loadChannelList(hostContext, params, this::handleChannelResult);
            } else {
                handleChannelResult(result);
            }
        } else {

            if (TextUtils.equals(ChannelUtil.getCurrentPid(), params.getPid())) {
                ChannelUtil.setChannelListener(this::handleChannelResult);
            } else {
                ChannelUtil.loadChannelList(hostContext, params, this::handleChannelResult);
            }
        }
        // Clicks open the date dialog; the choice leaves through DateSelectListener as an EventBus
        // post rather than through this fragment's fields.
        filterView.setOnClickListener(this::showDateDialog);

    }

    private void showDateDialog(View v) {
        // The dialog is seeded with the searchEvent from the arguments, which nothing shown here
        // updates after a pick.
        new DateSearchDialog(requireContext(), searchEvent).setOnDateSelectListener(new DateSelectListener(this)).show();
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {

    }

    @Override
    public void handleChannelResult(ChannelListResult result) {
        // A null result, a null list and an empty list all give the single-channel layout: one
        // untitled tab showing the channel itself.
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            //没有子频道：单频道结构
            titles = new ArrayList<>();
            fragments.clear();
            // One empty title and one TabInfo match the one fragment, so the three lists stay size
            // 1 and aligned.
            titles.add("");

            tabInfos.clear();
            tabInfos.add(new TabInfo(null, "", channelId));

            ChannelBean channelBean = new ChannelBean();
            channelBean.setId(channelId);
            // The channel is marked virtual only for home news.
            channelBean.setVirtual(isHomeNews);
            fragments.add(NewsFragmentFactory.newInstance(channelBean, searchKey, searchEvent));
            // The adapter is created once, and only while the fragment is attached and its host
            // activity is not destroyed. An early return leaves the lists filled but the pager
            // empty and the loading layout showing. Later results reuse the adapter through
            // setData.
            if (pagerAdapter == null) {
                if (getHost() == null || !this.isAdded()) {
                    return;
                }
                if (this.hostActivity == null || this.hostActivity.isDestroyed()) {
                    return;
                }
                pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments, titles);
            } else {
                pagerAdapter.setData(fragments, titles);
            }
            pagerAdapter.setStatistics(tabInfos);
            viewPager.setAdapter(pagerAdapter);
            setupNavigator();
            addPageChangeListener();
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // With a single tab the indicator is hidden, and defaultPosition is not restored in
            // this branch.
            magicIndicator.setVisibility(View.GONE);
        } else {
            // titles gets a new list while fragments and tabInfos are emptied in place; setData
            // below passes the current lists either way.
            titles = new ArrayList<>();
            fragments.clear();
            tabInfos.clear();
            //有子频道
            if (isHomeNews && !AppConfig.isVirtualChannelEnabled()) {
                titles.add("综合");
                tabInfos.add(new TabInfo(null, "", ""));
                Fragment virtualFragment = NewsFragmentFactory.newVirtualInstance(channelId, searchKey, searchEvent);
                fragments.add(virtualFragment);
                //节目tab
                if (AppConfig.isProgramTabEnabled()) {
                    titles.add("节目");
                    tabInfos.add(new TabInfo(null, "", ""));
                    fragments.add(SearchProgramFragment.newInstance(channelId, searchKey, searchEvent));
                }
            }
            for (ChannelBean channelBean : result.getList()) {
                String alias = channelBean.getAlias();
                String strTemp = channelBean.getDescription();
                // Channels with these aliases, and those whose description contains innerTest,
                // never get a tab.
                if ("mmpoliticalleader".equals(alias) || "qmppublish".equals(alias) || "qmpmy".equals(alias) || "gy_mywz".equals(alias)
                        || "flycard".equals(alias) || "xinhua_24_1_temp".equals(alias)) {
                    continue;
                }
                if (!TextUtils.isEmpty(strTemp) && strTemp.contains("innerTest")) { //内测频道不展示
                    continue;
                }
                Fragment fragment = null;
                // With virtual channels on, an "other" channel becomes a news tab; with them off
                // it falls into the switch, where "other" has no case and yields no tab.
                if (AppConfig.isVirtualChannelEnabled() && "other".equals(channelBean.getSourceType())) {
                    fragment = NewsFragmentFactory.newInstance(channelBean, searchKey, searchEvent);
                } else {
                    //子频道
                    switch (channelBean.getSourceType()) {
                        // For inner and topic channels, a recommend channel gets no tab. With
                        // isShowSub 0, channelType 3 gives a short-video tab, 5 gives none and any
                        // other type gives a news tab. With any other isShowSub, type 3 still
                        // gives short video and the rest news.
                        case "inner":
                        case "topic":
                            //栏目
                            if (channelBean.getIsOpenRecommend() == 1) {
                                //推荐频道
                                break;
                            } else {
                                //普通栏目
                                if (channelBean.getIsShowSub() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("channel", channelBean);
                                    if (channelBean.getChannelType() == 2) {
                                        fragment = NewsFragmentFactory.newInstance(channelBean, searchKey, searchEvent);
                                    } else if (channelBean.getChannelType() == 3) {
                                        fragment = SearchNewsShortVideoFragment.newInstance(channelBean.getId(), channelBean.getName(), searchKey, searchEvent);
                                    } else if (channelBean.getChannelType() == 4) {
                                        fragment = NewsFragmentFactory.newInstance(channelBean, searchKey, searchEvent);
                                    } else if (channelBean.getChannelType() == 5) {
                                        //不创建页面
                                    } else {
                                        fragment = NewsFragmentFactory.newInstance(channelBean, searchKey, searchEvent);
                                    }
                                    break;
                                } else {
                                    if (channelBean.getChannelType() == 3) {
                                        fragment = SearchNewsShortVideoFragment.newInstance(channelBean.getId(), channelBean.getName(), searchKey, searchEvent);
                                    } else {
                                        fragment = NewsFragmentFactory.newInstance(channelBean, searchKey, searchEvent);
                                    }
                                }
                            }
                            break;
                        // link, showlive and unknown source types create nothing, so they get no
                        // tab.
                        case "link":
                            break;
                        case "mp":
                            // The mp tab is built by route with type 2; the cast requires the
                            // route to yield a Fragment.
                            fragment = (Fragment) ARouter.getInstance().build("/subscribe/fragment/SubscribeNewsFragment")
                                    .withString("searchKey", searchKey)
                                    .withInt("type", 2)
                                    .navigation();
                            break;
                        case "paipai":
                        case "mppp":
                            // paipai and mppp tabs receive the channel id, alias, JSON path and
                            // search key, bundled under one extra.
                            Bundle bundle = new Bundle();
                            bundle.putString("channelId", channelBean.getId());
                            bundle.putString("channel_alias", channelBean.getAlias());
                            bundle.putString("json_path", channelBean.getJsonPath());
                            bundle.putString("keyword", searchKey);
                            fragment = (Fragment) ARouter.getInstance()
                                    .build("/subscribe/PaiFragment")
                                    .withBundle("bundle", bundle)
                                    .navigation();
                            break;
                        case "live":
                            // live picks between two search routes by flag, while newlive always
                            // uses the new one.
                            if (AppConfig.isNewLiveSearchEnabled()) {
                                fragment = (Fragment) ARouter.getInstance().build("/news/LiveNewSearchFragment").
                                        withString("searchKey", searchKey).navigation();
                            } else {
                                fragment = (Fragment) ARouter.getInstance().build("/news/liveFragment").
                                        withString("searchKey", searchKey).navigation();
                            }
                            break;
                        case "newlive":
                            fragment = (Fragment) ARouter.getInstance().build("/news/LiveNewSearchFragment").
                                    withString("searchKey", searchKey).navigation();
                            break;
                        case "rft":
                            // rftType 3 maps to route type 1 and 4 to type 2; any other rftType
                            // leaves fragment null and drops the tab.
                            if (channelBean.getRftType() == 3) {
                                fragment = (BaseFragment2) ARouter.getInstance().build("/rft/rftSerachFragment").
                                        withString("searchKey", searchKey).withInt("type", 1).navigation();
                            } else if (channelBean.getRftType() == 4) {
                                fragment = (BaseFragment2) ARouter.getInstance().build("/rft/rftSerachFragment").
                                        withString("searchKey", searchKey).withInt("type", 2).navigation();
                            }
                            break;
                        case "showlive":
                            break;

                        default:
                            break;
                    }
                }
                // Title, TabInfo and fragment are added together only for a created fragment,
                // keeping the lists aligned; five channels with one link give four tabs.
                if (fragment != null) {
                    titles.add(channelBean.getName());
                    tabInfos.add(new TabInfo(null, channelBean.getName(), channelBean.getId()));
                    fragments.add(fragment);
                }
            }
            // Same attachment guard as the single-channel branch.
            if (pagerAdapter == null) {
                if (getHost() == null || !this.isAdded()) {
                    return;
                }
                if (this.hostActivity == null || this.hostActivity.isDestroyed()) {
                    return;
                }
                pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments, titles);
            } else {
                pagerAdapter.setData(fragments, titles);
            }
            pagerAdapter.setStatistics(tabInfos);
            viewPager.setAdapter(pagerAdapter);
            //恢复上一次选中的tab
            setViewPagerItem(defaultPosition);
            setupNavigator();
            addPageChangeListener();
            // For a non-zero index, setCurrentItem is also called and the indicator is told
            // directly, so the highlighted title matches the restored page; index 0 skips both.
            if (defaultPosition > 0) {
                viewPager.setCurrentItem(defaultPosition);
                magicIndicator.onPageSelected(defaultPosition);
            }
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // A lone tab, such as only the combined tab, hides the indicator.
            if (fragments != null && fragments.size() == 1) {
                magicIndicator.setVisibility(View.GONE);
            } else {
                magicIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 通过反射设置viewpager当前pos
     * @param pos
     */
    private void setViewPagerItem(int pos) {
        // Sets ViewPager's private mCurItem directly, so the index changes without
        // setCurrentItem's scrolling or listener callbacks. Any reflection failure is printed and
        // ignored, leaving the index as it was.
        try {
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * viewPager 滑动监听
     *
     */
    public final void addPageChangeListener() {
        // Every selection stores its index in the static defaultPosition, which later rebuilds
        // restore.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                defaultPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupNavigator() {
        if (magicIndicator != null) {
            // A fresh navigator is built on each call with the host activity as context;
            // ViewPagerHelper.bind forwards pager scrolls and selections to the indicator.
            CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
            commonNavigator.setAdapter(navigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    public static List getTitles(SearchMainFragment fragment) {
        return fragment.titles;
    }

    public static MagicIndicator getMagicIndicator(SearchMainFragment fragment) {
        return fragment.magicIndicator;
    }

    public static ViewPager getViewPager(SearchMainFragment fragment) {
        return fragment.viewPager;
    }

    public CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // setupNavigator runs only after handleChannelResult has filled titles, so the count
            // comes from the current list.
            return getTitles(SearchMainFragment.this).size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            MainChannelTitleView titleView = new MainChannelTitleView(context);
            titleView.setNeedBold(true);
            if (getMagicIndicator(SearchMainFragment.this) != null) {
                // Titles are 16 on tablets and 15 elsewhere; with no channel-nav style the title
                // view keeps its own default colors.
                titleView.setTextSize(AppConfig.isTablet() ? 16 : 15);
                ChannelNavFont style = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                if (style != null) {
                    // Night mode uses fixed resource colors; day mode parses the theme's default
                    // and active colors.
                    if (ThemeHelper.getInstance().isNightMode()) {
                        titleView.setNormalColor(getResources().getColor(R.color.color_99));
                        titleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                    } else {
                        titleView.setNormalColor(ColorParser.parse(style.getDefaultColor()));
                        titleView.setSelectedColor(ColorParser.parse(style.getActiveColor()));
                    }
                }
            }
            // getTitles returns a raw List, hence the cast.
            titleView.setText((CharSequence) getTitles(SearchMainFragment.this).get(index));
            // A title click jumps to its page without smooth scrolling.
            titleView.setOnClickListener(v -> selectItem(index, v));
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new CustomLinePageIndicator(context);
            if (getMagicIndicator(SearchMainFragment.this) != null) {
                // The indicator line takes the app theme color; tablets also shift it by 4dp.
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
            }
            if (AppConfig.isTablet()) {
                indicator.setYOffset(SizeUtils.dp2px(4));
            }
            return indicator;
        }

        private void selectItem(final int index, View v) {
            getViewPager(SearchMainFragment.this).setCurrentItem(index, false);
        }
    };


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
