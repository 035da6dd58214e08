/*
 * Restyles the inherited white home fragment so its title bar is either fully transparent or fully
 * theme-coloured. bindTitleBar trims the top nav to search and logo items plus a weather item,
 * adds an elder-edition button and a scan button, and stores the search and left icons. It then
 * starts in the transparent look. applyWhiteState switches between setTransparentOverlay and
 * setFullOverlay, skipping the call when the alpha already matches, and setOverlayAlpha paints the
 * bar in the theme colour at that alpha.
 */
package com.dravator.basic.main.fragment;

import app.util.DeviceUtils2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util.ImageLoader;

import app.util2.StatusBarUtils;
import app.util2.ScanHandler;

@Route(path = "/main/MainSanMenFragment")
public class MainSanMenFragment extends MainWhiteFragment {

    public ImageView scanIcon;
    public ImageView elderIcon;
    /**
     * Read in bindTitleBar; setOverlayAlpha uses it as the title bar background.
     */
    public int themeColor;
    public LinearLayout navContainer;
    public ImageView searchIcon;
    public TextView searchText;
    public ImageView leftIcon;

    private void onScanClick(View view) {
        ScanHandler.ScanActions.scanFromFragment(this);
    }

    private void onElderClick(View view) {
        ARouter.getInstance().build("/main/ElderEditionMainActivity").navigation(hostContext);
    }

    @Override
    public void applyWhiteState(boolean isWhite) {
        // Transparent only while white is requested, the list has not scrolled past half and
        // noWhiteState is off. An alpha already at 0 or 1 skips the repeated restyle.
        if (isWhite && !isScrolledPastHalf && !noWhiteState) {
            if (overlayAlpha == 0f) return;
            setTransparentOverlay();
        } else if (overlayAlpha != 1f) {
            setFullOverlay();
        }
    }

    @Override
    public void updateChannelTitleAlpha(float alpha) {
    }

    @Override
    public void setOverlayAlpha(float alpha) {
        // Flooring makes the bar all-or-nothing: for alpha between 0 and 1, 0.7 becomes 0
        // (transparent) and only 1 stays opaque.
        overlayAlpha = (float)Math.floor(alpha);
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, overlayAlpha));
    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();
        leftIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();
        // In the transparent look every icon is tinted white, and the search box gets a
        // translucent white background with faded text and icon.
        leftIcon.setColorFilter(Color.WHITE);
        elderIcon.setColorFilter(Color.WHITE);
        scanIcon.setColorFilter(Color.WHITE);
        if (titleBar.ivWeather != null) {
            titleBar.ivWeather.setColorFilter(Color.WHITE);
        }
        navContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white_p40));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

    @Override
    public void bindTitleBar() {
        isCustomThemeBackground = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();

        // Edits the theme's nav list for footIndex in place. Null items are kept, and everything
        // other than search and logo is removed.
        List<NavListBean> navList = appTheme.getFootList().get(footIndex).getTopNav().getNavList();

        // 移除不需要的标签，只保留搜索和logo
        if (navList != null) {
            for (Iterator<NavListBean> iterator = navList.iterator(); iterator.hasNext();) {
                NavListBean item = iterator.next();
                if (item == null) continue;

                // 移除logo和search之外的所有标签
                if (Objects.equals(item.getToolType(), AppTheme.ToolType.search.name())
                        || Objects.equals(item.getToolType(), AppTheme.ToolType.logo.name())) {
                    continue;
                }
                iterator.remove();
            }
        }

        // 添加天气标签
        NavListBean e = new NavListBean(AppTheme.ToolType.weather.name());
        e.setIcon("ignore");

        // The weather item goes after the kept items; a null list is replaced by a new list
        // holding only it.
        if (navList == null) {
            navList = new ArrayList<>();
        }

        navList.add(e);

        // updateData runs after the edit, so the bar is built from the pruned list plus weather.
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        titleBar.constrainLayout.setPadding((int) DeviceUtils2.dpToPx(hostContext, 11), titleBar.constrainLayout.getPaddingTop(), 0, titleBar.constrainLayout.getPaddingBottom());

        elderIcon = new ImageView(hostContext);
        elderIcon.setOnClickListener(this::onElderClick);
        elderIcon.setImageDrawable(ContextCompat.getDrawable(hostContext, R.drawable.ic_home_elder_btn));

        RelativeLayout.LayoutParams elderParams = new RelativeLayout.LayoutParams(-2, SizeUtils.dp2px( 36f));
        elderParams.addRule(15, -1);
        elderParams.setMargins(SizeUtils.dp2px( 6f), 0, 0, 0);

        // The elder button goes into the fifth nav slot, which is made visible and unpadded, while
        // the second right icon is hidden.
        titleBar.rlyNavTop5.addView(elderIcon, elderParams);
        titleBar.rlyNavTop5.setPadding(0, 0, 0, 0);

        titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        titleBar.ivNavTopRight2.setVisibility(View.GONE);

        navContainer = titleBar.llyNavTopMiddle;

        scanIcon = new ImageView(hostContext);
        scanIcon.setOnClickListener(this::onScanClick);
        ImageLoader.loadImage(scanIcon, "icon_home_scan.png");

        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(-2, -2);
        scanIcon.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(8f), SizeUtils.dp2px(12f), SizeUtils.dp2px(8f));

        // The scan button is appended after the existing content of the middle search container.
        navContainer.addView(scanIcon, scanParams);

        searchIcon = titleBar.ivSearchBox;
        searchText = titleBar.searchNavTopMiddle;
        leftIcon = titleBar.ivAddChannel;

        // Must come last, because setTransparentOverlay touches leftIcon, elderIcon, scanIcon,
        // navContainer, searchText and searchIcon, all assigned above.
        setTransparentOverlay();
    }

    @Override
    public void setStatusMode(boolean firstVisibleItemAlpha) {
        // Ignores its argument and always puts the status bar in light mode.
        StatusBarUtils.setLightStatusBarMode(hostActivity);
    }
}
