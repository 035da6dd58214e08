/*
 * Home-page variant of MainWhiteFragment whose title bar gets a custom right-hand panel with two
 * icons and a restyled search box. bindTitleBar first edits the configured top nav list in place
 * and lets titleBar build from it. It then inflates the panel and stores the title bar's views in
 * the public fields. The overlay callbacks (onAlphaChanged, setFullOverlay, setTransparentOverlay,
 * onStatusModeChanged) recolor those fields as the title bar changes state. They depend on
 * bindTitleBar having run first, because the fields stay null until it does.
 */
package com.dravator.basic.main.fragment;

import app.util.ThemeHelper;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.service.MkService;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import java.util.List;
import java.util.Objects;

import app.config.AppConfig;
import app.util.ImageLoader;

import app.util2.RouteNavigator;

import app.device.ColorUtils;

/**
 * 首页
 */
@Route(path = "/main/MainEerDuoSiFragment")
public class MainEerDuoSiFragment extends MainWhiteFragment {

    /**
     * These title bar views are captured in bindTitleBar so the overlay methods can restyle them;
     * they are null before it runs.
     */
    public ImageView leftIcon;
    public LinearLayout searchContainer;
    public ImageView searchIcon;
    public TextView searchHint;
    public ImageView moreIcon;

    /**
     * Inflated panel holding the robot icon, the mengyu icon and the divider between them.
     */
    public LinearLayout rightContainer;
    public ImageView robotIcon;
    public ImageView mengyuIcon;
    public View dividerView;

