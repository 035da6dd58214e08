/*
 * Home-page variant of MainWhiteFragment whose title bar background is the theme color, shown
 * either fully or not at all. bindTitleBar caches the theme color and the search and more views,
 * then applies the full overlay. setOverlayAlpha, applyWhiteState and the overlay methods repaint
 * those cached views afterwards. The status bar is kept in light mode whatever mode is requested.
 */
package com.dravator.basic.main.fragment;

import app.util.DeviceUtils2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import app.util2.StatusBarUtils;

/**
 * 首页
 */
@Route(path = "/main/MainGSHFragment")
public class MainGSHFragment extends MainWhiteFragment {

    public LinearLayout searchBarBg;
    public ImageView searchIcon;
    public TextView searchHint;
    public ImageView moreIcon;
    /**
     * Theme color read in bindTitleBar. setOverlayAlpha paints with it, so it is 0 until then.
     */
    public int statusBarColor;

    @Override
    public void updateChannelTitleAlpha(float scaleAlpha) {
    }

    @Override
    public void setOverlayAlpha(float scaleAlpha) {
        // Math.floor snaps the alpha: 0.7 becomes 0 and the bar stays clear, while 1.0 stays 1 and
        // the bar shows the full theme color.
        float ALPHA = (float) Math.floor(scaleAlpha);
        overlayAlpha = ALPHA;
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(statusBarColor, ALPHA));
    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();
        moreIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public void applyWhiteState(boolean isWhitePage) {
        if (isWhitePage && !isScrolledPastHalf && !noWhiteState) {
            // overlayAlpha records the current state, so a bar already at 0 (transparent) or 1
            // (full) is not restyled again.
            if (overlayAlpha == 0f) return;
            setTransparentOverlay();
        } else {
            if (overlayAlpha == 1f) return;
            setFullOverlay();
        }
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();
        moreIcon.setColorFilter(Color.WHITE);
        // ivWeather can be absent, hence the null check before tinting.
        if (titleBar.ivWeather != null) {
            titleBar.ivWeather.setColorFilter(Color.WHITE);
        }
        searchBarBg.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

    @Override
    public void bindTitleBar() {
        // The flag and statusBarColor are set first so the overlay code run at the end of this
        // method sees them.
        isCustomThemeBackground = true;
        statusBarColor = AppThemeInstance.getInstance().getThemeColor();
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        // Left padding becomes 11dp and right padding 0, while top and bottom keep their current
        // values.
        titleBar.constrainLayout.setPadding((int) DeviceUtils2.dpToPx(hostContext, 11), titleBar.constrainLayout.getPaddingTop(), 0, titleBar.constrainLayout.getPaddingBottom());
        titleBar.ivNavTopRight2.setVisibility(View.GONE);
        searchBarBg = titleBar.llyNavTopMiddle;
        searchIcon = titleBar.ivSearchBox;
        searchHint = titleBar.searchNavTopMiddle;
        moreIcon = titleBar.ivAddChannel;
        setFullOverlay();
    }

    @Override
    public void setStatusMode(boolean isStatusMode) {
        // The argument is ignored; light status bar mode is applied on every call.
        StatusBarUtils.setLightStatusBarMode(hostActivity);
    }
}
