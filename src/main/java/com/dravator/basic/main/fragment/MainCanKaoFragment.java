/*
 * Styles a channel-tab home page whose top bar switches between a transparent look over a header
 * image and an opaque themed look, depending on whether the current page is the channel with alias
 * "cankaodygz". setChannels finds that channel's index after the pager is filled, and page swipes,
 * programmatic page selection and tab clicks all call applyNavStyle with the result of comparing
 * the current item to it. applyNavStyle sets the bar alpha, search box colors and header image. It
 * then rebuilds the navigator, whose adapter makes the same comparison to color titles and the
 * indicator, and updates the status bar mode from the stored alpha. bindTitleBar wires the header
 * icons, a one-time guide dialog and a newspaper button that routes by login state.
 */
package com.dravator.basic.main.fragment;

import app.util.ClickUtils;
import app.util.ColorParser;
import app.util.SpUtils;
import app.util.ThemeHelper;
import app.util.WxMiniProgramHelper;
import app.util.AppContextHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.drawable.DrawableTintUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util.ImageLoader;

import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import app.login.UserManager;

import app.home.entry.ScreenshotDialog;

@Route(path = "/main/MainCanKaoFragment")
public class MainCanKaoFragment extends MainFragment {

    /**
     * 顶部搜索框区域
     */
    public LinearLayout searchContainer;

    /**
     * 顶部搜索框区域
     */
    public ImageView searchIcon;

    /**
     * 顶部搜索框区域
     */
    public TextView searchHint;

    /**
     * 顶部添加按钮区域
     */
    public ImageView searchTrailIcon;

    /**
     * 顶部左侧图标
     */
    public ImageView headerIcon;

    /**
     * 头部背景图
     */
    public ImageView headerBgImage;

    /**
     * 头部背景图
     */
    public String headerBgImagePath;

    /**
     * Index of the alias-matched channel; -1 never equals a pager index, so until setChannels
     * finds a match every comparison with the current item is false and the bar stays opaque.
     */
    public int selectedIndex = -1;

    /**
     * Recomputed in getTitleView for each title built; when the magicIndicator tag is null they
     * keep their last values, which are 0 before the first assignment.
     */
    public int normalColor;
    public int selectedColor;
    public int backgroundColor;
    /**
     * 1 means opaque and 0 transparent; applyNavStyle compares against it to skip restyling when
     * already in the target state, and setStatusMode reads it.
     */
    public float titleAlpha = 1f;

    /**
     * 指示器颜色
     */
    public int indicatorColor;

    /**
     * 顶部报纸按钮
     */
    public ImageView newspaperIcon;

