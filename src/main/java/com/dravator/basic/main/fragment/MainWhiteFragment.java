/*
 * Runs a home screen whose title bar starts transparent over the content and fills in as the page
 * scrolls, building on MainFragment. Scroll alpha arrives through ScrollAlphaEvent, and page
 * changes arrive through whiteStatePageListener. Both feed applyScrollAlpha and applyWhiteState,
 * which set the title bar background alpha, blend the channel title colors and switch the status
 * bar between light and dark. Carousel events from CarouselColorEventBus either tint the backdrop
 * or toggle noWhiteState. currentChannelIndex, isScrolledPastHalf, noWhiteState and overlayAlpha
 * are state shared by all of these, and channelTitleViews must exist before onTitleViewCreated
 * runs.
 */
package com.dravator.basic.main.fragment;

import app.config.AppFeatureConfig;
import app.util.ColorParser;
import app.util.LogUtils;
import app.util.ThemeHelper;
import app.util2.CarouselColorEventBus;
import app.util2.StatusBarUtils;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.CarouselColorStateEvent;
import com.dravator.basic.dao.model.events.ScrollAlphaEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.Main2ChannelTitleView;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 白底首页
 */
public class MainWhiteFragment extends MainFragment {
    /**
     * 窗帘背景
     */
    public View titleBarBg;
    /**
     * 是否滚动过半
     */
    public boolean isScrolledPastHalf;
    /**
     * 是否是自定义主题背景
     */
    public boolean isCustomThemeBackground;
    /**
     * 栏目标题
     */
    public List<Main2ChannelTitleView> channelTitleViews;

    /**
     * 当前栏目
     */
    public int currentChannelIndex = -1;
    /**
     * 窗帘透明度
     */
    public float overlayAlpha = 0f;
    /**
     * 滚动透明度
     */
    public float scrollAlpha = 0f;

    /**
     * 是否为非白色状态（由轮播颜色事件设置）
     */
    public boolean noWhiteState;

    @Override
    public void onTitleViewCreated(Main2ChannelTitleView mainChannelTitleView, int position) {
        super.onTitleViewCreated(mainChannelTitleView, position);
        if (!isWhiteStyleEnabled()) {
            return;
        }
        // The white pair becomes the start colors, matching the transparent bar. The end colors
        // below are fixed greys in dark mode, or in light mode the configured nav default color
        // and the app theme color; blendTextColor later receives the scroll alpha for these views.
        int normalTextColor = ContextCompat.getColor(hostContext, R.color.white_p60);
        int selectedTextColor = ContextCompat.getColor(hostContext, R.color.white);
        mainChannelTitleView.setNormalStartColor(normalTextColor);
        mainChannelTitleView.setSelectedStartColor(selectedTextColor);
        int normalStartColor;
        int selectedStartColor;
        if (ThemeHelper.getInstance().isDarkMode()) {
            normalStartColor = getResources().getColor(R.color.color_99);
            selectedStartColor = getResources().getColor(R.color.color_dd);
        } else {
            normalStartColor = ColorParser.parseColor(appTheme.getStyle().getChannelNav().getDefaultColor());
            selectedStartColor = AppThemeInstance.getInstance().getThemeColor();
        }
        mainChannelTitleView.setNormalEndColor(normalStartColor);
        mainChannelTitleView.setSelectedEndColor(selectedStartColor);
        // Titles are kept by position: an existing non-null slot is replaced, otherwise the view
        // is appended to the end. Example: with three stored views, position 1 replaces slot 1 and
        // position 3 appends a fourth.
        if (channelTitleViews.size() >= position + 1 && channelTitleViews.get(position) != null) {
            channelTitleViews.set(position, mainChannelTitleView);
            return;
        }
        channelTitleViews.add(mainChannelTitleView);
    }

    @Override
    public void setPageIndex(int currentItem) {
        // Scroll alpha and white state are only applied while viewPager's current item equals this
        // index, so it is recorded before the super call.
        currentChannelIndex = currentItem;
        super.setPageIndex(currentItem);
    }

    @Override
    public void restoreNormalMode() {
        super.restoreNormalMode();
        if (!isWhiteStyleEnabled()) {
            return;
        }
        // A fresh navigator with the current adapter replaces the one on the indicator.
        final CommonNavigator commonNavigator = new CommonNavigator(hostContext);
        final CommonNavigatorAdapter adapter = getNavigatorAdapter();
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Posted so it runs on a later main-thread pass, after the new navigator is attached.
        // Selecting the current item and scrolling to it with zero offset puts its title in the
        // selected state.
        magicIndicator.post(new Runnable() {
            @Override
            public void run() {
                commonNavigator.onPageSelected(viewPager.getCurrentItem());
                commonNavigator.onPageScrolled(viewPager.getCurrentItem(), 0, 0);
            }
        });
    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // Created lazily before bindViews, because onTitleViewCreated adds to this list without a
        // null check.
        if (channelTitleViews == null) {
            channelTitleViews = new ArrayList<>();
        }
        bindViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_white;
    }

