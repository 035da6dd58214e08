/*
 * Builds and runs one bottom-tab page of the main screen: it reads the tab's config entry from the
 * shared app theme, creates the child fragments that tab type needs, and shows them in a ViewPager
 * whose channel strip is a MagicIndicator taken from the custom title bar. For channel-list tabs
 * the presenter loads channels asynchronously, and handleChannelResult passes them to setChannels,
 * which rebuilds titles, fragments and tab info together and picks the start page. Page changes go
 * through pageChangeListener to onPageSelectedChanged, which opens link channels, switches the
 * fullscreen title mode and reports analytics. EventBus events refresh the avatar and channel
 * names, and night mode drops the attached child fragments.
 */
package com.dravator.basic.main.fragment;

import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.LogUtils;
import app.util.ThemeHelper;
import app.util.ToastUtils2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.ActivityLauncherKt;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.main.widget.CustomTitleBar;
import com.dravator.basic.main.widget.Main2ChannelTitleView;
import com.dravator.client.ClientUtils;

import app.news.adapter.ListFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import app.util2.RouteNavigator;
import app.util2.ChannelFragmentFactory;
import app.util2.ScanHandler;
import app.util2.AnalyticsCacheUtils;

import app.statistic.TabInfo;

import app.home.entry.ChannelToolbarPopup;

import app.login.UserManager;

import app.webview.WebViewFragment;

import app.melsano.MelsaNo;

import analytics.AnalyticsManager;

import app.tracker.PageTracker;

import app.alert.AlertDialogBuilder;

import app.behavior.BehaviorTracker;

import app.floatwindow.FloatWindowManager;

@Route(path = "/main/MainFragment")
public class MainFragment extends BasePresenterFragment<MainNewsFragmentWrapper.Presenter> implements MainNewsFragmentWrapper.View {

    /**
     * Argument key for this tab's position in the theme's foot list; initViews reads it and falls
     * back to 0, the home tab, when the fragment has no arguments.
     */
    public static final String FOOT_INDEX = "FOOT_INDEX";

    /**
     * Presenter that loads channel lists; it comes from setPresenter or is created lazily in
     * requestChannelData, and onDestroy destroys it and clears the field so a second destroy does
     * nothing.
     */
    public MainNewsFragmentWrapper.Presenter channelPresenter;

    public RelativeLayout rootLayout;
    public CustomTitleBar titleBar;
    /**
     * Not bound in bindViews: createFragments points this at one of the title bar's indicators and
     * stores a Boolean tag, TRUE for the content indicator and FALSE for the nav-top-middle one.
     * The title-view colouring branches on that tag, and the field stays null for tab types that
     * use no indicator, which is why the refresh methods check it first.
     */
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    /**
     * Channel passed in the "channel" argument at onCreate; only updateSubscription reads it, to
     * find the page id for page-start and page-end tracking. Local variables with the same name
     * elsewhere are unrelated.
     */
    public ChannelBean channelBean;
    /**
     * Cached by getNavigatorAdapter, so every new CommonNavigator built by refreshNavigatorAdapter
     * or exitFullscreenMode reuses this single adapter, which reads titles and channels live.
     */
    public CommonNavigatorAdapter navigatorAdapter;
    public AppTheme appTheme;
    public FootListBean footBean;

    /**
     * Page titles read by the navigator adapter; setChannels keeps titles, channels, fragments and
     * tabInfos aligned so index i names the same page in each, while the wemedia, rft and bbs
     * branches of createFragments fill titles from string arrays and leave channels empty.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * Channels actually shown as pages, after setChannels filtered and reordered the server list;
     * empty for tabs that build pages without a channel list, and several lookups index it by
     * pager position.
     */
    public List<ChannelBean> channels = new ArrayList<>();
    /**
     * Child fragments handed to the pager adapter; cleared and refilled by createFragments,
     * setChannels and showChannelTitle, and the adapter is told again via setFragments after each
     * rebuild.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<TabInfo> tabInfos = new ArrayList<>();
    public ListFragmentPagerAdapter viewPagerAdapter;
    /**
     * Position of this tab in appTheme's foot list; 0 is treated as the home tab throughout, which
     * enables stack cards, home title styles and the default-channel filtering in setChannels.
     */
    public int footIndex;
    /**
     * Last non-empty channel list from the presenter; onChannelListChangeEvent replaces its list
     * contents in place and onAddChannelClick passes that list to the channel editor.
     */
    public ChannelListResult channelListResult;
    /**
     * Alias of the channel to land on at the next setChannels; set by onAddChannelClick or a
     * channel-change event, and cleared once a matching channel is found.
     */
    public String selectedAlias;
    /**
     * Becomes true on the first tracking start and is never reset, so trackPageEnd is only sent
     * after at least one start.
     */
    public boolean subscribed = false;
    /**
     * Page to select once pages exist; setChannels computes it or takes the value left by
     * setCurrentPosition, and resets it to 0 when done.
     */
    public int pendingPosition;
    /**
     * When true, updateForPage treats every page as the fullscreen short-video page and
     * isTitleWhite returns true; only setThirdChannelCurrentPosition sets it.
     */
    public boolean fullscreenMode;
    /**
     * True while the black fullscreen layout from enterFullscreenMode is active; updateForPage
     * uses it to decide whether a normal page must exit that layout.
     */
    public boolean blackMode;
    /**
     * Last page handled by onPageSelectedChanged; link channels copy it into targetPageIndex so
     * the pager can jump back after opening an external screen.
     */
    public int currentPageIndex;
    public int targetPageIndex;
    public ChannelToolbarPopup childMenuPopup;

    /**
     * Held in a final field so setupViewPager registers one listener instance that routes every
     * selection to onPageSelectedChanged.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            onPageSelectedChanged(position);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Binds only views from the fragment layout; the indicator lives inside the title bar and is
     * chosen later in createFragments.
     */
    public void bindViews(View view) {
        rootLayout = view.findViewById(R.id.main_fragment_root);
        titleBar = view.findViewById(R.id.custom_title_bar);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
    }

    /**
     * Resolves which foot entry this tab shows, substituting a default news entry when the index
     * is out of range, then binds views. Example: footIndex 3 with a three-entry foot list fails
     * the bounds check, so a blank FootListBean with tool type news is used. The page is built
     * here only for the home or outlink tab; the rest wait for onLazyLoadResume.
     */
    @Override
    public void initViews() {
        Bundle args = getArguments();
        footIndex = args == null ? 0 : args.getInt(FOOT_INDEX);
        appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (footIndex >= 0 && footIndex < appTheme.getFootList().size()) {
            footBean = appTheme.getFootList().get(footIndex);
        }
        if (footBean == null) {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }
        bindViews(rootView);
        // The same test in onLazyLoadResume is negated, so a tab is built in one of the two
        // places, not both.
        if (isMainFootOrOutlink()) {
            setupPage();
        }
    }

    /**
     * True for the home tab or an outlink tool type; AppTheme.ToolType.valueOf throws
     * IllegalArgumentException when the tool type string is not an enum constant name.
     */
    public final boolean isMainFootOrOutlink() {
        if (footIndex == 0 || (footBean != null && AppTheme.ToolType.outlink == AppTheme.ToolType.valueOf(footBean.getToolType()))) {
            return true;
        }
        return false;
    }

    /**
     * Order matters: the empty layout must have its listener before createFragments may call
     * requestChannelData and showLoading, and the title bar must be bound before setupViewPager
     * takes indicators from it; stack cards are placed last, over the built layout.
     */
    public final void setupPage() {
        setupEmptyLayout();
        bindTitleBar();
        setupExtras();
        setupViewPager();
        updateStackCards();
    }

    /**
     * Every top-nav item click from the title bar is routed to onNavItemClick with the clicked
     * view and its nav config.
     */
    public void bindTitleBar() {
        titleBar.setData(appTheme, footIndex, this::onNavItemClick);
    }


    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Empty here; being public and non-final, it runs during setupPage between title-bar binding
     * and pager setup for any override.
     */
    public void setupExtras() {

    }