    @Override
    public void bindTitleBar() {
        // The header image comes from the fragment root, not from the title bar.
        headerBgImage = rootView.findViewById(R.id.ck_iv_main_header);

        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        backgroundColor = ContextCompat.getColor(hostContext,
                R.color.color_bg_ff_1d1d1e);
        // Starts fully opaque: alpha 1 over color_bg_ff_1d1d1e.
        setTitleAlpha(titleAlpha);

        headerIcon = titleBar.ivNavTop1;
        newspaperIcon = titleBar.ivNavTopRight2;
        newspaperIcon.setVisibility(View.VISIBLE);
        // Shown in the opaque style only; applyNavStyle hides it whenever the white style is
        // requested.
        titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        searchContainer = titleBar.llyNavTopMiddle;
        searchIcon = titleBar.ivSearchBox;
        searchHint = titleBar.searchNavTopMiddle;
        searchTrailIcon = titleBar.ivAddChannel;

        // Loaded into headerBgImage when the white style is applied and when setChannels first
        // reveals the header.
        headerBgImagePath = "icon_main_header.png";

        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxMiniProgramHelper.launch(AppContextHolder.getContext(), "YOUR_MINI_PROGRAM_ID", "");
            }
        });
        // The guide shows only while the preference flag is unset; the 1000 ms delay lets the icon
        // be laid out and drawn before showGuide captures it as a bitmap.
        if (!SpUtils.getBoolean(hostContext, "ckxxIsFirst2")) {
            headerIcon.postDelayed(() -> showGuide(), 1000);
        }

        newspaperIcon.setOnClickListener(this::onHeaderClick);

        // The cast requires the icon's parent to be a RelativeLayout; the button becomes
        // full-height and 42dp wide.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newspaperIcon.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = SizeUtils.dp2px(42f);
        newspaperIcon.setLayoutParams(layoutParams);
        Drawable drawable = ColorParser.getDrawableByName(hostContext, "icon_ckxx_newspaper");
        // GIF drawables go through asGif so they load as animations; anything else is loaded as a
        // plain drawable.
        if (drawable instanceof GifDrawable) {
            Glide.with(hostContext).asGif().load(drawable).into(newspaperIcon);
        } else {
            Glide.with(hostContext).load(drawable).into(newspaperIcon);
        }
    }

    @Override
    public void setupViewPager() {
        // The pager is prepared by the superclass first, so the style listener is added to a ready
        // pager.
        super.setupViewPager();
        viewPager.addOnPageChangeListener(navStylePageListener);

    }


    @Override
    public void selectChannelPage(int destPosition) {
        super.selectChannelPage(destPosition);
        // Restyles after the page switch: white only when the destination is the alias-matched
        // channel.
        applyNavStyle(selectedIndex == destPosition);
    }

    /**
     * Restyles on every page selection, including swipes; the current item read here equals the
     * newly selected position.
     */
    public final ViewPager.OnPageChangeListener navStylePageListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            int currentPos = viewPager.getCurrentItem();
            applyNavStyle(currentPos == selectedIndex);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_cankao;
    }

    /**
     * When isWhite is true, the bar becomes transparent over the header image with white icons.
     * Otherwise it becomes opaque with theme colors, except in image style, where the white look
     * is forced and the header is swapped to status_bar_bg. An early return when the alpha already
     * matches also skips the indicator rebuild and the status bar update.
     */
    private void applyNavStyle(boolean isWhite) {
        if (isWhite) {
            titleBar.rlyNavTop5.setVisibility(View.GONE);
            // rlyNavTop5 is hidden before this check, so it is hidden even when the rest of the
            // restyle is skipped.
            if (titleAlpha == 0f) {
                return;
            }
            setTitleAlpha(0f);
            headerIcon.setColorFilter(Color.WHITE);
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
            searchTrailIcon.setColorFilter(Color.WHITE);
            ImageLoader.load(headerBgImage, headerBgImagePath);
        } else {
            if (AppThemeInstance.getInstance().isTopNavImageStyle()) {
                // The recursive call applies the white styling, or returns early if the bar is
                // already transparent. Afterwards rlyNavTop5, which it hid, is shown again below.
                applyNavStyle(true);
                headerBgImage.setImageResource(R.drawable.status_bar_bg);
            } else {
                if (titleAlpha == 1f) {
                    return;
                }
                setTitleAlpha(1f);
                TopNavFont topNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
                // Solemn mode uses a fixed search background; otherwise the rounded shape is
                // tinted with color_2a2a2c at night or with the theme's search background color by
                // day.
                if (AppThemeInstance.getInstance().isSolemnMode()){
                    searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_solemn);
                }else {
                    Drawable tintDrawable = ColorParser.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30);
                    DrawableTintUtils.setTint(tintDrawable, ThemeHelper.getInstance().isNightMode() ? getResources().getColor(R.color.color_2a2a2c) : ColorParser.parseColor(topNav.getSearchBgColor()));
                    searchContainer.setBackground(tintDrawable);
                }
                // At night the hint is color_99; by day it is the parsed search font color from
                // the theme.
                int color =  ThemeHelper.getInstance().isNightMode() ?
                        getResources().getColor(R.color.color_99) : ColorParser
                        .parseColor(topNav.getSearchFontColor());
                searchHint.setTextColor(color);
                searchIcon.setImageResource(R.mipmap.main_icon_search);
                searchTrailIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.color_theme_red));
                // A transparent filter leaves the icon's own pixels, undoing the white tint set in
                // the white style.
                headerIcon.setColorFilter(Color.TRANSPARENT);
            }
            titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        }
        // Title and indicator colors are computed in the adapter from the current page, so the
        // navigator must be rebuilt after every style change.
        refreshIndicator();
        setStatusMode();
    }

    /**
     * Does nothing if the indicator or its navigator is missing; the cast requires a
     * CommonNavigator, and posting defers the rebuild until after the current UI work.
     */
    public final void refreshIndicator() {
        if (magicIndicator == null) {
            return;
        }
        if (magicIndicator.getNavigator() == null) {
            return;
        }
        final CommonNavigator navigator = (CommonNavigator) magicIndicator.getNavigator();
        navigator.post(new Runnable() {
            @Override
            public void run() {
                navigator.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the alpha of backgroundColor changes: 0 gives a fully transparent bar, 1 gives opaque
     * color_bg_ff_1d1d1e.
     */
    private void setTitleAlpha(float alpha) {
        titleAlpha = alpha;
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, alpha));
    }

    /**
     * Runs delayed, so it returns if onDestroy has nulled the icon, the fragment is detached or
     * the activity is finishing. The flag is written only after the dialog is shown, so a skipped
     * guide appears on a later launch.
     */
    public final void showGuide() {
        if (headerIcon == null) return;
        if (!isAdded()) return;
        if (hostActivity == null || hostActivity.isFinishing()) return;
        showScreenshotDialog(headerIcon);
        SpUtils.putBoolean(hostContext, "ckxxIsFirst2", true);
    }

    /**
     * Rapid repeat taps are ignored. A logged-out user goes to login, a logged-in user without
     * phone and id goes to the bind-phone route, and only a user with both opens the newspaper
     * page.
     */
    public final void onHeaderClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                RouteNavigator.openWebPage(hostContext,
                        "https://h5.example/statics/newspaper-h5/index.html#/?showStatusBar=0&hideTopView=1");
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            RouteNavigator.toLogin(hostActivity);
        }
    }

    /**
     * Snapshots the view's current drawing into a bitmap and shows it in a dialog owned by this
     * fragment's child fragment manager.
     */
    public final void showScreenshotDialog(View view) {
        Bitmap bm = ImageUtils.view2Bitmap(view);
        ScreenshotDialog dialog = new ScreenshotDialog();
        dialog.setBitmap(bm);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);

                if (viewPager.getCurrentItem() == selectedIndex
                        || AppThemeInstance.getInstance().isTopNavImageStyle()) { /**白色模式 字色 - 白色*/
                    normalColor = ContextCompat.getColor(context, R.color.white_p80);
                    selectedColor = ContextCompat.getColor(context, R.color.white);
                } else {
                    if (magicIndicator != null && magicIndicator.getTag() != null) {
                        // With the tag true: night uses color_99 and color_dd; day uses the
                        // channel nav default color, with black for the selected title.
                        if ((Boolean) magicIndicator.getTag()) {
                            if (ThemeHelper.getInstance().isNightMode()) {/**深色模式 字色设置*/
                                normalColor = getResources().getColor(R.color.color_99);
                                selectedColor = getResources().getColor(R.color.color_dd);
                            } else {
                                normalColor = ColorParser.parseColor(appTheme.getStyle()
                                        .getChannelNav().getDefaultColor());
                                selectedColor = Color.BLACK;
                            }
                        } else {
                            // With the tag false, the default color is chosen by the foot tab's
                            // tool type; valueOf throws if getToolType matches no ToolType
                            // constant.
                            String colorDef;
                            if (AppThemeInstance.getInstance().isSolemnMode()){
                                colorDef = "#474747";
                            }else if (AppTheme.ToolType.rft == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                colorDef = appTheme.getStyle().getRft().getTabDefaultColor();
                            } else if (AppTheme.ToolType.wemedia == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                colorDef = appTheme.getStyle().getWemedia().getTabDefaultColor();
                            } else if (AppTheme.ToolType.politic == AppTheme.ToolType.valueOf(
                                    footBean.getToolType())) {
                                colorDef = appTheme.getStyle().getPolitic().getTabDefaultColor();
                            } else {
                                colorDef = appTheme.getStyle().getTopNav().getDefaultColor();
                            }
                            if (AppThemeInstance.getInstance().isSolemnMode()){
                                normalColor = getResources().getColor(R.color.white);
                                selectedColor = getResources().getColor(R.color.white);
                            }else {
                                normalColor = ThemeHelper.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : ColorParser.parseColor(colorDef);
                                // The selected color is color_dd at night; by day it is the theme
                                // color when useThemeColor is on, else white.
                                selectedColor = ThemeHelper.getInstance().isNightMode() ? getResources().getColor(R.color.color_dd) : (AppThemeInstance.getInstance().useThemeColor() ? AppThemeInstance.getInstance().getThemeColor() : Color.WHITE);
                            }
                        }
                    }
                }
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setText(titles.get(position));
                titleView.setNeedBold(true);
                titleView.setOnClickListener(v -> selectTab(position, v));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single channel gets no indicator line.
                if (titles.size() == 1) {
                    return null;
                }
                LinePagerIndicator linePagerIndicator = new CustomLinePageIndicator(context);
                // If the tag is null, no branch assigns indicatorColor, so the previous value is
                // reused.
                if (viewPager.getCurrentItem() == selectedIndex || AppThemeInstance.getInstance().isTopNavImageStyle()) {/**白色模式 滚动条色 - 白色*/
                    indicatorColor = Color.WHITE;
                } else {
                    if (magicIndicator != null && magicIndicator.getTag() != null) {
                        if ((Boolean) magicIndicator.getTag()) {
                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                indicatorColor = getResources().getColor(R.color.black);
                            }else {
                                indicatorColor = AppThemeInstance.getInstance().useThemeColor() ? AppThemeInstance.getInstance().getThemeColor() : Color.WHITE;
                            }
                        } else {
                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                indicatorColor = getResources().getColor(R.color.white);
                            }else {
                                indicatorColor = AppThemeInstance.getInstance().useThemeColor() ? AppThemeInstance.getInstance().getThemeColor() : Color.WHITE;
                            }
                        }
                    }
                }

                linePagerIndicator.setColors(indicatorColor);
                return linePagerIndicator;
            }

            // Jumps without animation and restyles at once; the page listener may fire too, and
            // the early return in applyNavStyle skips the work when the style already matches.
            private void selectTab(int position, View v) {
                viewPager.setCurrentItem(position, false);
                applyNavStyle(position == selectedIndex);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the icon makes a pending delayed showGuide return without showing the dialog.
        headerIcon = null;
    }

    /**
     * Light mode is used when the bar is transparent or at night; dark mode only for the opaque
     * bar by day.
     */
    public void setStatusMode() {
        if (hostActivity == null) {
            return;
        }
        if (titleAlpha == 0f) {
            StatusBarUtils.setLightStatusBarMode(hostActivity);
        } else if (ThemeHelper.getInstance().isNightMode()){
            StatusBarUtils.setLightStatusBarMode(hostActivity);
        } else {
            StatusBarUtils.setDarkStatusBarMode(hostActivity);
        }
    }

    @Override
    public void setChannels(List<ChannelBean> channels) {
        super.setChannels(channels);
        // Posted so it runs after the superclass has applied the channels to the pager. The header
        // image is revealed and loaded only the first time, while it is still GONE.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (headerBgImage.getVisibility() == View.GONE) {
                    headerBgImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(headerBgImage, headerBgImagePath);
                }
                //记录别名为 cankaodygz 的频道位置
                int len = channels.size();
                for (int i = 0; i < len; i++) {
                    ChannelBean channel = channels.get(i);
                    // The first match wins; for example, with channels [a, cankaodygz, b]
                    // selectedIndex becomes 1, and if no channel matches it keeps its previous
                    // value.
                    if (TextUtils.equals(channel.getAlias(), "cankaodygz")) {
                        selectedIndex = i;
                        break;
                    }
                }
                applyNavStyle(selectedIndex == viewPager.getCurrentItem());
            }
        });
    }
}