    /**
     * 更新栏目标题颜色
     *
     * @param alpha 透明度
     */
    public void updateChannelTitleAlpha(float alpha) {
        if (channelTitleViews == null) {
            return;
        }
        for (Main2ChannelTitleView channelTitleView : channelTitleViews) {
            channelTitleView.blendTextColor(alpha);
        }
    }

    public boolean isWhiteStyleEnabled() {
        return AppFeatureConfig.isNotCustomLayout();
    }

    public void applyWhiteState(boolean howToShow) {
        // 如果为真，显示透明模式，否则显示全屏模式
        if ((howToShow && (!isScrolledPastHalf && !noWhiteState)) || isCustomThemeBackground) {
            if (overlayAlpha == 0f) {
                return;
            }
            setTransparentOverlay();
        } else {
            if (overlayAlpha == 1f) {
                return;
            }
            setFullOverlay();
        }
        // The light status bar is used only when the overlay ended fully transparent.
        setStatusMode(overlayAlpha == 0f);
    }

    public void applyScrollAlpha(float firstVisibleItemAlpha) {
        if (!isWhiteStyleEnabled()) {
            return;
        }
        // While a carousel reports a non-white state, or in festive mode, scrolling leaves the
        // overlay and titles untouched.
        if (noWhiteState) {
            return;
        }
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            return;
        }
        // 更新背景透明度
        setOverlayAlpha(firstVisibleItemAlpha);
        // 更新栏目标题颜色
        updateChannelTitleAlpha(firstVisibleItemAlpha);
        // 透明度小于0.5时为 true
        boolean howToShow = firstVisibleItemAlpha < 0.5;
        // The value 0.5 splits the two modes. Alpha 0.3 gives howToShow true, a light status bar
        // and isScrolledPastHalf false. Alpha 0.7 gives a dark status bar and isScrolledPastHalf
        // true, which later makes applyWhiteState pick the full overlay.
        onStatusModeChanged(howToShow);
        onAlphaChanged(firstVisibleItemAlpha);
        setStatusMode(howToShow);
        // 更新滚动过半状态（以0.5为界）
        isScrolledPastHalf = !howToShow;
    }

    /**
     * Hook that receives the same half-way flag before the status bar changes; it is empty here.
     */
    public void onStatusModeChanged(boolean howToShow) {

    }

    public void onAlphaChanged(float firstVisibleItemAlpha) {
        // 子类可覆写以处理透明度变化
    }

    /**
     * 重置所有栏目标题颜色
     */
    public void resetChannelTitleViews() {
        if (channelTitleViews == null) {
            return;
        }
        // applyTextColor sets each title back without a scroll blend; this is used when a page
        // other than the tracked one is selected.
        for (Main2ChannelTitleView channelTitleView : channelTitleViews) {
            channelTitleView.applyTextColor();
        }
    }

    public void setTransparentOverlay() {
        setOverlayAlpha(0f);
    }

    public void setFullOverlay() {
        setOverlayAlpha(1f);
    }

    /**
     * 设置透明度
     *
     * @param overlayAlpha 透明度
     */
    public void setOverlayAlpha(float overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
        // setAlphaComponent applies the 0 to 1 alpha to the background color, so 0 clears the
        // title bar and 1 makes it opaque. The value is stored first so the early-return checks in
        // applyWhiteState can read it.
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(hostContext, R.color.color_bg_ff_1d1d1e), overlayAlpha));
    }

    public void applyCustomThemeBackground() {
        // Festive mode swaps in drawable backgrounds. isCustomThemeBackground then keeps
        // applyWhiteState and isTitleWhite on the transparent side.
        titleBar.constrainLayout.setBackgroundResource(R.drawable.status_bar_bg);
        titleBar.llTabContent.setBackgroundResource(R.drawable.home_magic_bg);
        isCustomThemeBackground = true;
    }

    /**
     * 初始化视图
     *
     * @param view 根布局
     */
    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Backdrop behind the title bar that carousel colors are painted onto.
        titleBarBg = view.findViewById(R.id.title_bar_bg);
    }

    @Override
    public IPagerIndicator createIndicator() {
        return null;
    }

    @Override
    public void setupExtras() {
        super.setupExtras();
        // Festive mode only sets the custom backgrounds. Carousel tracking is registered only in
        // the white style outside festive mode.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            applyCustomThemeBackground();
        } else {
            if (!isWhiteStyleEnabled()) {
                return;
            }
            CarouselColorEventBus.replaceListener(new Function1<CarouselColorStateEvent, Unit>() {
                @Override
                public Unit invoke(CarouselColorStateEvent carouselColorStateEvent) {
                    if (carouselColorStateEvent == null) {
                        return null;
                    }
                    if (titleBar == null) {
                        return null;
                    }
                    // Integer.MAX_VALUE carries no color; it signals a change of noWhiteState.
                    // Setting overlayAlpha to 0.1f, which is neither 0 nor 1, defeats both early
                    // returns so applyWhiteState repaints, and restoreNormalMode then rebuilds the
                    // navigator. Any other value is painted directly onto titleBarBg.
                    if (carouselColorStateEvent.getCarouselColor() == Integer.MAX_VALUE) {
                        if (noWhiteState != carouselColorStateEvent.isNoWhiteState()) {
                            noWhiteState = carouselColorStateEvent.isNoWhiteState();
                            overlayAlpha = 0.1f;
                            applyWhiteState(viewPager.getCurrentItem() == currentChannelIndex);
                            restoreNormalMode();
                        }
                    } else {
                        titleBarBg.setBackgroundColor(carouselColorStateEvent.getCarouselColor());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 处理滚动事件并应用透明度变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(ScrollAlphaEvent event) {
        if (event == null) {
            return;
        }
        if (channels == null || viewPager == null) {
            return;
        }
        if (!isWhiteStyleEnabled()) {
            return;
        }
        // 当前栏目为空时不处理
        ChannelBean channelBean = channels.get(viewPager.getCurrentItem());
        if (channelBean == null) {
            return;
        }
        // The latest alpha is stored even when it is not applied, so onPageSelected can replay it
        // when the tracked page comes back.
        scrollAlpha = event.getAlpha();
        LogUtils.log("white-alpha: " + scrollAlpha);
        // Only the page at currentChannelIndex drives the title bar.
        if (viewPager.getCurrentItem() == currentChannelIndex) {
            applyScrollAlpha(scrollAlpha);
        }
    }

    /**
     * 页面滚动监听
     */
    public final ViewPager.OnPageChangeListener whiteStatePageListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (!isWhiteStyleEnabled()) {
                return;
            }
            // The full-screen short video channel hides the backdrop and sets overlayAlpha to
            // 0.01f. Because that is neither 0 nor 1, the next applyWhiteState after leaving the
            // channel always repaints.
            if (TextUtils.equals(channels.get(position).getAlias(), "smallvideo_fullscreen")) {
                overlayAlpha = 0.01f;
                titleBarBg.setVisibility(View.INVISIBLE);
            } else {
                titleBarBg.setVisibility(View.VISIBLE);
                applyWhiteState(position == currentChannelIndex);
                // Returning to the tracked page replays its last scroll alpha. Any other page
                // resets the title colors, since its scroll state is not kept.
                if (position == currentChannelIndex) {
                    // 使用当前页面最新的滚动透明度
                    applyScrollAlpha(scrollAlpha);
                } else {
                    resetChannelTitleViews();
                }
            }
        }
    };

    @Override
    public void setupViewPager() {
        super.setupViewPager();
        // Attached after super sets up the pager, so viewPager is available here.
        viewPager.addOnPageChangeListener(whiteStatePageListener);
    }

    public void setStatusMode(boolean firstVisibleItemAlpha) {
        if (hostActivity == null) {
            return;
        }
        // true selects the light status bar mode, used over the transparent title bar; false
        // selects dark mode.
        if (firstVisibleItemAlpha) {
            StatusBarUtils.setLightStatusBarMode(hostActivity);
        } else {
            StatusBarUtils.setDarkStatusBarMode(hostActivity);
        }
    }

    @Override
    public boolean isTitleWhite() {
        if (!isWhiteStyleEnabled()) {
            return super.isTitleWhite();
        }
        // In the white style the title counts as white while the tracked page is shown above the
        // halfway point with no non-white carousel state, or whenever a custom theme background is
        // set.
        return super.isTitleWhite() || ((viewPager.getCurrentItem() == currentChannelIndex && !isScrolledPastHalf && !noWhiteState) || isCustomThemeBackground);
    }

    @Override
    public void selectChannelPage(int tabPos) {
        super.selectChannelPage(tabPos);
        // Programmatic selection runs the same white-state handling as a swipe, even when the
        // pager reports no change because the same page was selected.
        whiteStatePageListener.onPageSelected(tabPos);
    }
}
