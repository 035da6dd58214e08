/*
 * Builds the home screen: it loads the "shouye" channel list from the cache, from a load already
 * under way, or from the network, turns it into parallel lists of titles, TabInfo entries and
 * child fragments, and attaches them to a HuiZhouHomeViewPager with a MagicIndicator tab strip.
 * The start page is either an index stored by setCurrentPosition before the channels arrived or
 * the saved "selectFragmentType"; either one is written straight into the pager's current item by
 * reflection. It also shows a bottom banner from the "db_dht" channel. On a FloatHZEvent it shows
 * a draggable floating advert that, after 5 seconds without touch, slides sideways and is paused
 * at each repeat by PauseOnRepeatListener. The drag, tap and animation code all share animator,
 * animationStarted and animateRunnable.
 */
package com.dravator.basic.main.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.news.adapter.ListFragmentPagerAdapter;
import app.config.AppConfig;
import config.AssetImageHelper;
import app.config.ChannelUtil;
import app.config.RxLifecycleUtils;
import guide.FirstInstallGuide;
import app.util2.ChannelFragmentFactory;
import app.util2.RouteNavigator;
import app.util2.WeatherIconHelper;
import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.SpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import app.tracker.ScrollGate;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.statistic.TabInfo;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the fragment with ARouter under this path, so it can be built by path through
 * ARouter.getInstance().build(...).
 */
@Route(path = "/main/MainHuiZhouFragment")
public class MainHuiZhouFragment extends BaseFragment {
    public HuiZhouHomeViewPager viewPager;
    public ChannelListResult channelResult;
    public EmptyLayout emptyLayout;
    public MagicIndicator magicIndicator;
    public ListFragmentPagerAdapter viewPagerAdapter;
    public CommonNavigator commonNavigator;
    public ImageView searchIcon, weatherIcon, bottomAdImage;
    /**
     * titles, channels, fragments and tabInfos are cleared and refilled together by
     * handleChannelList, one entry per accepted channel, so index i in each refers to the same
     * tab.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public List<ChannelBean> channels = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<TabInfo> tabInfos = new ArrayList<>();
    public FootListBean footBean;
    /**
     * Set only by the search click, from the current page when that page is 0 or 1.
     */
    public int selectedIndex = 0;
    /**
     * Page choice: selectPage maps 0 to page 0 and any other value to page 1, while
     * applyFragmentType uses the value directly as a page index.
     */
    public int fragmentType = 0;
    /**
     * -1 means no request; setCurrentPosition stores an index here while there are no fragments,
     * and applyFragmentType consumes it and resets it to -1.
     */
    public int pendingIndex = -1;
    public View homeHeader;
    public View floatAdView;
    public ConstraintLayout bottomAdLayout;
    public View bottomCloseView;
    public FrameLayout rootLayout;
    public ObjectAnimator animator;
    /**
     * True from the moment startBottomAdAnimation starts the slide until a tap resumes it; while
     * it is true, the delayed runnable does nothing and a tap resumes instead of opening content.
     */
    public boolean animationStarted;
    /**
     * Kept as one final instance so that every removeCallbacks call matches the exact object
     * passed to postDelayed; a new method reference per call would not be removed.
     */
    public final Runnable animateRunnable = this::startBottomAdAnimation;

    /**
     * Runs after handleChannelList has filled the lists. It gives the adapter the fragments and
     * tabInfos, builds the tab strip from titles, and binds the strip to the pager. The offscreen
     * limit keeps up to two pages on each side of the current one alive.
     */
    private void setupViewPager() {
        viewPagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragments(fragments);
        viewPagerAdapter.setTabItems(tabInfos);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        magicIndicator.setBackgroundResource(R.drawable.huizhou_shape_home_tab_bg);
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                // The tab count follows titles, so the strip shows exactly one title per entry
                // that handleChannelList accepted.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator is a pill inset by one border width: with a 34dp strip and a 1dp
                // border, the line is 32dp tall and has a 16dp radius, so its ends are half
                // circles, and it is offset 1dp from the strip's edges.
                float navigatorHeight = UIUtil.dip2px(context, 34);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(lineHeight / 2);
                linePagerIndicator.setYOffset(borderWidth);
                linePagerIndicator.setXOffset(borderWidth);

                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The ClipPagerTitleView draws its text in #333333 and clips in the theme color
                // over the part covered during page scroll; the badge wrapper only hosts it.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                int normalColor = Color.parseColor("#333333");
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setTextColor(normalColor);
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);