    @Override
    public void onAlphaChanged(float scaleAlpha) {
        super.onAlphaChanged(scaleAlpha);
        // The full-state hint color is color_99 in night mode and black_p20 in day mode, the same
        // choice setFullOverlay makes.
        int searchHintColor = ThemeHelper.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : getResources().getColor(R.color.black_p20);
        // The hint color is blended by scaleAlpha between white_p60, used by
        // setTransparentOverlay, and that mode color. The text fades with the scroll instead of
        // switching at once.
        int searchHintAlphaColor = ColorUtils.blendColors(scaleAlpha, ContextCompat.getColor(hostContext, R.color.white_p60), searchHintColor);
        searchHint.setTextColor(searchHintAlphaColor);

        // Icon tints blend between white and transparent. ImageView's single-color tint uses
        // SRC_ATOP, so a transparent tint leaves the icons in their own colors, as setFullOverlay
        // shows them.
        int iconAlphaColor = ColorUtils.blendColors(scaleAlpha, Color.WHITE, Color.TRANSPARENT);
        leftIcon.setColorFilter(iconAlphaColor);
        moreIcon.setColorFilter(iconAlphaColor);
        robotIcon.setColorFilter(iconAlphaColor);
        mengyuIcon.setColorFilter(iconAlphaColor);
    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();

        // A transparent tint lets the icons show their own colors.
        leftIcon.setColorFilter(Color.TRANSPARENT);
        moreIcon.setColorFilter(Color.TRANSPARENT);
        robotIcon.setColorFilter(Color.TRANSPARENT);
        mengyuIcon.setColorFilter(Color.TRANSPARENT);
        dividerView.setBackgroundResource(R.color.black_p20);

        rightContainer.setBackgroundResource(R.drawable.shape_corner_6_f6);
        searchContainer.setBackgroundResource(R.drawable.shape_corner_6_f6);
        int searchHintColor = ThemeHelper.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : getResources().getColor(R.color.black_p20);
        searchHint.setTextColor(searchHintColor);
        searchIcon.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void onStatusModeChanged(boolean statusMode) {
        super.onStatusModeChanged(statusMode);
        // true gives white rounded backgrounds, a white search icon and a white divider; false
        // gives stroked backgrounds, the dark search icon and a black divider.
        if (statusMode) {
            rightContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
            dividerView.setBackgroundResource(R.color.white_p20);
        } else {
            rightContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
            searchIcon.setImageResource(R.mipmap.main_icon_search);
            dividerView.setBackgroundResource(R.color.black_p20);
        }
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();

        leftIcon.setColorFilter(Color.WHITE);
        moreIcon.setColorFilter(Color.WHITE);
        robotIcon.setColorFilter(Color.WHITE);
        mengyuIcon.setColorFilter(Color.WHITE);
        dividerView.setBackgroundResource(R.color.white_p20);

        rightContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);

        searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);

    }

    /**
     * Robot icon target: opens a fixed web address through RouteNavigator.
     */
    private void openEedsdp(View view) {
        RouteNavigator.openUrl(hostContext, "https://portal.example/?hideTopView=1");
    }

    private void onMengyuClick(View view) {
        openMkService();
    }

    /**
     * Does nothing unless AppConfig.isMkEnabled() is true. If it is, the MkService implementation
     * is fetched from ARouter by interface and launched with hostContext.
     */
    public final void openMkService() {
        if (AppConfig.isMkEnabled()) {
            MkService serive = ARouter.getInstance().navigation(MkService.class);
            serive.launch(hostContext);
        }
    }

    @Override
    public void bindTitleBar() {
        // 隐藏标题栏左侧 logo 位置的天气图片
        List<NavListBean> navList = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
        // This is the live list inside appTheme for this footIndex, so edits here change what
        // titleBar.updateData builds; a null list skips the edit.
        if (navList != null) {
            boolean iconEmptyInserted = false;
            boolean weatherFound = false;
            for (NavListBean itemBean : navList) {
                // Null entries are skipped. The logo flag decides where a missing weather entry is
                // inserted.
                if (itemBean != null && Objects.equals(itemBean.getToolType(), AppTheme.ToolType.logo.name())) {
                    // 得记住天气所处位置
                    iconEmptyInserted = true;
                } else if (itemBean != null && Objects.equals(itemBean.getToolType(), AppTheme.ToolType.search.name())) {
                    // 删除搜索的本地图标
                    itemBean.setIcon("");
                } else if (itemBean != null && Objects.equals(itemBean.getToolType(), AppTheme.ToolType.weather.name())) {
                    weatherFound = true;
                }
            }

            // Example: [logo, search, scan] has no weather entry, so a placeholder weather bean is
            // inserted at index 1, giving [logo, weather, search, scan]. Without a logo it goes to
            // index 0. Because the list is edited in place, a later call finds the entry and
            // inserts nothing.
            if (!weatherFound) {
                NavListBean weatherBean = new NavListBean(AppTheme.ToolType.weather.name());
                weatherBean.setIcon("ignore");
                navList.add(iconEmptyInserted ? 1 : 0, weatherBean);
            }
        }
        // 隐藏结束

        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        titleBar.rlyNavTop4.setVisibility(View.GONE);
        // Inflated without a parent; its layout params are supplied when it is added below.
        rightContainer = (LinearLayout) LayoutInflater.from(hostContext).inflate(R.layout.layout_home_titlebar_custom_eerduosi, null);
        robotIcon = rightContainer.findViewById(R.id.iv_eerduosi_right_1);
        mengyuIcon = rightContainer.findViewById(R.id.iv_eerduosi_right_2);
        dividerView = rightContainer.findViewById(R.id.v_eerduosi_right_divider);
        robotIcon.setOnClickListener(this::openEedsdp);
        ImageLoader.loadLocalImage(robotIcon, "icon_eerduosi_home_robot.png");
        mengyuIcon.setOnClickListener(this::onMengyuClick);
        ImageLoader.loadLocalImage(mengyuIcon, "icon_eerduosi_home_mengyu.png");

        // The panel is attached only when the market channel is not open. Its icons are still
        // wired and stored either way, so the overlay methods can restyle them.
        if (!AppThemeInstance.getInstance().isOpenMarketChannel(hostContext)) {
            // The panel is 36dp tall, vertically centered, with 6dp side margins, and the slot's
            // own padding is cleared.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.setMargins(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
            titleBar.rlyNavTop5.addView(rightContainer, params);
            titleBar.rlyNavTop5.setPadding(0, 0, 0, 0);
            titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        }
        titleBar.ivNavTopRight2.setVisibility(View.GONE);

        // These fields point at the shared title bar views only after updateData has run above.
        leftIcon = titleBar.ivNavTop1;
        searchContainer = titleBar.llyNavTopMiddle;
        searchIcon = titleBar.ivSearchBox;
        searchHint = titleBar.searchNavTopMiddle;
        moreIcon = titleBar.ivAddChannel;

        // Festive mode starts with the transparent look and otherwise the full one; both rely on
        // the fields set just above.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            setTransparentOverlay();
        } else {
            setFullOverlay();
        }
    }
}
