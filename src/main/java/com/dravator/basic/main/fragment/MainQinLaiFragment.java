/*
 * Shows the home page as at most two channel tabs under a themed title bar, switched by a
 * pill-shaped indicator that lives inside the title bar. initWidget binds the views. initData then
 * prunes the theme's top nav list, fills the title bar and asks for the "sy" channel list: it
 * takes a cached result, joins a load already running for the same pid, or starts a new request.
 * handleChannelResult turns a non-empty list into tabs through buildChannelTabs, which rebuilds
 * four parallel lists, wires the pager and indicator in setupTabs and picks the start page from a
 * saved preference. Title bar taps go to onToolClick, which sends each tool type to its own
 * screen.
 */
package com.dravator.basic.main.fragment;

import app.util.SpUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CustomTitleBar;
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
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.ChannelFragmentFactory;
import app.util2.RouteNavigator;
import app.util2.ScanHandler;

import app.statistic.TabInfo;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.login.UserManager;

import org.greenrobot.eventbus.Subscribe;
import app.tracker.ScrollGate;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import app.alert.AlertDialogBuilder;

@Route(path = "/main/MainQinLaiFragment")
public class MainQinLaiFragment extends BaseFragment {
    public AppTheme appTheme;
    /**
     * tabTitles, tabChannels, tabFragments and tabBeans are parallel lists: buildChannelTabs
     * appends to all four for each accepted channel, so index i in each describes the same page.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public List<ChannelBean> tabChannels = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();

    public CustomTitleBar titleBar;
    public MagicIndicator magicIndicator;
    public HuiZhouHomeViewPager viewPager;
    public ListFragmentPagerAdapter viewPagerAdapter;
    public CommonNavigator commonNavigator;
    /**
     * The theme's first foot entry, or a default news entry when the theme has none; its tool type
     * tags every TabInfo.
     */
    public FootListBean footBean;
    public EmptyLayout emptyLayout;
    public List<TabInfo> tabBeans = new ArrayList<>();
    /**
     * Only the search tool reads this, and it is refreshed from the pager only while page 0 or 1
     * is showing.
     */
    public int selectedTab = 0;
    /**
     * Last value read from the "selectFragmentType" preference: 0 opens page 0 and any other value
     * opens page 1.
     */
    public int fragmentType = 0;
    /**
     * Last non-empty channel list. The channel tool hands its full list to the channel picker, not
     * just the tabs shown.
     */
    public ChannelListResult channelResult;

