/*
 * Builds a home screen with up to two swipeable pages under a MagicIndicator tab strip. Channels
 * come from ChannelUtil in one of three ways: a cached result, a wait on a request already
 * running, or a new request. Only channels with a recognised alias are kept, and each one becomes
 * a page in the ViewPager. The four lists tabTitles, channels, pageFragments and tabInfos are
 * filled together, so the same index in each describes one tab. requestChannelData touches
 * emptyLayout, so initWidget must bind the views before it runs, and footBean must be set before
 * binding because every TabInfo reads its tool type.
 */
package com.dravator.basic.main.fragment;

import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.util.ImageLoader;
import app.news.adapter.ListFragmentPagerAdapter;
import app.util.SpUtils;
import app.util2.ChannelFragmentFactory;
import app.util2.RouteNavigator;
import app.util2.ScanHandler;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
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
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import app.tracker.ScrollGate;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.statistic.TabInfo;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * Registered with ARouter under this path, so other modules can build the fragment by path.
 */
@Route(path = "/main/MainBeiHaiFragment")
public class MainBeiHaiFragment extends BaseFragment {
    public HuiZhouHomeViewPager viewPager;
    public ListFragmentPagerAdapter viewPagerAdapter;

    public ArrayList<String> tabTitles = new ArrayList<>();
    public List<ChannelBean> channels = new ArrayList<>();
    /**
     * Pages handed to the pager adapter; setCurrentPosition treats an empty list as a pager that
     * has no pages yet.
     */
    public List<Fragment> pageFragments = new ArrayList<>();

    public List<TabInfo> tabInfos = new ArrayList<>();

    public EmptyLayout emptyLayout;

    public FootListBean footBean;

    public MagicIndicator magicIndicator;

    public View headerLayout;
    public CommonNavigator navigator;

    public ImageView searchIcon;

    public ImageView scanIcon;

    /**
     * Page index passed to the search screen; the search icon only ever sets it to 0 or 1.
     */
    public int searchPosition = 0;

    // 选择的模块，0 为第一页，其他为第二页
    public int selectedFragmentType = 0;

    public int pendingPosition = 0;