    /**
     * The error layout starts hidden; tapping it calls retryLoad, which re-requests channels with
     * the cache bypassed.
     */
    public void setupEmptyLayout() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        emptyLayout.setOnLayoutClickListener(this::retryLoad);
    }

    /**
     * Rebuilds the channel strip by giving the current indicator a fresh CommonNavigator backed by
     * the cached adapter; does nothing for tabs without an indicator. For style W on the foot
     * entry with that fixed name, the strip is switched to a centred wrap-content box with weight
     * 0 so it no longer stretches across the tab row.
     */
    public void refreshNavigatorAdapter() {
        if (magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(hostContext);
            commonNavigator.setAdapter(getNavigatorAdapter());
            magicIndicator.setNavigator(commonNavigator);
            if (AppConfig.isStyleW()
                    && TextUtils.equals(appTheme.getFootList().get(footIndex).getName(), "法规文件")) {
                titleBar.llTabContent.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.weight = 0;
                magicIndicator.setLayoutParams(layoutParams);
            }
            // Links the indicator to the pager so scroll and selection callbacks drive title
            // colours and the line indicator.
            ViewPagerHelper.bind(magicIndicator, viewPager);
            // Deferred until after layout so the new navigator highlights the pager's real current
            // page rather than page 0, then redraws its titles.
            magicIndicator.post(new Runnable() {
                @Override
                public void run() {
                    commonNavigator.onPageSelected(viewPager.getCurrentItem());
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The adapter's page count follows titles.size(), so it must be notified whenever titles
     * change; each title view is built from the home style flags, the indicator tag and the
     * channel at the same index.
     */
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            // Jumps straight to the tapped page without smooth scrolling; the pager listener then
            // runs onPageSelectedChanged.
            private void selectPage(int index, View view) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a CommonPagerTitleView wrapping a ConstraintLayout that centres a
                // Main2ChannelTitleView; constraints set to 0 refer to the parent.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                ConstraintLayout constraintLayout = new ConstraintLayout(context);
                Main2ChannelTitleView main2ChannelTitleView = new Main2ChannelTitleView(context);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                layoutParams.leftToLeft = 0;
                layoutParams.rightToRight = 0;
                constraintLayout.addView(main2ChannelTitleView, layoutParams);
                commonPagerTitleView.setContentView(constraintLayout);
                // For the home tab, homeTitleChannelStyle picks a decoration: 1 adds divider
                // drawables, while -1 (dot), -2 (radian image) and -3 (underline image) apply only
                // when category indicators are enabled.
                boolean isSpecialIndicatorSet = AppFeatureConfig.shouldShowCategoryIndicators();
                boolean isTitleWhite = isTitleWhite();
                final boolean needDrawable = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1;
                final boolean needPoint = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1 && isSpecialIndicatorSet;
                final boolean needRadian = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2 && isSpecialIndicatorSet;
                final boolean needNameBind = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3 && isSpecialIndicatorSet;
                // Colours, decorations and the onTitleViewCreated hook apply only when
                // createFragments tagged the indicator; without a tag the title view keeps its own
                // defaults.
                boolean hasSetting = magicIndicator != null && magicIndicator.getTag() != null;
                if (hasSetting) {
                    int themeColorNormal = AppThemeInstance.getInstance().getThemeColor();
                    // TRUE means the content indicator, FALSE the nav-top-middle indicator; the
                    // two use different colour schemes below.
                    boolean switchSuccess = (boolean) magicIndicator.getTag();
                    // A white title wins over every other scheme and uses white at 80% for normal
                    // and pure white for selected.
                    if (isTitleWhite) {
                        main2ChannelTitleView.setNormalColor(getResources().getColor(R.color.white_p80));
                        main2ChannelTitleView.setSelectedColor(getResources().getColor(R.color.white));
                    } else if (needPoint || needRadian || needNameBind) {
                        // The decoration view gets id circle so the title change listener can find
                        // it to toggle visibility; the dot's colour follows colour index 0 versus
                        // any other.
                        View circleIndicator;
                        if (needPoint) {
                            circleIndicator = new View(context);
                            if (AppThemeInstance.getInstance().getColorIndex() == 0) {
                                circleIndicator.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue);
                            } else {
                                circleIndicator.setBackgroundResource(R.drawable.shape_channel_indicator_point_red);
                            }
                        } else if (needRadian) {
                            circleIndicator = new ImageView(context);
                            ((ImageView) circleIndicator).setImageResource(R.drawable.ic_channel_indicator_radian);
                        } else {
                            circleIndicator = new ImageView(context);
                            if (AppConfig.isRoundStyle()) {
                                ((ImageView) circleIndicator).setImageResource(R.drawable.ic_channel_indicator_bottom_radian_eeds);
                            } else {
                                ((ImageView) circleIndicator).setImageResource(R.drawable.ic_channel_indicator_bottom_radian);
                            }
                            if (AppConfig.isHuiZhouStyle()) {
                                ((ImageView) circleIndicator).setColorFilter(ContextCompat.getColor(context, R.color.color_theme_huizhou));
                            } else if (AppConfig.isStyleE() || AppConfig.isStyleC()) {
                                ((ImageView) circleIndicator).setColorFilter(ContextCompat.getColor(context, R.color.white));
                            }
                        }
                        circleIndicator.setId(R.id.circle);
                        // Hidden until this title is selected; onSelected shows it and
                        // onDeselected hides it again.
                        circleIndicator.setVisibility(View.INVISIBLE);
                        ConstraintLayout.LayoutParams circleLayoutParams;
                        // Style -3 puts the underline image 2dp below the title text; the dot and
                        // radian styles use an 8dp square pinned to the text's top-right corner,
                        // 2dp in from the right.
                        if (needNameBind) {
                            circleLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            circleLayoutParams.topToBottom = R.id.channelNameTv;
                            circleLayoutParams.leftToLeft = R.id.channelNameTv;
                            circleLayoutParams.rightToRight = R.id.channelNameTv;
                            circleLayoutParams.topMargin = SizeUtils.dp2px(2);
                        } else {
                            circleLayoutParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(8), SizeUtils.dp2px(8));
                            circleLayoutParams.topToTop = R.id.channelNameTv;
                            circleLayoutParams.rightToRight = R.id.channelNameTv;
                            circleLayoutParams.rightMargin = SizeUtils.dp2px(2);
                        }
                        // The title view takes id channelNameTv so the decoration's constraints,
                        // which reference that id, resolve against it.
                        main2ChannelTitleView.setId(R.id.channelNameTv);
                        constraintLayout.addView(circleIndicator, circleLayoutParams);
                        // Styles E and C with the underline decoration use white text; otherwise
                        // normal is a grey and selected is black for the round style or a theme
                        // blue or dark colour depending on the decoration.
                        if (footIndex == 0 && needNameBind && (AppConfig.isStyleE() || AppConfig.isStyleC())) {
                            main2ChannelTitleView.setNormalColor(getResources().getColor(R.color.white_p80));
                            main2ChannelTitleView.setSelectedColor(getResources().getColor(R.color.white));
                        } else {
                            main2ChannelTitleView.setNormalColor(getResources().getColor(R.color.color_80));
                            if (AppConfig.isRoundStyle()) {
                                main2ChannelTitleView.setSelectedColor(getResources().getColor(R.color.black));
                            } else {
                                main2ChannelTitleView.setSelectedColor(getResources().getColor(needRadian || needNameBind ? R.color.color_theme_blue : R.color.color_34));
                            }
                        }
                    } else {
                        // Content-indicator scheme: night mode uses two greys; home divider style
                        // uses the first text colour and the theme colour; otherwise the
                        // channel-nav default colour, with black for selected in styles I, A, G
                        // and L.
                        if (switchSuccess) {
                            if (ThemeHelper.getInstance().isNightMode()) {
                                main2ChannelTitleView.setNormalColor(getResources().getColor(R.color.color_99));
                                main2ChannelTitleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                            } else {
                                if (needDrawable) {
                                    main2ChannelTitleView.setNormalColor(getResources().getColor(R.color.theme_first_text_color));
                                    main2ChannelTitleView.setSelectedColor(themeColorNormal);
                                } else {
                                    main2ChannelTitleView.setNormalColor(ColorParser.parseColor(appTheme.getStyle().getChannelNav().getDefaultColor()));
                                    if (AppConfig.isStyleI() || AppConfig.isStyleA() || AppConfig.isStyleG() || AppConfig.isStyleL()) {
                                        main2ChannelTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                                    } else {
                                        main2ChannelTitleView.setSelectedColor(themeColorNormal);
                                    }
                                }
                            }
                        } else {
                            // Nav-top-middle scheme: the normal colour starts as white and the
                            // first matching rule replaces it: logged-in account, then the rft,
                            // wemedia or politic tab colours, then the white theme's top-nav
                            // colour. Example: a wemedia tab with no logged-in account takes the
                            // wemedia tab default colour.
                            String color = "#ffffff";
                            if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
                                color = "#474747";
                            } else if (AppTheme.ToolType.rft == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                color = appTheme.getStyle().getRft().getTabDefaultColor();
                            } else if (AppTheme.ToolType.wemedia == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                color = appTheme.getStyle().getWemedia().getTabDefaultColor();
                            } else if (AppTheme.ToolType.politic == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                color = appTheme.getStyle().getPolitic().getTabDefaultColor();
                            } else if (AppThemeInstance.getInstance().isWhiteTheme()) {
                                color = appTheme.getStyle().getTopNav().getDefaultColor();
                            }
                            int normalColor;
                            int selectColor = themeColorNormal;
                            // Fullscreen style ignores the parsed colour and uses white at 80% for
                            // normal titles.
                            if (isFullscreenStyle()) {
                                normalColor = ContextCompat.getColor(context, R.color.white_p80);
                            } else {
                                normalColor = ColorParser.parseColor(color);
                            }
                            // Selected colour: outside fullscreen on a white theme it stays the
                            // theme colour except styles N, A and Me-B, which use black; in every
                            // other case it is white. HJ style on foot 2 then overrides both
                            // colours.
                            if (!isFullscreenStyle() && AppThemeInstance.getInstance().isWhiteTheme()) {
                                if (AppConfig.isStyleN() || AppConfig.isStyleA() || AppConfig.isMeStyleB()) {
                                    selectColor = Color.BLACK;
                                }
                            } else {
                                selectColor = ContextCompat.getColor(context, R.color.white);
                            }
                            if (AppConfig.isHjStyle() && footIndex == 2) {
                                normalColor = ContextCompat.getColor(context, R.color.black_40);
                                selectColor = Color.BLACK;
                            }
                            main2ChannelTitleView.setNormalColor(normalColor);
                            main2ChannelTitleView.setSelectedColor(selectColor);
                        }
                    }
                    // Divider style: every title except the last gets a divider drawable on its
                    // right, and only the last gets right padding. Example with three titles:
                    // indices 0 and 1 show dividers, index 2 gets 11dp on both sides and no
                    // divider.
                    if (needDrawable) {
                        boolean isLastIndex = index == titles.size() - 1;
                        if (!isLastIndex) {
                            Drawable drawable;
                            if (isTitleWhite) {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_white_10_1);
                            } else {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_gray_10_1);
                            }
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                main2ChannelTitleView.setCompoundDrawablePadding((int) DeviceUtils2.dpToPx(context, 11));
                                main2ChannelTitleView.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        main2ChannelTitleView.setPadding((int) DeviceUtils2.dpToPx(context, 11), 0, isLastIndex ? (int) DeviceUtils2.dpToPx(context, 11) : 0, 0);
                    }
                    // Overridable per-title hook, reached only when the indicator has a tag.
                    onTitleViewCreated(main2ChannelTitleView, index);
                }
                // Text, bold flag and click handler are set for every title, tagged or not.
                main2ChannelTitleView.setText(titles.get(index));
                main2ChannelTitleView.setNeedBold(needBoldText());
                main2ChannelTitleView.setOnClickListener(v -> selectPage(index, v));


                // These padding overrides run after the divider-style padding, so styles G and L
                // replace it; style L gives the first title 16dp on the left.
                if (AppConfig.isStyleG()) {
                    main2ChannelTitleView.setPadding((int) DeviceUtils2.dpToPx(context, 8), 0, (int) DeviceUtils2.dpToPx(context, 8), 0);
                }


                if (AppConfig.isStyleL()) {
                    main2ChannelTitleView.setPadding((int) DeviceUtils2.dpToPx(context, index == 0 ? 16 : 8), 0, (int) DeviceUtils2.dpToPx(context, 8), 0);
                }


                // Channel-based icons apply only when channels is non-empty, and then
                // channels.get(index) needs at least as many channels as titles.
                if (channels != null && !channels.isEmpty()) {
                    ChannelBean channelBean = channels.get(index);
                    String alias = channelBean.getAlias();
                    // Because && binds tighter than ||, the empty check guards only the contains
                    // test; each of the three exact alias matches on its own also adds the
                    // location icon.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing") || "local_eerduosi".equals(alias) || "local_zhizhiguiyang".equals(alias) || "local_wulanchabu".equals(alias)) {
                        main2ChannelTitleView.setDrawableRight(com.dravator.basic.main.R.drawable.ic_qiqu_location);
                    } else if ("nxw".equals(alias)
                            || (AppConfig.isStyleT() && "xx".equals(alias))
                            || (!TextUtils.isEmpty(alias) && alias.startsWith("showlogo"))
                            || (!TextUtils.isEmpty(channelBean.getDescription()) && channelBean.getDescription().startsWith("showlogo"))) {
                        // Logo channels show the thumb image instead of text, and the image is not
                        // recoloured on selection; it is loaded only if the title has no drawable
                        // yet.
                        main2ChannelTitleView.setSelectChangeDrawableColor(false);
                        if (main2ChannelTitleView.getDrawable() == null) {
                            // All handling happens in the request listener; both callbacks return
                            // false so Glide still delivers to the empty CustomTarget. On failure
                            // two aliases fall back to bundled drawables looked up by name, and
                            // any other alias ends with no image.
                            Glide.with(context).asDrawable().load(channelBean.getThumb()).addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Text and both colours are cleared so only the drawable
                                    // shows; in solemn or festive mode the fallback drawable is
                                    // tinted white.
                                    main2ChannelTitleView.setText("");
                                    main2ChannelTitleView.setSelectedColor(0);
                                    main2ChannelTitleView.setNormalColor(0);
                                    Drawable errorDrawable = null;
                                    if ("nxw".equals(alias)) {
                                        errorDrawable = ColorParser.getDrawableByName(context, "icon_ordos_nxw");
                                    } else if (AppConfig.isStyleT() && "xx".equals(alias)) {
                                        errorDrawable = ColorParser.getDrawableByName(context, "icon_mas_study");
                                    }
                                    main2ChannelTitleView.setDrawableRight(errorDrawable);
                                    if (errorDrawable != null && AppThemeInstance.getInstance().isSolemnOrFestiveMode()) {
                                        errorDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(@NonNull Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The loaded image replaces the text the same way, with the
                                    // same white tint in solemn or festive mode.
                                    main2ChannelTitleView.setText("");
                                    main2ChannelTitleView.setSelectedColor(0);
                                    main2ChannelTitleView.setNormalColor(0);
                                    main2ChannelTitleView.setDrawableRight(resource);
                                    if (AppThemeInstance.getInstance().isSolemnOrFestiveMode()) {
                                        resource.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                    }
                                    return false;
                                }
                            }).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        }
                    }
                }
                // Forwards selection and scroll progress to the title view and shows the
                // decoration only on the selected title.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        main2ChannelTitleView.onDeselected(index, totalCount);
                        if (needPoint || needRadian || needNameBind) {
                            View view = constraintLayout.findViewById(R.id.circle);
                            if (view != null) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        main2ChannelTitleView.onEnter(index, totalCount, leavePercent, leftToRight);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        main2ChannelTitleView.onSelected(index, totalCount);
                        if (needPoint || needRadian || needNameBind) {
                            View view = constraintLayout.findViewById(R.id.circle);
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        main2ChannelTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // createIndicator may return null, in which case the navigator draws no line under
                // the titles.
                return createIndicator();
            }
        };
    }

    /**
     * Empty here; called once per created title view inside the tagged-indicator branch of
     * getTitleView.
     */
    public void onTitleViewCreated(Main2ChannelTitleView titleView, int index) {
    }

    /**
     * Me-B style never uses fullscreen styling; otherwise it follows the theme's guide-open flag.
     */
    public final boolean isFullscreenStyle() {
        if (AppConfig.isMeStyleB()) {
            return false;
        }
        return AppThemeInstance.getInstance().isGuideOpen();
    }

    public boolean needBoldText() {
        return !AppConfig.isNotBold();
    }

    /**
     * Returns null, meaning no line indicator, when there is one title, in fullscreen style, or on
     * the home tab when a custom title decoration is active or category indicators are disabled.
     * The line colour is set only for tagged indicators: white for white titles, else the theme
     * colour on a white theme, on the home tab or on HJ foot 2, and white otherwise.
     */
    public IPagerIndicator createIndicator() {
        if (titles.size() == 1 || isFullscreenStyle()) {
            return null;
        }
        if (footIndex == 0 && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3
                || !AppFeatureConfig.shouldShowCategoryIndicators())) {
            return null;
        }
        LinePagerIndicator indicator = new CustomLinePageIndicator(hostContext);
        if (magicIndicator != null && magicIndicator.getTag() != null) {
            if (isTitleWhite()) {
                indicator.setColors(getResources().getColor(R.color.white));
            } else {
                indicator.setColors((AppThemeInstance.getInstance().isWhiteTheme()) ? AppThemeInstance.getInstance().getThemeColor() : ((footIndex == 0 || (AppConfig.isHjStyle() && footIndex == 2)) ? AppThemeInstance.getInstance().getThemeColor() : Color.WHITE));
            }
        }
        return indicator;
    }

    /**
     * White titles are used when the current page is the fullscreen short-video channel,
     * fullscreenMode is on, fullscreen style is on, or the home tab has a custom title colour that
     * is neither 0 nor white. Example: home tab with colour 0 and a normal page gives false. The
     * channel is looked up at the pager's current item.
     */
    public boolean isTitleWhite() {
        if (channels.isEmpty()) {
            return false;
        }
        boolean isShowlogo = TextUtils.equals(channels.get(viewPager.getCurrentItem()).getAlias(), "smallvideo_fullscreen");
        int backgroundColor = AppThemeInstance.getInstance().getHomeTitleChannelColor();
        return isShowlogo || fullscreenMode || isFullscreenStyle() || (footIndex == 0 && backgroundColor != 0 && backgroundColor != Color.WHITE);
    }

    /**
     * Detaches every child fragment in one transaction; commitAllowingStateLoss lets this run even
     * after state was saved. The fragments list itself is left intact.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent nightModeEvent) {
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void onPageChanged(int position) {

    }

    /**
     * handlePageLink runs before currentPageIndex is updated, so it still sees the previously
     * selected page as the one to return to. Analytics then log the title, and the behaviour event
     * with the channel id is sent only on tabs that received a channel list.
     */
    public void onPageSelectedChanged(int position) {
        handlePageLink(position);
        updateForPage(position);
        onPageChanged(position);
        currentPageIndex = position;
        if (titles == null || titles.isEmpty() || position >= titles.size()) {
            return;
        }
        String title = titles.get(position);
        AnalyticsManager.getInstance().trackViewName(title);
        if (channelListResult == null) {
            return;
        }
        // Indexed by position after the titles bounds check, so it relies on channels matching
        // titles on channel tabs.
        ChannelBean channelBean = channels.get(position);
        BehaviorTracker.getInstance()
                .trackEvent(40003, 0, channelBean.getId());
    }

    /**
     * Channels that open another screen instead of showing content snap the pager back afterwards:
     * "flycard" channels always, and link channels (type 5 or source "link") whose URL carries one
     * of three markers. Example: on page 2 the user swipes to a flycard page 3; targetPageIndex
     * becomes 2, the channel screen opens, and 500 ms later the pager returns to page 2. A link
     * URL with none of the markers just stays selected.
     */
    public void handlePageLink(int position) {
        if (channels == null || channels.isEmpty() || position < 0 || position >= channels.size()) {
            return;
        }
        ChannelBean channelBean = channels.get(position);
        if ("flycard".equals(channelBean.getAlias())) {
            targetPageIndex = currentPageIndex;
            RouteNavigator.openChannel(hostContext, channelBean);
            scrollToTargetPage();
            return;
        }
        if (channelBean.getChannelType() == 5 || "link".equals(channelBean.getSourceType())) {
            String linkUrl = channelBean.getLinkUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            if (linkUrl.contains("xhOpenNewWindow=1")) {
                targetPageIndex = currentPageIndex;
                openRouteThenScroll(linkUrl);
            } else if (linkUrl.startsWith("innerModule:")) {
                targetPageIndex = currentPageIndex;
                MelsaNo.Dispatcher.openInnerModule(hostContext, linkUrl);
                scrollToTargetPage();
            } else if (linkUrl.contains("_xhOutLink=xh")) {
                targetPageIndex = currentPageIndex;
                // openOutLink reports whether it handled the URL; if not, the URL goes through the
                // web route and the snap-back waits for that route's arrival.
                if (MelsaNo.Dispatcher.openOutLink(hostContext, linkUrl, null)) {
                    scrollToTargetPage();
                } else {
                    openRouteThenScroll(linkUrl);
                }
            }
        }
    }

    /**
     * The snap-back is scheduled only after ARouter reports arrival at the web route.
     */
    private void openRouteThenScroll(String linkUrl) {
        RouteNavigator.openWebUrlWithCallback(hostContext, linkUrl, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                scrollToTargetPage();
            }
        });
    }

    /**
     * After a 500 ms delay the pager jumps without animation; that selection runs
     * onPageSelectedChanged again for the target page.
     */
    private void scrollToTargetPage() {
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(targetPageIndex, false);
            }
        }, 500L);
    }

    /**
     * Chooses the title mode for the selected page: the fullscreen short-video channel, or
     * fullscreenMode, enters fullscreen; any other page leaves it if blackMode is set, otherwise
     * calls the empty restoreNormalMode hook.
     */
    public void updateForPage(int position) {
        if (position < 0 || position >= channels.size()) {
            return;
        }
        ChannelBean selectedChannel = channels.get(position);
        boolean isShortVideoPage = TextUtils.equals(selectedChannel.getAlias(), "smallvideo_fullscreen");
        if (isShortVideoPage || fullscreenMode) {
            selectShortVideoFullscreenChannel();
            return;
        }
        boolean inFullscreen = blackMode;
        if (inFullscreen) {
            exitFullscreenMode();
        } else {
            restoreNormalMode();
        }
    }

    public List<Fragment> getFragmentList() {
        return fragments;
    }

    /**
     * Clears any loading or error view first. An empty or null result hides the pager and shows
     * error type 9. For channelShow 2 with pull channel type only the first channel is shown
     * through showChannelTitle; every other layout goes through setChannels.
     */
    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (channelListResult == null || channelListResult.getList() == null || channelListResult.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
        } else {
            this.channelListResult = channelListResult;
            if (footBean.getChannelShow() == 2 && findChannelType(footBean.getTopNav().getNavList()) == NavListBean.ChannelType.pull) {
                showChannelTitle(channelListResult.getList(), 0);
            } else {
                setChannels(channelListResult.getList());
            }
        }
    }

    /**
     * Pull mode shows one channel at a time: if the pull label already names the requested channel
     * nothing changes, otherwise the single page is replaced. A channel with an empty source type
     * leaves fragments empty. Nothing happens when the title bar has no pull label.
     */
    public final void showChannelTitle(List<ChannelBean> list, int index) {
        if (titleBar.getPullChannelTV() != null) {
            if (titleBar.getPullChannelTV().getText().toString().equals(list.get(index).getName())) {
                return;
            }
            tabInfos.clear();
            fragments.clear();
            titleBar.getPullChannelTV().setText(list.get(index).getName());
            ChannelBean channelBean = list.get(index);
            if (!TextUtils.isEmpty(channelBean.getSourceType())) {
                tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                fragments.add(createChannelFragment(channelBean));
            }
            viewPagerAdapter.setFragments(fragments);
        }
    }

    /**
     * Any channel-load error shows the message, hides the pager and switches the empty layout to
     * the network-error view, whose tap retries without cache.
     */
    @Override
    public void handleError(boolean flag, String channelId, int errorCode, String errorMessage) {
        ToastUtils2.showToast(errorMessage);
        viewPager.setVisibility(View.GONE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * Title-bar animated images run only while the fragment is resumed, and page-start tracking is
     * sent on each resume.
     */
    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        if (titleBar != null) {
            titleBar.startApngDrawables();
        }
        updateSubscription(true);
    }

    /**
     * Mirror of onResumeLoaded: stops the animated images and sends page-end tracking.
     */
    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        if (titleBar != null) {
            titleBar.stopApngDrawables();
        }
        updateSubscription(false);
    }

    /**
     * Non-home, non-outlink tabs are built here on their lazy resume.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (!isMainFootOrOutlink()) {
            setupPage();
        }
        updateSubscription(true);
    }

    /**
     * Page tracking for style C only, and only when a channel argument was passed. Start marks
     * subscribed and looks up the page id by channel name, caching per
     * AnalyticsCacheUtils.shouldReport; end is sent only if a start happened before. An empty page
     * id skips either call.
     */
    private void updateSubscription(boolean isSubscribed) {
        if (channelBean == null) {
            return;
        }
        if (!AppConfig.isStyleC()) {
            return;
        }
        if (isSubscribed) {
            subscribed = true;
            String pageId = app.util2.AnalyticsManager.getInstance().findPageId(channelBean.getName());
            if (TextUtils.isEmpty(pageId)) {
                return;
            }
            boolean shouldCache = AnalyticsCacheUtils.shouldReport("TYPE_PAGE", pageId);
            PageTracker.getInstance().trackPageStart(pageId, shouldCache);
        } else {
            if (!subscribed) {
                return;
            }
            String name = channelBean.getName();
            String pageId = app.util2.AnalyticsManager.getInstance().findPageId(name);
            if (TextUtils.isEmpty(pageId)) {
                return;
            }
            PageTracker.getInstance().trackPageEnd(pageId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelBean = getArguments().getParcelable("channel");
    }

    /**
     * Clears the page lists and releases the presenter; the pager adapter still holds its own
     * references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        tabInfos.clear();
        fragments.clear();
        IBasePresenter presenter = channelPresenter;
        if (presenter != null) {
            presenter.destroy();
            channelPresenter = null;
        }
    }

    /**
     * Only an outlink tab with exactly one page delegates back presses to its web or URL channel
     * fragment; false tells the caller the press was not consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (footBean != null && AppTheme.ToolType.outlink == AppTheme.ToolType.valueOf(footBean.getToolType())) {
            if (fragments != null && fragments.size() == 1) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof WebViewFragment) {
                    WebViewFragment webViewFragment = (WebViewFragment) fragment;
                    return webViewFragment.onBackPressed();
                } else if (fragment instanceof UrlChannelFragment) {
                    UrlChannelFragment urlChannelFragment = (UrlChannelFragment) fragment;
                    return urlChannelFragment.onBackPressed();
                }
            }

        }
        return false;
    }

    /**
     * currentPageIndex is updated even when the pager is not bound yet.
     */
    public void setPageIndex(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        currentPageIndex = index;
    }


    /**
     * Tells the navigator directly as well, so the strip highlights the page immediately; expects
     * magicIndicator to be set whenever the pager is.
     */
    public void selectChannelPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
            if (magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(position);
            }
        }
    }

    /**
     * Renames the first shown channel whose id equals the event channel's id or parent id, in both
     * titles and channels, then refreshes the navigator after a post. The loop stops only when the
     * titles index exists. Requires channelListResult and the navigator to be non-null.
     */
    public void updateChannelName(ChannelBean channelBean) {
        List<ChannelBean> result = channelListResult.getList();
        if (result == null || result.isEmpty()) {
            return;
        }
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean channel = channels.get(i);
            if (StringUtils.equals(channel.getId(), channelBean.getPid()) || StringUtils.equals(channel.getId(), channelBean.getId())) {
                if (titles != null && titles.size() > i) {
                    titles.set(i, channelBean.getName());
                    channel.setName(channelBean.getName());
                    break;
                }
            }
        }
        channelListResult.setList(result);
        final CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
        commonNavigator.post(() -> refreshNavigator(commonNavigator));
    }

    /**
     * Redraws all titles from the adapter's current data.
     */
    public static void refreshNavigator(CommonNavigator commonNavigator) {
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Stack cards are shown on the home tab only.
     */
    public final void updateStackCards() {
        if (footIndex == 0 && rootLayout != null) {
            StackCardsMainUtil.Companion.updateCards(this, rootLayout);
        }
    }

    /**
     * Handles a top-nav tap; a nav item without a tool type is ignored, and an unknown tool type
     * string makes valueOf throw.
     */
    public void onNavItemClick(View view, NavListBean navBean) {
        String toolTypeValue = navBean.getToolType();
        if (TextUtils.isEmpty(toolTypeValue)) {
            return;
        }
        // cases are ToolType ordinals
        int ordinal = AppTheme.ToolType.valueOf(toolTypeValue).ordinal();
        // Because cases are ordinal numbers, reordering or inserting ToolType constants changes
        // which branch each tool type reaches.
        switch (ordinal) {
            case 1:
            case 16:
                onAddChannelClick();
                break;
            case 3:
                RouteNavigator.openMeCenter(hostContext);
                break;
            case 4:
                // This entry opens the burst screen only for a logged-in user and shows login
                // otherwise.
                if (UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/me/burstActivity").navigation();
                } else {
                    RouteNavigator.openLogin(hostActivity);
                }
                break;
            case 5:
                if (AppConfig.isStyleI()) {
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", "http://dzb.example/"))
                            .withBoolean("getHtmlTitle", true).navigation();
                } else {
                    RouteNavigator.openSelectedNewsPaper();
                }
                break;
            case 6:
                onSearchClick();
                break;
            case 7:
                // The channel selection screen gets the current full channel list and is not
                // opened before one has loaded.
                if (channelListResult != null && channelListResult.getList() != null) {
                    ARouter.getInstance().build("/main/selectChannelActivity")
                            .withParcelableArrayList("channel", (ArrayList<? extends Parcelable>) channelListResult.getList())
                            .navigation();
                }
                break;
            case 26:
                onWeatherClick();
                break;
            case 24:
                // With the camera permission the scan starts at once; without it a dialog explains
                // the need, confirming starts the same scan call and cancelling does nothing.
                boolean hasPermission = ContextCompat.checkSelfPermission(hostContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    ScanHandler.ScanActions.scanFromFragment(this);
                } else {
                    new AlertDialogBuilder.AlertDialogBuilderImpl(hostActivity)
                            .setContent("需要授予相机和存储权限，以正常使用扫一扫和图片选择功能。")
                            .setContentPadding(40, 100, 40, 80)
                            .setConfirmText("确认")
                            .setCancelText("取消")
                            .setOnDialogClickListener(new AlertDialogBuilder.AlertDialogListener() {
                                @Override
                                public void onConfirm() {
                                    ScanHandler.ScanActions.scanFromFragment(MainFragment.this);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onInput(String text) {

                                }
                            }).build().show();
                }
                break;
            case 29:
                // The out-link code "child_channel_menu" opens the child channel popup anchored at
                // the tapped view; any other code, including an empty one, is opened as a web URL.
                if (!TextUtils.isEmpty(navBean.getOutLinkCode())) {
                    if (TextUtils.equals("child_channel_menu", navBean.getOutLinkCode())) {
                        onChildChannelMenuClick(view, navBean.getOutLinkCode());
                        return;
                    }
                }
                RouteNavigator.openWebUrlSimple(hostContext, navBean.getOutLinkCode());
                break;
            default:
                break;
        }
    }

    /**
     * Passes this tab's foot entry, the current page as a 1-based position and whether this is the
     * home tab.
     */
    public void onSearchClick() {
        RouteNavigator.openSearchByFoot(appTheme.getFootList().get(footIndex), viewPager.getCurrentItem() + 1, footIndex == 0);
    }

    /**
     * The HuiZhou style opens a fixed weather page. Otherwise, when a channel code is configured
     * and the style is not Sj, the URL is the name of the first weather item in this tab's top-nav
     * list. No match opens nothing.
     */
    public void onWeatherClick() {
        String weatherToolType = AppTheme.ToolType.weather.name();
        if (AppConfig.isHuiZhouStyle()) {
            ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", "https://wxc.gd121.cn/html/weixinportal/binfen6/#/main"))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
        } else if (!TextUtils.isEmpty(AppFeatureConfig.getChannelCode()) && !AppConfig.isSjStyle()) {
            List<NavListBean> rightNavList = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
            for (NavListBean navListBean : rightNavList) {
                if (TextUtils.equals(navListBean.getToolType(), weatherToolType)) {
                    String weatherUrl = navListBean.getName();
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", weatherUrl))
                            .withBoolean("getHtmlTitle", true).navigation();
                    break;
                }
            }
        }
    }

    /**
     * Opens the channel editor for a loaded list, remembering the current channel's alias so
     * setChannels lands back on it afterwards. On RESULT_OK the change event stored in ChannelUtil
     * is applied and then cleared so it is not applied twice.
     */
    public void onAddChannelClick() {
        if (channelListResult == null || channelListResult.getList().isEmpty()) {
            LogUtils.logWarn(TAG, "customTitleBarClick() type:logo  mChanneList is null");
        } else {
            // Uses the filtered channels when present, else the raw list, so the pager index maps
            // to the channel actually shown.
            selectedAlias = (channels.isEmpty() ? channelListResult.getList() : channels).get(viewPager.getCurrentItem()).getAlias();
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", viewPager.getCurrentItem());
            bundle.putParcelableArrayList("channelList", new ArrayList<>(channelListResult.getList()));
            bundle.putString("channelId", footBean.getChannelId());
            RouteMeta routerMeta = RouteNavigator.buildPostcard("/news/changeChannel");
            Intent intent = new Intent(hostContext, routerMeta.getDestination());
            intent.putExtras(bundle);
            ActivityLauncherKt.startFragmentActivityForResult(MainFragment.this, intent, new Function1<ActivityResult, Unit>() {
                @Override
                public Unit invoke(ActivityResult activityResult) {
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        onChannelListChangeEvent(ChannelUtil.getChangeEvent());
                        ChannelUtil.setChangeEvent(null);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Switches the title bar to the fullscreen black layout: notifies the activity, makes the bar
     * transparent with a white add icon, and redraws titles so isTitleWhite-based colours apply.
     * Removing the pager's BELOW rule after a post lets content extend under the title bar.
     */
    public void enterFullscreenMode(int height) {
        blackMode = true;
        EventBus.getDefault().post(new MainActivityBlackModeSetEvent(true));
        titleBar.setTopHeight(height);
        titleBar.ivAddChannel.setColorFilter(Color.WHITE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        magicIndicator.getNavigator().notifyDataSetChanged();
        viewPager.post(this::clearRuleBelow);
    }

    /**
     * Dropping the BELOW rule lets the pager start at the top of the root layout; only
     * RelativeLayout params are changed.
     */
    public final void clearRuleBelow() {
        if (viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            relativeLayoutParams.removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Puts the pager back below the custom title bar, the reverse of clearRuleBelow.
     */
    public final void setRuleBelowTitleBar() {
        if (viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.custom_title_bar);
            viewPager.setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Undoes enterFullscreenMode: the title bar goes back to height 49, the add icon filter
     * becomes transparent and a fresh navigator rebuilds every title view with normal colours
     * before the pager is placed below the bar again.
     */
    public void exitFullscreenMode() {
        blackMode = false;
        EventBus.getDefault().post(new MainActivityBlackModeSetEvent(false));
        titleBar.setTopHeight(49);
        titleBar.ivAddChannel.setColorFilter(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(hostContext);
        commonNavigator.setAdapter(getNavigatorAdapter());
        magicIndicator.setNavigator(commonNavigator);
        viewPager.post(this::setRuleBelowTitleBar);
    }

    /**
     * Empty here; updateForPage calls it for normal pages when fullscreen was not active.
     */
    public void restoreNormalMode() {

    }

    /**
     * Rebuilds every page list from a channel list. Null channels are skipped, and on open-market
     * builds style O drops the live "zhibo" channel and the round style drops "zhibo2". Fixed
     * channels move to the front in their original order. Example: [A, B fixed, C, D fixed]
     * becomes [B, D, A, C], since B goes to slot 0 and D to slot 1.
     */
    public void setChannels(List<ChannelBean> channels) {
        this.channels.clear();
        titles.clear();
        fragments.clear();
        tabInfos.clear();
        List<ChannelBean> newChannels = new ArrayList<>();
        int count = 0;
        final boolean isOpenMarket = AppThemeInstance.getInstance().isOpenMarketChannel(hostContext);
        for (ChannelBean channelBean : channels) {
            if (channelBean != null) {
                if (isOpenMarket) {
                    if (AppConfig.isStyleO()
                            && TextUtils.equals(channelBean.getAlias(), "zhibo")
                            && TextUtils.equals(channelBean.getSourceType(), "live")) {
                        continue;
                    }
                    if (AppConfig.isRoundStyle()
                            && TextUtils.equals(channelBean.getAlias(), "zhibo2")) {
                        continue;
                    }
                }
                if (channelBean.getIsFixed() == 1) {//固定频道
                    newChannels.add(count, channelBean);
                } else {
                    newChannels.add(channelBean);
                }
                if (channelBean.getIsFixed() == 1) {
                    count++;
                }
            }
        }
        // True when no channel was requested, in which case the default channel code and any
        // earlier pendingPosition decide the start page.
        boolean hasSelectAlias = TextUtils.isEmpty(selectedAlias);
        String defaultChannelCode = ChannelUtil.getDefaultChannelCode();
        for (int i = 0; i < newChannels.size(); i++) {
            ChannelBean channel = newChannels.get(i);
            if (channel != null) {
                // The home tab keeps only channels subscribed by default or fixed; each gets its
                // position as index, the default channel gets index 0 and, when nothing was
                // requested, becomes the channel to select.
                if (footIndex == 0) {
                    if (channel.getIsDefaultSub() == 1 || channel.getIsFixed() == 1) {
                        channel.setIndex(i);
                        if (TextUtils.equals(channel.getAlias(), defaultChannelCode)) {
                            channel.setIndex(0);
                            if (hasSelectAlias) {
                                selectedAlias = channel.getAlias();
                            }
                        }
                    } else {
                        continue;
                    }
                }
                this.channels.add(channel);
                // A requested alias is honoured only for default-subscribed or fixed channels; the
                // match sets pendingPosition to its place among shown channels and clears the
                // alias so later builds do not reuse it.
                if (!TextUtils.isEmpty(selectedAlias) && selectedAlias.equals(channel.getAlias())) {
                    if (channel.getIsDefaultSub() == 1 || channel.getIsFixed() == 1) {
                        pendingPosition = this.channels.size() - 1;
                        selectedAlias = null;
                    }
                }
            }
        }
        // When the default channel is not first, the first channel's index is set to -1.
        if (hasSelectAlias && pendingPosition > 0) {
            this.channels.get(0).setIndex(-1);
        }
        int size = this.channels.size();
        for (int i = 0; i < size; i++) {
            ChannelBean channelBean = this.channels.get(i);
            if (channelBean != null) {
                titles.add(channelBean.getName());
                fragments.add(createChannelFragment(channelBean));
                tabInfos.add(new TabInfo(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
            }
        }
        // With nothing requested, the private current item is written before the adapter receives
        // fragments, so the pager starts at pendingPosition instead of page 0. Example: the
        // default code matches the third shown channel, so pendingPosition is 2 and the navigator
        // is told to select 2. A requested alias uses a plain setCurrentItem instead.
        if (hasSelectAlias) {
            forceCurrentItem(pendingPosition);
        }
        viewPagerAdapter.setFragments(fragments);
        if (hasSelectAlias) {
            setPageIndex(pendingPosition);
            getNavigatorAdapter().notifyDataSetChanged();
            if (pendingPosition != 0) {
                if (magicIndicator.getNavigator() != null) {
                    magicIndicator.getNavigator().onPageSelected(pendingPosition);
                }
            }
        } else {
            viewPager.setCurrentItem(pendingPosition, false);
        }
        // Reset so a later rebuild does not inherit this start page.
        pendingPosition = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        if (event != null && titleBar != null) {
            titleBar.refreshPersonalAvatar();
        }
    }

    /**
     * Renames a channel in the strip; ignored until the indicator and its navigator exist, since
     * updateChannelName uses both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeChannel(ChangeChannel event) {
        if (event == null) {
            return;
        }
        ChannelBean channelBean = event.getChannelBean();
        if (channelBean == null) {
            return;
        }
        if (magicIndicator == null) {
            return;
        }
        if (magicIndicator.getNavigator() == null) {
            return;
        }
        updateChannelName(channelBean);
    }

    /**
     * Applies a result from the channel editor, only on the home news tab. A selected channel
     * becomes the alias to land on. A changed list replaces the cached result's contents in place,
     * stores it through the presenter with local sort, rebuilds pages and redraws the strip;
     * otherwise the selected channel is looked up with indexOf and shown if present.
     */
    public void onChannelListChangeEvent(ChannelListChangeEvent event) {
        String toolTypeValue = appTheme.getFootList().get(footIndex).getToolType();
        if (event == null || !AppTheme.ToolType.news.name().equals(toolTypeValue)) {
            return;
        }
        if (footIndex != 0) {
            return;
        }
        if (event.getSelectChannel() != null) {
            selectedAlias = event.getSelectChannel().getAlias();
        }
        if (event.isChangeChannel) {
            List<ChannelBean> channelBeans = event.getChannelList();
            if (channelBeans != null && !channelBeans.isEmpty()) {
                List<ChannelBean> currentChannels = channelListResult.getList();
                currentChannels.clear();
                currentChannels.addAll(channelBeans);
                ChannelListParams channelListParams = new ChannelListParams(appTheme.getFootList().get(footIndex).getChannelId());
                channelListParams.setUseLocalSort(true);
                channelPresenter.cacheChannelResult(channelListParams, channelListResult);
                setChannels(channelBeans);
                refreshNavigatorAdapter();
            }
        } else {
            if (event.getSelectChannel() != null) {
                int position = channels.indexOf(event.getSelectChannel());
                if (position >= 0) {
                    selectChannelPage(position);
                }
            }
        }
    }

    @Override
    public void setPresenter(MainNewsFragmentWrapper.Presenter presenter) {
        this.channelPresenter = presenter;
    }

    /**
     * Page fragments for channels come from ChannelFragmentFactory, which picks the type from the
     * channel.
     */
    public Fragment createChannelFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.createChannelFragment(hostContext, channelBean);
    }

    /**
     * Creates the adapter once; later calls return the same instance.
     */
    public CommonNavigatorAdapter getNavigatorAdapter() {
        if (navigatorAdapter != null) {
            return navigatorAdapter;
        }
        navigatorAdapter = createNavigatorAdapter();
        return navigatorAdapter;
    }

    /**
     * The content indicator used when channelShow is 1.
     */
    public MagicIndicator getContentIndicator() {
        return titleBar.getMagicIndicatorContent();
    }

    /**
     * These three loaders replace titles with a string array, and the caller makes one page per
     * entry.
     */
    public final void loadWemediaTypes() {
        titles.clear();
        titles.addAll(Arrays.asList(hostContext.getResources().getStringArray(R.array.main_wemedia_type)));
    }

    public final void loadCircleTypes() {
        titles.clear();
        titles.addAll(Arrays.asList(hostContext.getResources().getStringArray(R.array.main_strait_circle)));
    }

    public final void loadRftTypes() {
        titles.clear();
        titles.addAll(Arrays.asList(hostContext.getResources().getStringArray(R.array.main_rft_type)));
    }

    /**
     * Returns the channel type of the last nav item whose tool type is channel, or null when none
     * has one. Unknown tool type or channel type strings make valueOf throw.
     */
    public final NavListBean.ChannelType findChannelType(List<NavListBean> navListBeans) {
        String channelType = null;
        if (navListBeans != null && !navListBeans.isEmpty()) {
            for (NavListBean navBean : navListBeans) {
                if (navBean != null && !TextUtils.isEmpty(navBean.getToolType())
                        && AppTheme.ToolType.channel == AppTheme.ToolType.valueOf(navBean.getToolType())) {
                    channelType = navBean.getChannelType();
                }
            }
        }
        if (!TextUtils.isEmpty(channelType)) {
            return NavListBean.ChannelType.valueOf(channelType);
        }
        return null;
    }

    /**
     * Rotates the anchor 45 degrees while the child channel popup is open and back to 0 on
     * dismiss. The popup is built once with the first code and anchor seen, and later clicks reuse
     * it.
     */
    public void onChildChannelMenuClick(View anchor, String code) {
        if (anchor != null) {
            anchor.animate().rotation(45);
        }
        if (childMenuPopup == null) {
            childMenuPopup = new ChannelToolbarPopup(hostContext, code);
            childMenuPopup.setOutSideDismiss(true);
            childMenuPopup.setBackgroundColor(0);
            childMenuPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchor != null) {
                        anchor.animate().rotation(0);
                    }
                }
            });
        }
        childMenuPopup.showPopupWindow(anchor);
    }

    /**
     * When this tab becomes hidden the shared video player is released, unless a floating window
     * is still showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            if (!FloatWindowManager.isShowing()) {
                VideoPlayerManager.release();
            }
        }
    }

    /**
     * Reuses the pager adapter across calls and feeds it whatever createFragments built;
     * channel-list tabs start empty and are filled when the result arrives. The offscreen limit of
     * 10 keeps up to ten pages on each side of the current one alive.
     */
    public void setupViewPager() {
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());
        }
        createFragments(footIndex);
        viewPagerAdapter.setFragments(fragments);
        viewPagerAdapter.setTabItems(tabInfos);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(10);
        refreshNavigatorAdapter();
    }

    /**
     * Builds this tab's pages by tool type. Most types add one fragment and one tab info;
     * channel-list tabs only pick an indicator and start a request, leaving the lists empty until
     * handleChannelResult.
     */
    public void createFragments(int footIndex) {
        fragments.clear();
        tabInfos.clear();
        switch (AppTheme.ToolType.valueOf(footBean.getToolType())) {
            case news: {
                // channelShow 1 uses the content indicator, tagged TRUE, and loads channels.
                if (footBean.getChannelShow() == 1) {
                    titleBar.updateTabBar(footIndex);
                    magicIndicator = getContentIndicator();
                    magicIndicator.setTag(Boolean.TRUE);
                    requestChannelData(footBean);
                } else if (footBean.getChannelShow() == 2) {
                    NavListBean.ChannelType channelType = findChannelType(footBean.getTopNav().getNavList());
                    if (channelType != null) {
                        Fragment fragment;
                        if (channelType == NavListBean.ChannelType.title) {
                            Bundle bundle = new Bundle();
                            ChannelBean channelBean = new ChannelBean();
                            channelBean.setId(footBean.getChannelId());
                            channelBean.setJsonPath(null);
                            channelBean.setAlias(null);
                            bundle.putParcelable("channel", channelBean);
                            fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
                            tabInfos.add(new TabInfo(footBean.getToolType(), footBean.getName(), channelBean.getId()));
                            fragments.add(fragment);
                        } else if (channelType == NavListBean.ChannelType.level) {
                            magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                            magicIndicator.setTag(Boolean.FALSE);
                            requestChannelData(footBean);
                        } else if (channelType == NavListBean.ChannelType.pull) {
                            requestChannelData(footBean);
                        }
                    } else {
                        Fragment fragment = TestFragment.newInstance(footBean.getName(), null);
                        tabInfos.add(new TabInfo(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                } else if (footBean.getChannelShow() == 0) {
                    Bundle bundle = new Bundle();
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setId(footBean.getChannelId());
                    channelBean.setJsonPath(null);
                    channelBean.setAlias(null);
                    bundle.putParcelable("channel", channelBean);
                    Fragment fragment;
                    if ("视听".equals(footBean.getName()) && AppConfig.isSpecialAudio()) {
                        fragment = (Fragment) ARouter.getInstance().build("/news/fragment/STNewsListFragment").with(bundle).navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
                    }
                    tabInfos.add(new TabInfo(footBean.getToolType(), footBean.getName(), channelBean.getId()));
                    fragments.add(fragment);
                }
                break;
            }
            // The personal page route depends on style flags checked in order, with the first top
            // template choosing between two default routes.
            case personal: {
                Fragment personalFragment;
                if (AppConfig.isWdxcStyle() || AppConfig.isCompactStyle()) {
                    personalFragment = (Fragment) ARouter.getInstance().build(
                            "/me/meStyleWDXCFragment").navigation();
                } else if (AppConfig.isGuiYangStyle() || AppConfig.isMeStyleA() || AppConfig.isMeStyleB() || AppConfig.isHjStyle() || AppConfig.isStyleG() || AppConfig.isStyleO()) {
                    personalFragment = (Fragment) ARouter.getInstance().build("/me/MeStyle3Fragment").withBoolean("isShowBack", false).navigation();
                } else if (AppConfig.isHuiZhouStyle()) {
                    personalFragment = (Fragment) ARouter.getInstance().build("/me/MeHuiZhouFragment").withBoolean("isShowBack", false).navigation();
                } else {
                    List<String> topTypes = footBean.getTplAndTop();
                    if (topTypes != null && !topTypes.isEmpty() && TextUtils.equals(topTypes.get(0), "personalCover2")) {
                        personalFragment = (Fragment) ARouter.getInstance().build("/me/meStyle2Fragment").navigation();
                    } else {
                        personalFragment = (Fragment) ARouter.getInstance().build("/me/meFragment").navigation();
                    }
                }
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(personalFragment);
                break;
            }
            case burst: {
                Fragment burstFragment = (Fragment) ARouter.getInstance().build("/me/burstFragment").navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(burstFragment);
                break;
            }
            case epaper: {
                Fragment paperFragment = (Fragment) ARouter.getInstance().build("/main/paperFragment").navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(paperFragment);
                break;
            }
            // Wemedia: GuiYang style hides the title bar and shows one page; type 1 makes one
            // subscribe page per title with the loop index as type; any other value shows the
            // media page for the tab's channel.
            case wemedia: {
                if (AppConfig.isGuiYangStyle()) {
                    titleBar.setVisibility(View.GONE);
                    Fragment guiYangFragment = (Fragment) ARouter.getInstance().build("/subscribe/fragment/GuiYangPlusFragment").navigation();
                    tabInfos.add(new TabInfo(footBean.getToolType()));
                    fragments.add(guiYangFragment);
                } else if (footBean.getWemediaType() == 1) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(Boolean.FALSE);
                    loadWemediaTypes();
                    for (int i = 0; i < titles.size(); i++) {
                        Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/subscribeFragment").withInt("type", i).navigation();
                        tabInfos.add(new TabInfo(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                } else {
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setId(footBean.getChannelId());
                    channelBean.setJsonPath(null);
                    channelBean.setAlias(null);
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/mediaFragment").withParcelable("channel", channelBean).navigation();
                    tabInfos.add(new TabInfo(footBean.getToolType()));
                    fragments.add(fragment);
                }
                break;
            }
            case topic: {
                Fragment urlFragment = (Fragment) ARouter.getInstance().build("/news/topicFragment").navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(urlFragment);
                break;
            }
            case scene: {
                Fragment urlFragment = (Fragment) ARouter.getInstance().build("/news/fragment/liveNewFragment").navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(urlFragment);
                break;
            }
            case video: {
                Fragment videoFragment = (Fragment) ARouter.getInstance().build("/news/videoFragment").navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(videoFragment);
                break;
            }
            // Rft: type 3 and 4 show a single rft page of the first or second kind. Type 5 builds
            // one page per title, with the second page of the second kind, and returns from here.
            // Any other value adds a placeholder page with no tab info.
            case rft: {
                if (footBean.getWemediaType() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    Fragment rftFragment = ChannelFragmentFactory.createRftFragment(bundle);
                    tabInfos.add(new TabInfo(footBean.getToolType()));
                    fragments.add(rftFragment);
                } else if (footBean.getWemediaType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    Fragment rftTwoFragment = ChannelFragmentFactory.createRftTwoFragment(bundle);
                    tabInfos.add(new TabInfo(footBean.getToolType()));
                    fragments.add(rftTwoFragment);
                } else if (footBean.getWemediaType() == 5) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(Boolean.FALSE);
                    loadRftTypes();
                    // Counts from 1, so titles.get(i - 1) names the page and i == 2 selects the
                    // second title.
                    for (int i = 1; i <= titles.size(); i++) {
                        Fragment fragment;
                        if (i == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            fragment = ChannelFragmentFactory.createRftTwoFragment(bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            fragment = ChannelFragmentFactory.createRftFragment(bundle);
                        }
                        tabInfos.add(new TabInfo(footBean.getToolType(), titles.get(i - 1), null));
                        fragments.add(fragment);
                    }
                    return;
                } else {
                    Fragment fragment = TestFragment.newInstance(footBean.getName(), null);
                    fragments.add(fragment);
                }
                break;
            }
            // Service: the tab name passed on is the name of the last navCenter item if any, else
            // the foot name; outside open-market builds, HJ, Sj or government style pick another
            // route.
            case serve: {
                String servePath = "/main/serviceListFragment";
                String name = footBean.getName();
                if (footBean.getTopNav() != null) {
                    List<NavListBean> navLists = footBean.getTopNav().getNavList();
                    if (navLists != null && !navLists.isEmpty()) {
                        for (NavListBean navListBean : navLists) {
                            if (navListBean != null && TextUtils.equals(AppTheme.ToolType.navCenter.name(), navListBean.getToolType())) {
                                name = navListBean.getName();
                            }
                        }
                    }
                }
                if (!AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)) {
                    if (AppConfig.isHjStyle()) {
                        servePath = "/main/HJServiceListFragment";
                    } else if (AppConfig.isSjStyle()) {
                        servePath = "/main/SjServiceFragment";
                    } else if (AppConfig.isGovernmentStyle()) {
                        servePath = "/main/GovernmentServiceFragment";
                    }
                }
                Fragment serviceFragment = (Fragment) ARouter.getInstance().build(servePath)
                        .withString("tabName", name)
                        .navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(serviceFragment);
                break;
            }
            case paipai: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 210);
                Fragment paiFragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle).navigation();
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(paiFragment);
                break;
            }
            // Adds no page, so the pager for this tab stays empty.
            case showlive:
                break;
            case lighthouse: {
                Fragment serviceFragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").navigation(hostContext);
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(serviceFragment);
                break;
            }
            case community: {
                Fragment serviceFragment = (Fragment) ARouter.getInstance().build("/community/fragment/community")
                        .withBoolean("community_type", true).navigation(hostContext);
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(serviceFragment);
                break;
            }
            // Strait circle type 1 shows one page per title: index 0 and 1 get their own routes
            // and every later index the follow page. Otherwise a single interaction page is chosen
            // by the tfs1 style.
            case bbs: {
                if (AppFeatureConfig.getXyStraitCircleType() == 1) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(Boolean.FALSE);
                    loadCircleTypes();
                    for (int i = 0; i < titles.size(); i++) {
                        Fragment fragment;
                        if (i == 0) {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/SideFragment").navigation();
                        } else if (i == 1) {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/QuestionAskFragment").navigation();
                        } else {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/FollowFragment").navigation();
                        }
                        tabInfos.add(new TabInfo(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                    break;
                }
                Fragment serviceFragment;
                if (AppThemeInstance.getInstance().getTfs1Style() == 0) {
                    serviceFragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").navigation();
                } else {
                    serviceFragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicStyle2Fragment").navigation();
                }
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(serviceFragment);
                break;
            }
            // The qmp page alias depends on whether the news coin feature is enabled.
            case qmp: {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(footBean.getChannelId());
                if (AppFeatureConfig.isNewsCoinEnabled()) {
                    channelBean.setAlias("gyrmwz");
                } else {
                    channelBean.setAlias("xinhua_gyqmp");
                }
                Fragment urlFragment = ChannelFragmentFactory.createQmpFragment(hostContext, channelBean);
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(urlFragment);
                break;
            }
            // Outlink tabs hide the title bar container unless a branch shows it again.
            // Open-market builds may replace the page with the service list for two specific cases
            // and stop there.
            case outlink: {
                titleBar.constrainLayout.setVisibility(View.GONE);
                Fragment fragment;
                String url = footBean.getOutLinkCode();
                final boolean isOpenMarket = AppThemeInstance.getInstance().isOpenMarketChannel(hostContext);
                if (isOpenMarket) {
                    if ((AppConfig.isMeStyleA() || AppConfig.isHuiZhouStyle()) && footIndex == 1) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").withBoolean("hideHeader", true).navigation();
                        tabInfos.add(new TabInfo(footBean.getToolType()));
                        fragments.add(fragment);
                        break;
                    } else if (AppConfig.isStyleT() && !TextUtils.isEmpty(url) && url.contains("MediaConvergenceXinhua-MSB")) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").navigation();
                        tabInfos.add(new TabInfo(footBean.getToolType()));
                        fragments.add(fragment);
                        break;
                    }
                }
                // Client URLs become a lazy web fragment; "nory=1" in the URL turns off its first
                // flag. The bar container takes the web fragment's theme colour, and a colour that
                // fails to parse is printed and skipped.
                if (ClientUtils.isClientUrl(url) && !url.contains("nory=3") && AppFeatureConfig.shouldRemoveXinYiCloudSdk()) {
                    WebViewFragment webViewFragment = WebViewFragment.newInstanceWithLazy(url, !url.contains("nory=1"), false);
                    fragment = webViewFragment;
                    titleBar.constrainLayout.setVisibility(View.VISIBLE);
                    titleBar.setTopHeight(0);
                    titleBar.flCustomContainer.setVisibility(View.VISIBLE);
                    try {
                        titleBar.flCustomContainer.setBackgroundColor(Color.parseColor(webViewFragment.getThemeColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Inner-page and specific code URLs map to dedicated fragments; the service
                    // inner page and the political leader code also show a 49-high white bar with
                    // the tab name centred.
                    if (url.startsWith("innerPage:service")) {
                        if (!AppConfig.isCompactStyle()) {
                            titleBar.constrainLayout.setVisibility(View.VISIBLE);
                            titleBar.flCustomContainer.setVisibility(View.VISIBLE);
                            titleBar.flCustomContainer.setBackgroundColor(Color.WHITE);
                            titleBar.setTopHeight(49);
                            titleBar.rlyNavTopMiddle.setVisibility(View.VISIBLE);
                            titleBar.tvNavTopMiddle.setVisibility(View.VISIBLE);
                            titleBar.tvNavTopMiddle.setText(footBean.getName());
                            if (AppConfig.isStyleU()) {
                                titleBar.tvNavTopMiddle.setTextColor(Color.BLACK);
                            } else {
                                titleBar.tvNavTopMiddle.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                            }
                        }
                        fragment = ChannelFragmentFactory.createInnerPageFragment(hostContext, new ChannelBean(url), null);
                    } else if (url.startsWith("innerPage:alias-dgactivity")) {
                        fragment = ChannelFragmentFactory.createInnerPageFragment(hostContext, new ChannelBean(url), null);
                    } else if (url.equals("mmpoliticalleader")) {
                        titleBar.constrainLayout.setVisibility(View.VISIBLE);
                        titleBar.flCustomContainer.setVisibility(View.VISIBLE);
                        titleBar.flCustomContainer.setBackgroundColor(Color.WHITE);
                        titleBar.setTopHeight(49);
                        titleBar.rlyNavTopMiddle.setVisibility(View.VISIBLE);
                        titleBar.tvNavTopMiddle.setVisibility(View.VISIBLE);
                        titleBar.tvNavTopMiddle.setText(footBean.getName());
                        titleBar.tvNavTopMiddle.setTextColor(Color.BLACK);
                        ChannelBean channelBean = new ChannelBean();
                        channelBean.setAlias("mmpoliticalleader");
                        fragment = ChannelFragmentFactory.createQmpFragment(hostContext, channelBean);
                    } else if (url.equals("bhminsheng") || url.equals("qhdqinjian")) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/BeiHaiMinshengFragment").navigation();
                    } else {
                        // Adds the tab name as share title with the right separator. Example:
                        // "path" becomes "path?hgWebShareTitle=News" and "path?x=1" becomes
                        // "path?x=1&hgWebShareTitle=News".
                        url += (url.contains("?") ? "&" : "?") + "hgWebShareTitle=" + footBean.getName();
                        WebBean webBean = new WebBean(14, footBean.getName(), url);
                        fragment = UrlChannelFragment.newInstance(webBean, footIndex);
                    }
                }
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            // Any other tool type gets a placeholder page named after the tab.
            default: {
                Fragment fragment = TestFragment.newInstance(footBean.getName(), null);
                tabInfos.add(new TabInfo(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
        }
    }

    /**
     * Default requests allow cached channel lists.
     */
    public void requestChannelData(FootListBean footBean) {
        requestChannelData(footBean, true);
    }

    /**
     * Shows loading, creates the presenter if needed and asks for the tab's child channels with
     * local sort; the result arrives in handleChannelResult or handleError.
     */
    public void requestChannelData(FootListBean footBean, boolean useCache) {
        showLoading();
        if (channelPresenter == null) {
            channelPresenter = new MainNewsFragmentPresenter(getContext(), this);
        }
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setPid(footBean.getChannelId());
        channelListParams.setUseCache(useCache);
        channelListParams.setUseLocalSort(true);
        channelPresenter.requestChannelResult(channelListParams);
    }

    /**
     * Loading view type follows the topic feature flag: error type 25 when enabled, the standard
     * network-loading view otherwise.
     */
    public void showLoading() {
        if (AppFeatureConfig.isTopicFeatureEnabled()) {
            emptyLayout.setErrorType(25);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    /**
     * Retries for this tab with the cache bypassed and makes the pager visible again after an
     * empty or error state hid it.
     */
    public final void retryLoad(View view) {
        requestChannelData(appTheme.getFootList().get(footIndex), false);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * The home tab enters fullscreen with top height 0; other tabs keep 49 with a transparent
     * container. Compact style hides the whole title bar when there is only one channel.
     */
    public void selectShortVideoFullscreenChannel() {
        if (footIndex == 0) {
            enterFullscreenMode(0);
        } else {
            enterFullscreenMode(49);
            titleBar.flCustomContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        if (AppConfig.isCompactStyle()) {
            if (channels != null && channels.size() == 1) {
                View channelBar = titleBar;
                if (channelBar != null) {
                    channelBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Before pages exist the position is stored in pendingPosition and the pager's private index
     * so setChannels starts there; a single BeiHaiMinsheng page handles the position itself;
     * otherwise the pager moves.
     */
    public void setCurrentPosition(int position) {
        if (position < 0) {
            return;
        }
        if (fragments.size() == 0) {
            pendingPosition = position;
            forceCurrentItem(position);
        } else if (fragments.size() == 1 && fragments.get(0) instanceof BeiHaiMinshengFragment) {
            ((BeiHaiMinshengFragment) fragments.get(0)).setCurrentPosition(position);
        } else {
            setPageIndex(position);
        }
    }

    /**
     * Selects a page and a second-level position inside a child channel page. With pages ready it
     * applies the second position to the current fragment and runs page-selection handling for
     * position without moving the pager. Otherwise it waits for a layout where the adapter has
     * pages, applies the same steps once and removes the listener.
     */
    public void setThirdChannelCurrentPosition(int position, final int secondPosition) {
        if (position < 0) {
            return;
        }
        pendingPosition = position;
        if (fragments.size() > 0 && viewPagerAdapter != null) {
            Fragment fragment = viewPagerAdapter.getCurrentFragment();
            if (fragment instanceof ChildChannelFragment) {
                ((ChildChannelFragment) fragment).setCurrentPosition(secondPosition);
            }
            onPageSelectedChanged(position);
        } else {
            viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter instanceof ListFragmentPagerAdapter && pagerAdapter.getCount() > 0) {
                        Fragment fragment = ((ListFragmentPagerAdapter) pagerAdapter).getCurrentFragment();
                        if (fragment instanceof ChildChannelFragment) {
                            // Me-B style with second position 3 turns on fullscreenMode, so the
                            // following selection enters the fullscreen title layout.
                            if (AppConfig.isMeStyleB() && secondPosition == 3) {
                                fullscreenMode = true;
                            }
                            ((ChildChannelFragment) fragment).setCurrentPosition(secondPosition);
                            pendingPosition = position;
                        }
                        onPageSelectedChanged(position);
                        viewPager.removeOnLayoutChangeListener(this);
                    }
                }
            });
        }
    }

    /**
     * 强制设置ViewPager当前页面
     */
    public void forceCurrentItem(int position) {
        // Writes ViewPager's private mCurItem by reflection, so no scroll, listener call or page
        // population happens; any failure, such as a missing field, is printed and ignored.
        try {
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