    private void setupTabs() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        viewPagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());
        // buildChannelTabs stops at two tabs, so a limit of 2 keeps every page attached once it is
        // created.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragments(tabFragments);
        viewPagerAdapter.setTabItems(tabBeans);
        viewPager.setAdapter(viewPagerAdapter);
        magicIndicator.setBackgroundResource(R.drawable.qhd_shape_home_tab_white_bg);

        commonNavigator = new CommonNavigator(context);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Counts titles, which buildChannelTabs keeps the same length as the fragment list
                // the adapter pages through.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // ClipPagerTitleView repaints the part of its text under the moving indicator in
                // the clip colour, so the selected tab reads in the theme colour on the white
                // pill.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles.get(index));
                // Opaque white is used for the unselected text.
                clipPagerTitleView.setTextColor(Color.WHITE);
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 18), 0, UIUtil.dip2px(context, 18), 0);
                // A tap only moves the pager; ViewPagerHelper.bind carries the pager's scroll back
                // to the indicator.
                clipPagerTitleView.setOnClickListener(view -> selectItem(index, view));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator fills the 34dp bar minus 2dp at top and bottom: a 30dp line with a
                // 15dp radius forms a pill, lifted 2dp from the bottom and inset 2dp on each side.
                float mHeight = UIUtil.dip2px(context, 34);
                float padding = UIUtil.dip2px(context, 2);
                mHeight -= 2 * padding;
                linePagerIndicator.setLineHeight(mHeight);
                linePagerIndicator.setRoundRadius(mHeight / 2);
                linePagerIndicator.setYOffset(padding);
                linePagerIndicator.setXOffset(padding);
                linePagerIndicator.setColors(0xffffffff);

                return linePagerIndicator;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding comes after the navigator and the pager adapter are both set, since it forwards
        // the pager's page changes and scroll offsets to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public static boolean isLogoTool(NavListBean navListBean) {
        // Compares by name, so a null or unknown tool type is simply not treated as a logo. This
        // is called by removeIf for every nav item.
        return AppTheme.ToolType.logo.name().equals(navListBean.getToolType());
    }

    /**
     * Results come back through handleChannelResult, the same path that cached and joined loads
     * take.
     */
    private void requestChannels(ChannelListParams params) {
        ChannelUtil.loadChannelList(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    /**
     * 通过反射设置 ViewPager 的 mCurItem
     */
    private void setViewPagerPosition(int position) {
        // Writes the pager's private current index directly. ViewPager.setCurrentItem is ignored
        // while the pager has no adapter or pages, so this presets the start page before the tabs
        // exist. Any reflection failure is printed and the position stays as it was.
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
        return R.layout.fragment_main_qinlai;
    }

    public void onToolClick(View view, NavListBean navListBean) {
        // An empty tool type ends here; otherwise valueOf needs the exact name of a ToolType
        // constant.
        if (TextUtils.isEmpty(navListBean.getToolType())) {
            return;
        }
        switch (AppTheme.ToolType.valueOf(navListBean.getToolType())) {
            case personal:
                // 我的
                ARouter.getInstance().build("/me/meActivity").navigation();
                break;
            // If the pager shows any page other than 0 or 1, selectedTab keeps its last value.
            case search:
                // 搜索
                if (viewPager.getCurrentItem() == 0) {
                    selectedTab = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    selectedTab = 1;
                }
                RouteNavigator.openSearchByFoot(null, selectedTab, false);
                break;
            case epaper:
                // 报纸
                if (!AppConfig.useWebEpaper()) {
                    RouteNavigator.openSelectedNewsPaper();
                } else {
                    // The web edition opens a fixed address in the in-app web page, and
                    // getHtmlTitle asks that page to show its own title.
                    WebBean webBean = new WebBean(4, "", "http://dzb.rmzxb.com/");
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", webBean).withBoolean("getHtmlTitle", true).navigation();
                }
                break;
            case weather:
                // 天气
                ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", AppFeatureConfig.getWeatherUrl())).navigation();
                break;
            case burst:
                // 爆料
                if (UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/me/burstActivity").navigation();
                } else {
                    RouteNavigator.openLogin(hostActivity);
                }
                break;
            // Before the first non-empty channel list arrives, this tool does nothing.
            case channel:
                // 频道
                if (channelResult == null || channelResult.getList() == null) {
                    return;
                }
                ARouter.getInstance().build("/main/selectChannelActivity").withParcelableArrayList("channel", ((ArrayList) channelResult.getList())).navigation();
                break;
            case outlink:
                // 外链
                for (NavListBean bean : appTheme.getFootList().get(0).getTopNav().getNavList()) {
                    if (TextUtils.equals(bean.getToolType(), navListBean.getToolType())) {
                        // 打开外链
                        RouteNavigator.openWebUrlSimple(context, navListBean.getOutLinkCode());
                        break;
                    }
                }
                break;
            // Without camera permission, a dialog explains the need first. Confirming still starts
            // the scan from this fragment, and cancelling does nothing.
            case scan:
                // 有相机权限时直接扫码，否则先弹窗说明
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    ScanHandler.ScanActions.scanFromFragment(this);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder.AlertDialogBuilderImpl(hostActivity)
                            .setMessage("需要授予相机和存储权限，以正常使用扫一扫和图片选择功能。")
                            .setContentPadding(40, 100, 40, 80) // 自定义内容边距
                            .setConfirmText("确认").setCancelText("取消").setListener(new AlertDialogBuilder.AlertDialogListener() {
                                @Override
                                public void onConfirm() {
                                    ScanHandler.ScanActions.scanFromFragment(MainQinLaiFragment.this);
                                }

                                @Override
                                public void onCancel() {
                                    // 取消操作
                                }

                                @Override
                                public void onInput(String text) {

                                }
                            }).build();

                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    public Fragment createChannelFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.create(context, channelBean);
    }

    public void buildChannelTabs(List<ChannelBean> channels) {
        // All four lists are cleared together, so a repeat call rebuilds the tabs from scratch
        // instead of appending to the old ones.
        tabChannels.clear();
        tabTitles.clear();
        tabFragments.clear();
        tabBeans.clear();
        for (ChannelBean channel : channels) {
            // Only "xw" and "fuwu" channels become tabs, in list order. For example, [fuwu, xw,
            // other] puts fuwu on page 0 and xw on page 1.
            if (channel.getAlias().equals("xw")) {
                tabChannels.add(channel);
                tabTitles.add(channel.getName());
                tabBeans.add(new TabInfo(footBean.getToolType(), channel.getName(), channel.getId()));
                Fragment fragment = (Fragment) ARouter.getInstance()
                        .build("/main/MainNewsQinLaiFragment")
                        .withInt("FOOT_INDEX", 0)
                        .navigation();
                tabFragments.add(fragment);
            } else if (channel.getAlias().equals("fuwu") && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                tabChannels.add(channel);
                tabTitles.add(channel.getName());
                String linkUrl = channel.getLinkUrl();
                Bundle args = new Bundle();
                args.putParcelable("channel", channel);
                args.putParcelable("web_bean", new WebBean(3, channel.getName(), linkUrl));
                args.putBoolean("SHOW_LEFT_BACK", true);
                Fragment fragment = (Fragment) ARouter.getInstance()
                        .build("/main/LinkChannelFragment")
                        .with(args)
                        .navigation();
                tabFragments.add(fragment);
                tabBeans.add(new TabInfo(footBean.getToolType(), channel.getName(), channel.getId()));
            } else {
                // Other channels get no tab and no page, so tabFragments stays aligned with
                // tabTitles.
            }
            // Stops once two tabs exist, so at most two pages are built and selectPage only ever
            // targets page 0 or 1.
            if (tabChannels.size() == 2) {
                break;
            }
        }
        // Tabs are wired first so that selectPage's setCurrentItem has pages to move to.
        setupTabs();
        selectPage(null);
    }

    /**
     * 处理频道列表结果
     */
    public void handleChannelResult(ChannelListResult result) {
        // The loading layout is hidden before branching, so both outcomes replace the state set in
        // requestChannelData.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            channelResult = result;
            buildChannelTabs(result.getList());

        } else {
            // On a null or empty list the pager is hidden and error state 9 is shown, while
            // earlier tabs and channelResult stay as they were.
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        appTheme = AppThemeInstance.getInstance().getAppTheme();
        // With no foot entries, a bare entry of type news stands in, so TabInfo always has a tool
        // type.
        if (appTheme.getFootList().size() > 0) {
            footBean = appTheme.getFootList().get(0);
        } else {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }

        List<NavListBean> navList = footBean.getTopNav().getNavList();
        if (navList != null) {
            // This edits the theme's own nav list in place: logo items are removed and a weather
            // item is put first unless the first item is already a weather item.
            navList.removeIf(MainQinLaiFragment::isLogoTool);
            // Edits the theme's own list in place; the weather check looks at the first item left
            // after logos are removed.
            if (navList.isEmpty() || !TextUtils.equals(navList.get(0).getToolType(), AppTheme.ToolType.weather.name())) {
                NavListBean e = new NavListBean(AppTheme.ToolType.weather.name());
                e.setIcon("ignore");
                navList.add(0, e);
            }
        }

        titleBar.setData(appTheme, 0, this::onToolClick);
        titleBar.flCustomContainer.setBackgroundResource(R.color.trans);
        titleBar.rlyNavTopIndicator.setVisibility(View.VISIBLE);
        titleBar.magicIndicatorNavTopMiddle.setVisibility(View.VISIBLE);

        // Counts the list after pruning. For example, two theme tools plus the added weather item
        // give 3, and the indicator's start edge is then tied to the end of the first nav slot.
        if (navList != null && navList.size() == 3) {
            ConstraintLayout.LayoutParams e = (ConstraintLayout.LayoutParams) titleBar.rlyNavTopIndicator.getLayoutParams();
            e.startToEnd = R.id.rly_nav_top_1;
            titleBar.rlyNavTopIndicator.setLayoutParams(e);
        }

        // Requested last, after the title bar is filled, because its result can call setupTabs
        // immediately when cached.
        requestChannelData(footBean);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar = rootView.findViewById(R.id.custom_title_bar);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        // The tab indicator is the title bar's own middle indicator, so initWidget must run before
        // setupTabs uses it.
        magicIndicator = titleBar.magicIndicatorNavTopMiddle;
        // Registers this fragment with ScrollGate under its class name.
        ScrollGate.INSTANCE.register(getClass().getName());
    }

    public void requestChannelData(FootListBean footListBean) {
        // The one-argument form passes true as the use-cache flag.
        this.requestChannelData(footListBean, true);
    }

    /**
     * Runs both as an EventBus handler on the main thread and directly from buildChannelTabs with
     * a null event, which it never reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        // 按保存的首页类型切换页签
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void setCurrentPosition(int position) {
        // Negative positions are ignored. Before any tab exists the index is preset by reflection;
        // after that the pager jumps without animation.
        if (position < 0) {
            return;
        }
        if (tabFragments.isEmpty()) {
            setViewPagerPosition(position);
        } else if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public void setShouldInterceptTouchEvent(boolean enable) {
        // Needs at least one tab. The pager intercepts touches only when asked to and the current
        // page is the news fragment.
        boolean isInstance = tabFragments.get(viewPager.getCurrentItem()) instanceof MainNewsQinLaiFragment;
        viewPager.setShouldInterceptTouchEvent(enable && isInstance);
    }

    public void requestChannelData(FootListBean footListBean, boolean isClean) {
        // Puts the empty layout in state 25 until handleChannelResult hides it.
        emptyLayout.setErrorType(25);
        ChannelListParams params = new ChannelListParams();
        params.setCode("sy");
        params.setUseCache(isClean);
        // A finished load for this pid is reused; a cached result with an empty id counts as
        // missing and is fetched again.
        if (ChannelUtil.isChannelLoaded(params.getPid())) {
            ChannelListResult result = ChannelUtil.getCachedChannel(params.getPid());
            if (TextUtils.isEmpty(result.getId())) {
                requestChannels(params);
            } else {
                handleChannelResult(result);
            }
        } else if (!TextUtils.isEmpty(ChannelUtil.getCurrentPid()) && !TextUtils.isEmpty(params.getPid()) && TextUtils.equals(ChannelUtil.getCurrentPid(), params.getPid())) {
            // The loader is already fetching this pid, so a listener is attached instead of a
            // second request.
            ChannelUtil.setChannelListener(new ChannelUtil.ChannelListCallback() {
                @Override
                public void onChannelListLoaded(ChannelListResult result) {
                    handleChannelResult(result);
                }
            });
        } else {
            requestChannels(params);
        }
    }
}