                // A tap only changes the pager page; the binding made by ViewPagerHelper.bind then
                // moves the indicator.
                clipPagerTitleView.setOnClickListener(view -> selectItem(index, view));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * The network result goes through handleChannelResult, the same method that handles cached
     * results, so both paths build the tabs the same way.
     */
    private void requestChannelDataFromNetwork(ChannelListParams params) {
        ChannelUtil.loadChannelList(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult channelListResult) {
                handleChannelResult(channelListResult);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_huizhou;
    }

    /**
     * As a sticky subscriber on the main thread, it also receives the last FloatHZEvent posted
     * before it registered. A null list is ignored here, and an empty list is ignored in
     * showFloatView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatHZEvent floatHZEvent) {
        List<PopDataBean> tempList = floatHZEvent.getBean();
        if (tempList != null) {
            showFloatView(tempList);
        }
    }

    /**
     * Uses at most the first two beans: the first always fills iv_news, and the second fills
     * iv_news2 only if the list has more than one entry. Before the new view is added, any view
     * found in rootLayout under the id cl_mid_news is removed. The view is anchored 100dp above
     * the bottom-end corner, and dragging later changes that bottomMargin.
     */
    public void showFloatView(List<PopDataBean> popDataBeanList) {
        if (popDataBeanList == null || popDataBeanList.isEmpty()) {
            return;
        }
        PopDataBean popDataBean1 = popDataBeanList.get(0);
        PopDataBean popDataBean2 = popDataBeanList.size() > 1 ? popDataBeanList.get(1) : null;

        View floatView = LayoutInflater.from(context).inflate(R.layout.layout_news_float_advert_hz, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = SizeUtils.dp2px(100.0F);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        View content_view = rootLayout.findViewById(R.id.cl_mid_news);
        if (content_view != null) {
            rootLayout.removeView(content_view);
        }
        rootLayout.addView(floatView, layoutParams);
        floatAdView = floatView.findViewById(R.id.cl_mid_news);

        ImageView iv_news = floatView.findViewById(R.id.iv_news);
        // The bean is stored as the tag so the tap handler can tell which image was hit and what
        // RouteNavigator.openPopData should open.
        iv_news.setTag(popDataBean1);
        ImageLoader.display(0, context, iv_news, popDataBean1.getFloatUrl(), 3.0F, null,
                R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

        if (null != popDataBean2) {
            ImageView iv_news2 = floatView.findViewById(R.id.iv_news2);
            iv_news2.setTag(popDataBean2);
            ImageLoader.display(0, context, iv_news2, popDataBean2.getFloatUrl(), 3.0F, null,
                    R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        // Close cancels a running or paused slide and drops any pending start, then hides the
        // advert. The view stays attached to rootLayout.
        floatView.findViewById(R.id.iv_news_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animator != null) {
                            animator.cancel();
                            animator.removeAllListeners();
                        }
                        floatAdView.removeCallbacks(animateRunnable);
                        floatAdView.setVisibility(View.GONE);
                    }
                }
        );

        attachFloatDragListener(floatAdView);
        // Resetting the flag lets the runnable start a fresh slide 5000 ms later, even if an
        // earlier advert had left it true.
        animationStarted = false;
        floatAdView.postDelayed(animateRunnable, 5000);
    }

    /**
     * The target needs a FrameLayout parent, because its layout params are cast to
     * FrameLayout.LayoutParams, and it must be a ViewGroup for the tap hit test. The same params
     * object is changed in place on every drag step. A target with no parent is left without
     * listeners.
     */
    public final void attachFloatDragListener(View target) {
        if (target == null || target.getParent() == null) return;
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) target.getLayoutParams();

        GestureDetector gestureDetector = new GestureDetector(
                target.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // 获取事件点的坐标
                        float x = e.getX();
                        float y = e.getY();

                        // 找到点击的子 View
                        View childView = findChildAtPoint((ViewGroup) target, x, y);
                        if (childView != null) {
                            Object tag = childView.getTag();
                            if (tag instanceof PopDataBean) {
                                PopDataBean popDataBean = (PopDataBean) tag;
                                // 动画暂停时点击先恢复动画，否则打开对应内容
                                if (animationStarted && null != animator) {
                                    animator.resume();
                                    animationStarted = false;
                                    // 再移除旧的 Runnable
                                    target.removeCallbacks(animateRunnable);
                                    // 再延迟5秒
                                    target.postDelayed(animateRunnable, 5000);
                                } else {
                                    RouteNavigator.openPopData(context, popDataBean);
                                }
                            }
                            // Any visible child under the finger consumes the tap, even one whose
                            // tag is not a PopDataBean.
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true; // 必须消费 ACTION_DOWN
                    }
                }
        );

        target.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state: the raw Y and bottomMargin captured on ACTION_DOWN, and whether
            // the finger has moved past the drag threshold.
            public float startY;
            public int startMargin;
            public boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is fed every event before the switch, so taps are still detected
                // even though DOWN and drag moves return true.
                gestureDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        startMargin = layoutParams.bottomMargin;
                        isDragging = false;
                        // A slide that is still running is paused rather than cancelled, so a
                        // later tap can resume it from where it stopped.
                        if (animator != null && animator.isRunning()) {
                            animator.pause();
                        }
                        // 移除动画:点击或者触摸的时候，不执行任何动画
                        target.removeCallbacks(animateRunnable);
                        return true; // 表示接下来的MOVE，UP事件都交给自己处理了


                    case MotionEvent.ACTION_MOVE:
                        // dy is positive when the finger moves up, which raises the advert. Moves
                        // of 10px or less are ignored so that a tap does not shift it. Example:
                        // startMargin 300 and a finger 50px higher give 350, which is clamped to
                        // 0..parentHeight-targetHeight, for instance 0..1400 with a 1800px parent
                        // and a 400px advert.
                        float dy = startY - event.getRawY();
                        if (Math.abs(dy) > 10) {
                            isDragging = true;
                            int newMargin = (int) (startMargin + dy);
                            View parent = (View) target.getParent();
                            if (parent != null) {
                                newMargin = Math.max(0, Math.min(newMargin,
                                        parent.getHeight() - target.getHeight()));
                                layoutParams.bottomMargin = newMargin;
                                target.setLayoutParams(layoutParams);
                            }
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Only a real drag reschedules the slide here; a plain tap falls through,
                        // and onSingleTapUp decides whether anything is reposted.
                        if (isDragging) {
                            isDragging = false;
                            // 移除旧的 Runnable
                            target.removeCallbacks(animateRunnable);
                            // 再延迟5秒
                            target.postDelayed(animateRunnable, 5000);
                            return true;
                        }
                        break;
                }
                // Moves under the threshold and non-drag UP or CANCEL events report unconsumed.
                return false;

            }
        });
    }

    /**
     * Checks only direct children, in index order, and returns the first visible one whose hit
     * rect contains the point, so where children overlap the lower index wins. x and y must be in
     * parent's own coordinates; null means no visible child is there.
     */
    public final View findChildAtPoint(ViewGroup parent, float x, float y) {
        // 遍历 ViewGroup 的所有子 View
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // 获取子 View 的可见性
            if (child.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                child.getHitRect(rect); // 获取子 View 的区域
                if (rect.contains((int) x, (int) y)) {
                    return child; // 返回包含点击点的子 View
                }
            }
        }
        return null; // 没有找到包含点的子 View
    }

    /**
     * The first foot entry, or a default with the news tool type, supplies the toolType stored in
     * every TabInfo. The first-install flag is keyed per app key and is set after the first run
     * whether or not the guide was actually shown.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (appTheme.getFootList().size() > 0) {
            footBean = appTheme.getFootList().get(0);
        } else {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }
        requestChannelData(footBean);

        String firstInstallKey = "FIRST_INSTALL" + AppContextHolder.getAppKey(context);
        if (!SpUtils.getBoolean(context, firstInstallKey)) {
            showFirstInstallGuide();
            SpUtils.putBoolean(context, firstInstallKey, true);
        }

        loadBottomAd();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootLayout = rootView.findViewById(R.id.root_view);
        homeHeader = rootView.findViewById(R.id.layout_home_header);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magicIndicator);
        bottomCloseView = rootView.findViewById(R.id.vHomeBottomClose);
        bottomAdImage = rootView.findViewById(R.id.ivHomeBottomAd);
        bottomAdLayout = rootView.findViewById(R.id.clHomeBottomAd);
        weatherIcon = rootView.findViewById(R.id.ic_weather);
        searchIcon = rootView.findViewById(R.id.iv_search);

        // The header's top margin equals the status bar height, so the header starts just below
        // the status bar; the cast requires a FrameLayout parent.
        int paddingTop = BarUtils.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeHeader.getLayoutParams();
        layoutParams.setMargins(0, paddingTop, 0, 0);
        homeHeader.setLayoutParams(layoutParams);

        WeatherIconHelper.loadWeatherIntoNav(weatherIcon, null);
        weatherIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        AssetImageHelper.setAssetImage(searchIcon, "icon_main_search_huizhou.png");

        ClickUtils.applySingleDebouncing(searchIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pages beyond 1, selectedIndex keeps its previous value.
                if (viewPager.getCurrentItem() == 0) {
                    selectedIndex = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    selectedIndex = 1;
                }
                RouteNavigator.openSearchByFoot(null, selectedIndex, false);
            }
        });

        ClickUtils.applySingleDebouncing(weatherIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weather tap is handed to the first page only when that page is a
                // MainNewsHuiZhouFragment.
                if (fragments.isEmpty()) {
                    return;
                }
                if (fragments.get(0) instanceof MainNewsHuiZhouFragment) {
                    ((MainNewsHuiZhouFragment) fragments.get(0)).onWeatherClick();
                }
            }
        });
        ScrollGate.INSTANCE.register(getClass().getName());
    }

    /**
     * The default request allows cached channel data.
     */
    public void requestChannelData(FootListBean footBean) {
        requestChannelData(footBean, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent selectMainPageEvent) {

        // The type is read from preferences each time. Unlike getSelectedFragmentType, it does not
        // fall back when the market channel is open.
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Negative positions are ignored. Once fragments exist, the pager jumps without smooth
     * scrolling.
     */
    public void setCurrentPosition(int position) {

        if (position < 0) {
            return;
        }
        // With no fragments yet the adapter is not set, so the index is written by reflection and
        // kept for applyFragmentType, which takes it up when the pager is later filled.
        if (fragments.size() == 0) {
            pendingIndex = position;
            setViewPagerCurrentItem(position);
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }

    }

    // 通过反射直接改写 ViewPager 的当前页，不触发页面切换
    private void setViewPagerCurrentItem(int position) {

        try {
            // This writes ViewPager's private mCurItem field, which moves no page and notifies no
            // listener. Any failure only prints the stack trace, and the pager's page stays
            // unchanged.
            Field mCurItemFiled = ViewPager.class.getDeclaredField("mCurItem");
            mCurItemFiled.setAccessible(true);
            mCurItemFiled.setInt(viewPager, position);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * There are three paths. If the pid is already loaded, a cached result with an empty id is
     * fetched again from the network, and any other cached result is used directly. If it is not
     * loaded and the current pid is missing or differs, the list is requested from the network.
     * Otherwise the same pid is current but not yet loaded, so a listener is registered to receive
     * that result.
     */
    public void requestChannelData(FootListBean footBean, boolean useCache) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode("shouye");
        channelListParams.setUseCache(useCache);
        channelListParams.setUseLocalSort(true);
        if (ChannelUtil.isChannelLoaded(channelListParams.getPid())) {
            ChannelListResult cachedResult = ChannelUtil.getCachedChannel(channelListParams.getPid());
            if (TextUtils.isEmpty(cachedResult.getId())) {
                requestChannelDataFromNetwork(channelListParams);
            } else {
                handleChannelResult(cachedResult);
            }

        } else {
            if (TextUtils.isEmpty(ChannelUtil.getCurrentPid()) || TextUtils.isEmpty(channelListParams.getPid())
                    || !TextUtils.equals(ChannelUtil.getCurrentPid(), channelListParams.getPid())) {
                requestChannelDataFromNetwork(channelListParams);
            } else {
                ChannelUtil.setChannelListener(new ChannelUtil.ChannelListCallback() {
                    @Override
                    public void onChannelListLoaded(ChannelListResult channelListResult) {
                        handleChannelResult(channelListResult);
                    }
                });
            }

        }

    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        boolean isNewsFragment = fragment instanceof MainNewsHuiZhouFragment;
        // Interception is enabled only when it is requested and the current page is the news
        // fragment; the page index must be valid in fragments.
        viewPager.setShouldInterceptTouchEvent(shouldInterceptTouchEvent && isNewsFragment);
    }

    /**
     * A null or empty list hides the pager and shows error type 9. channelResult is replaced only
     * by a non-empty result, so a failed reload keeps the previous one.
     */
    public void handleChannelResult(ChannelListResult channelListResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (channelListResult == null || channelListResult.getList() == null || channelListResult.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
        } else {
            channelResult = channelListResult;
            handleChannelList(channelResult.getList());
        }

    }

    /**
     * There are three modes, and all of them keep the input order. HuiZhou mode keeps only "ywyw",
     * as the news fragment, and "huizhou_service", as a factory fragment. Simple mode keeps
     * "xinwen", as the news fragment with the channel in a bundle, and "home_fuwu2" only when the
     * market channel is closed. Both of these modes stop after two tabs. Otherwise every channel
     * becomes a tab, with "xinwen" as the news fragment. Example: in HuiZhou mode, [a,
     * huizhou_service, ywyw, b] yields tabs [huizhou_service, ywyw], with the news fragment at
     * index 1.
     */
    public void handleChannelList(List<ChannelBean> channelBeans) {
        channels.clear();
        titles.clear();
        fragments.clear();
        tabInfos.clear();
        for (ChannelBean channelBean : channelBeans) {
            if (AppConfig.isHuiZhouMode()) {
                if (channelBean.getAlias().equals("ywyw")) {
                    channels.add(channelBean);
                    titles.add(channelBean.getName());
                    tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                    Fragment fragment = (Fragment) ARouter.getInstance()
                            .build("/main/MainNewsHuiZhouFragment")
                            .withInt("FOOT_INDEX", 0)
                            .navigation();
                    fragments.add(fragment);
                } else if (channelBean.getAlias().equals("huizhou_service")) {
                    channels.add(channelBean);
                    titles.add(channelBean.getName());
                    fragments.add(createChannelFragment(channelBean));
                    tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                } else {
                    continue;
                }
                // The check runs only after a channel was accepted, so skipped aliases never end
                // the loop early.
                if (channels.size() == 2) {
                    break;
                }
                continue;
            }
            if (AppConfig.isSimpleMode()) {
                if (channelBean.getAlias().equals("xinwen")) {
                    channels.add(channelBean);
                    titles.add(channelBean.getName());
                    tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("channel", channelBean);
                    Fragment fragment = (Fragment) ARouter.getInstance()
                            .build("/main/MainNewsHuiZhouFragment")
                            .withInt("FOOT_INDEX", 0)
                            .with(bundle)
                            .navigation();
                    fragments.add(fragment);
                } else if (channelBean.getAlias().equals("home_fuwu2")) {
                    if (!AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                        channels.add(channelBean);
                        titles.add(channelBean.getName());
                        fragments.add(ChannelFragmentFactory.create(context, channelBean));
                        tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                    }
                } else {
                    continue;
                }
                if (channels.size() == 2) {
                    break;
                }
                continue;
            }
            if (channelBean.getAlias().equals("xinwen")) {
                channels.add(channelBean);
                titles.add(channelBean.getName());
                tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                Fragment fragment = (Fragment) ARouter.getInstance()
                        .build("/main/MainNewsHuiZhouFragment")
                        .withInt("FOOT_INDEX", 0)
                        .navigation();
                fragments.add(fragment);
            } else {
                channels.add(channelBean);
                titles.add(channelBean.getName());
                fragments.add(createChannelFragment(channelBean));
                tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
            }

        }
        // The pager must be given its adapter before applyFragmentType writes the current item
        // into it.
        setupViewPager();
        applyFragmentType();
    }

    public Fragment createChannelFragment(ChannelBean channel) {
        return ChannelFragmentFactory.create(context, channel);
    }

    /**
     * A saved 1 falls back to 0 while the market channel is open, the case in which simple mode
     * leaves out the "home_fuwu2" tab.
     */
    public final int getSelectedFragmentType() {
        int rawType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (rawType == 1 && AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            return 0;
        }
        return rawType;
    }

    /**
     * The guide object is always created but shown only when the market channel is closed.
     */
    public final void showFirstInstallGuide() {
        FirstInstallGuide firstInstallGuide = new FirstInstallGuide(context);

        if (!AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            firstInstallGuide.show();
        }
    }

    /**
     * 加载底部栏的广告
     */
    public final void loadBottomAd() {
        // The "db_dht" channel info is fetched on the io scheduler with a 3 second timeout, and
        // the result is handled on the main thread. The banner shows only when isshow is 1 and a
        // thumb URL is present. Any error, including the timeout, hides it. A tap hides the banner
        // and opens the channel, and the close view only hides it.
        ChannelUtil.getChannelInfo("db_dht").timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<ChannelBean>bindViewOrFragment(null, this))
                .subscribe(new Observer<ChannelBean>() {
                    @Override
                    public void onNext(final ChannelBean channel) {
                        if (channel.getIsshow() == 1 && !TextUtils.isEmpty(channel.getThumb())) {
                            bottomAdLayout.setVisibility(View.VISIBLE);
                            bottomAdLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomAdLayout.setVisibility(View.GONE);
                                    RouteNavigator.openChannel(context, channel);
                                }
                            });
                            Glide.with(context)
                                    .load(channel.getThumb())
                                    .into(bottomAdImage);
                            bottomCloseView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomAdLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            bottomAdLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        bottomAdLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 启动浮动广告的往返动画
     */
    public final void startBottomAdAnimation() {
        // It returns early if a slide was already started and not yet resumed by a tap, or if the
        // advert is hidden, for example after close.
        if (animationStarted || floatAdView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        // This is integer division, so the half width rounds down: an advert from left 880 to
        // right 1081 (201px) slides 100px.
        float leftHalf = (floatAdView.getRight() - floatAdView.getLeft()) / 2;
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
                "translationX", 0f, leftHalf
        );
        animator = ObjectAnimator.ofPropertyValuesHolder(floatAdView, translationX).setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // The slide repeats forever in reverse, but the listener pauses it at each repeat, so each
        // leg of 500 ms ends in a stop until a tap resumes it.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new PauseOnRepeatListener(this));
        animationStarted = true;
    }

    public final void applyFragmentType() {
        // A pending index is used only if it lies within fragments; otherwise the saved type is
        // used. Example: pendingIndex 3 with two fragments falls back to the type, such as 0. The
        // indicator is moved directly, because writing the pager's item by reflection fires no
        // page-change callback.
        fragmentType = getSelectedFragmentType();
        // A page asked for before the channels loaded wins over the saved home page type.
        int position = pendingIndex >= 0 && pendingIndex < fragments.size() ? pendingIndex : fragmentType;
        pendingIndex = -1;
        magicIndicator.onPageSelected(position);
        setViewPagerCurrentItem(position);
    }
}