    /**
     * Holds the last non-empty result that was bound; a null or empty result leaves it unchanged.
     */
    public ChannelListResult channelResult;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_beihai;
    }

    /**
     * 创建频道Fragment
     *
     * @param channel 频道信息。
     * @return 频道内容的Fragment。
     */
    public Fragment createChannelFragment(final ChannelBean channel) {
        return ChannelFragmentFactory.create(context, channel);

    }

    /**
     * 加载频道列表内容
     */
    public void bindChannels(List<ChannelBean> channelBeans) {
        // Clearing all four lists first makes a repeated load replace the tabs instead of
        // appending to them.
        channels.clear();
        tabTitles.clear();
        pageFragments.clear();
        tabInfos.clear();

        for (ChannelBean bean : channelBeans) {
            // The channel with alias "xw" becomes the news page, built through ARouter with
            // FOOT_INDEX 0.
            if (bean.getAlias().equals("xw")) {
                channels.add(bean);
                tabTitles.add(bean.getName());
                tabInfos.add(new TabInfo(footBean.getToolType(), bean.getName(), bean.getId()));
                Fragment pageFragment = (Fragment) ARouter.getInstance().build("/main/MainNewsBeiHaiFragment")
                        .withInt("FOOT_INDEX", 0)
                        .navigation();
                pageFragments.add(pageFragment);
            } else if (bean.getAlias().equals("fuwu") && !AppThemeInstance.getInstance().isRestrictedMode(context)) {
                channels.add(bean);
                tabTitles.add(bean.getName());
                String url = bean.getLinkUrl();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", bean);
                bundle.putParcelable("web_bean", new WebBean(3, bean.getName(), url));
                bundle.putBoolean("SHOW_LEFT_BACK", true);
                Fragment pageFragment = (Fragment) ARouter.getInstance().build("/main/LinkChannelFragment")
                        .with(bundle)
                        .navigation();
                pageFragments.add(pageFragment);
                tabInfos.add(new TabInfo(footBean.getToolType(), bean.getName(), bean.getId()));
            } else {
                // Other channels get no tab and no page, so pageFragments stays aligned with
                // tabTitles.
            }

            // Stops after two accepted channels. For example, aliases xw, other, fuwu, xw give
            // tabs for the first xw and for fuwu, and the loop ends before reaching the last one.
            if (channels.size() == 2) {
                break;
            }
        }

        // The pager and indicator are rebuilt from the new lists, then selectPage applies the
        // saved page choice; null is enough there because selectPage never reads its event.
        initViewPager();
        selectPage(null);
    }

    /**
     * 处理频道列表结果
     */
    public void handleChannelResult(ChannelListResult result) {
        // The empty layout is hidden first in both branches; a null or empty list then hides the
        // pager and puts the empty layout into its error type instead.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            channelResult = result;
            bindChannels(result.getList());
        } else {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
        }
    }

    private void initViewPager() {
        // A new adapter on the child fragment manager is made on every bind, so the page fragments
        // belong to this fragment.
        viewPagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());
        // A limit of 2 keeps every page alive, since bindChannels never makes more than two.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragments(pageFragments);
        viewPagerAdapter.setTabItems(tabInfos);
        viewPager.setAdapter(viewPagerAdapter);

        magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);
        navigator = new CommonNavigator(context);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {

            private void selectPosition(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return null == tabTitles ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill spans the 34dp tab height minus 1dp at top and bottom, which is 32dp.
                // Its radius is half of that, so the ends are fully round; at density 2 that is
                // about 64px tall with a 32px radius.
                float lineHeight = UIUtil.dip2px(context, 34) - UIUtil.dip2px(context, 1) * 2;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setXOffset(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                // The text color follows the page that is current when the view is built: color_34
                // on page 0 and white on any other page. The theme color is used as the clip
                // color.
                int textselectColor = ContextCompat.getColor(context, viewPager.getCurrentItem() == 0 ? R.color.color_34 : R.color.white);
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextColor(textselectColor);
                simplePagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and the indicator follows through
                        // ViewPagerHelper.bind.
                        selectPosition(index, v);
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours both icons for the new page, and notifyDataSetChanged rebuilds every
                // title through getTitleView, so the titles also take the color for that page.
                int color = position == 0 ? ContextCompat.getColor(context, R.color.color_34) :
                         ContextCompat.getColor(context, R.color.white);
                searchIcon.setColorFilter(color);
                scanIcon.setColorFilter(color);
                navigatorAdapter.notifyDataSetChanged();
            }
        });
        magicIndicator.setNavigator(navigator);
        // Forwards pager scrolling and selection to the indicator so the pill tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void requestChannels(ChannelListParams params) {
        // The result arrives asynchronously through the callback and goes to handleChannelResult,
        // which rebuilds the tabs.
        ChannelUtil.loadChannelList(context, params,new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    /**
     * 通过反射直接设置 ViewPager 的 mCurItem
     */
    private void setViewPagerItemReflect(int item) {
        Field field = null;
        try {
            // Writes the private mCurItem field directly, because setCurrentItem has no effect
            // while the pager has no adapter or no pages. Any reflection failure is printed and
            // ignored, and the pager is then left unchanged.
            field = ViewPager.class.getDeclaredField("mCurItem");
            if (field != null) {
                field.setAccessible(true);
                field.setInt(viewPager, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppTheme mAppTheme = AppThemeInstance.getInstance().getAppTheme();
        // The first foot entry supplies the tool type for every TabInfo. With no entries, a
        // default using the news tool type is created, so footBean is set before any channel
        // request starts.
        if (mAppTheme.getFootList().size() > 0) {
            footBean = mAppTheme.getFootList().get(0);
        } else {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }
        requestChannelData(footBean);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        headerLayout = rootView.findViewById(R.id.layout_home_header);
        viewPager = (HuiZhouHomeViewPager) rootView.findViewById(R.id.view_pager);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_view);

        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        searchIcon = rootView.findViewById(R.id.iv_search);
        scanIcon = rootView.findViewById(R.id.iv_scan);

        ImageView ivEarnSeashell = rootView.findViewById(R.id.iv_earn_seashell);
        ImageLoader.loadImage(ivEarnSeashell, "icon_earn_seashell.png");
        // Opens a web page whose query carries the app id from AppFeatureConfig and flags to hide
        // the page's top view and status bar.
        ivEarnSeashell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://h5.example/statics/coins-h5/index.html#/?appId=" + AppFeatureConfig.getAppId()
                        + "&hideTopView=1&showstatusbar=0";
                RouteNavigator.openWebUrl(context, url);
            }
        });

        // Restricted mode hides this entry, in line with bindChannels dropping the "fuwu" tab in
        // that mode.
        if (AppThemeInstance.getInstance().isRestrictedMode(context)) {
            ivEarnSeashell.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
        // The header is pushed down by the top margin BarUtils.getStatusBarHeight() returns.
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        headerLayout.setLayoutParams(params);

        ImageLoader.loadImage(scanIcon, "icon_main_scan_beihai.png");
        // Single debouncing drops rapid repeat taps, so one burst of taps launches one scan.
        ClickUtils.applySingleDebouncing(scanIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanHandler.ScanActions.scanFromFragment(MainBeiHaiFragment.this);
            }
        });

        ImageLoader.loadImage(searchIcon, "icon_main_search_beihai.png");
        ClickUtils.applySingleDebouncing(searchIcon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only indices 0 and 1 occur, since bindChannels caps the tabs at two; any other
                // index would keep the previous searchPosition.
                if (viewPager.getCurrentItem() == 0) {
                    searchPosition = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    searchPosition = 1;
                }
                RouteNavigator.openSearch(null, searchPosition, false);
            }
        });

        ScrollGate.INSTANCE.register(this.getClass().getName());
    }

    /**
     * Defaults to allowing cached channel data.
     */
    public void requestChannelData(FootListBean footBean) {
        requestChannelData(footBean, true);
    }

    public void requestChannelData(FootListBean footBean, boolean useCache) {
        // Puts the empty layout into a state before one of the three paths below delivers a result
        // to handleChannelResult.
        emptyLayout.setErrorType(25);
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode("sy");
        channelListParams.setUseCache(useCache);
        channelListParams.setUseLocalSort(true);

        // 1: 已经有数据
        if (ChannelUtil.isChannelLoaded(channelListParams.getPid())) {
            ChannelListResult result = ChannelUtil.getCachedChannel(channelListParams.getPid());
            // A cached result without an id counts as unusable and triggers a fresh request.
            if (TextUtils.isEmpty(result.getId())) {
                requestChannels(channelListParams);
            } else {
                handleChannelResult(result);
            }
        } else if (!TextUtils.isEmpty(ChannelUtil.getCurrentPid()) && !TextUtils.isEmpty(channelListParams.getPid()) &&
                TextUtils.equals(ChannelUtil.getCurrentPid(), channelListParams.getPid())) {
            // 2: 还在接口请求中，设置接口请求回调，等待接口回调
            ChannelUtil.setChannelListener(new ChannelUtil.ChannelListCallback() {
                @Override
                public void onChannelListLoaded(ChannelListResult result) {
                    handleChannelResult(result);
                }
            });
        } else {
            // Channels for this pid are neither cached nor being loaded, so a new request is
            // started.
            requestChannels(channelListParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        // The page comes from the persisted selectFragmentType value, not from the event. A value
        // of 0 picks page 0, and any other value, for example 2, picks page 1.
        selectedFragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (selectedFragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void setCurrentPosition(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        // With no pages yet, the position is written into the pager through reflection; otherwise
        // the pager jumps to it without animation.
        if (pageFragments.isEmpty()) {
            setViewPagerItemReflect(position);
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        // Needs at least one page, because it indexes pageFragments by the current item.
        // Interception is turned on only when it is requested and the current page is the news
        // fragment.
        Fragment fragment = pageFragments.get(viewPager.getCurrentItem());
        boolean isShouldInterceptTouchEvent = shouldInterceptTouchEvent && fragment instanceof MainNewsBeiHaiFragment;
        viewPager.setShouldInterceptTouchEvent(isShouldInterceptTouchEvent);
    }
}
