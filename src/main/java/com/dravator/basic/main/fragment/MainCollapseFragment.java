/*
 * A MainWhiteFragment variant whose themed header scrolls with the page. bindViews pushes the
 * content below the status bar plus 44dp, sizes the background and mask to the status bar plus
 * 89dp, and turns off collapsing-toolbar scrolling. applyWhiteState switches between a full and a
 * transparent overlay, and setOverlayAlpha rounds the mask alpha down to 0 or 1 over the theme
 * color. When the parent is a MainPZHFragment, app bar collapse tells it whether to intercept
 * touches.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import app.util.ImageLoader;

import app.util2.StatusBarUtils;

/**
 * 主题背景可整体上下滑动
 */
@Route(path = "/main/MainCollapseFragment")
public class MainCollapseFragment extends MainWhiteFragment {

    public AppBarLayout appBar;

    /**
     * Read in bindTitleBar before the superclass runs; used for the title bar background and as
     * the mask's overlay color.
     */
    public int themeColor;

    public ImageView titleBarMask;

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        appBar = rootView.findViewById(R.id.app_bar);
        // The parent intercepts touch events only while the app bar is fully collapsed.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (getParentFragment() instanceof MainPZHFragment) {
                    ((MainPZHFragment) getParentFragment()).setShouldInterceptTouchEvent(state == State.COLLAPSED);
                }
            }
        });
    }

    @Override
    public void applyWhiteState(boolean isWhite) {
        // The transparent overlay is used only when isWhite is true, the page has not scrolled
        // past half and noWhiteState is off; each branch returns early if the overlay is already
        // at its target.
        if (!isWhite || isScrolledPastHalf || noWhiteState) { /**纯色*/
            if (overlayAlpha == 1f) {
                return;
            }
            setFullOverlay();
        } else { /**全透明 半白状态*/
            if (overlayAlpha == 0f) {
                return;
            }
            setTransparentOverlay();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_collapse;
    }

    @Override
    public void updateChannelTitleAlpha(float fraction) {
        //禁用频道动画
    }

    @Override
    public void setOverlayAlpha(float alpha) {
        // Flooring makes the mask all or nothing: 0.7 becomes 0 (transparent) and 1.0 stays 1
        // (full theme color).
        overlayAlpha = (float) Math.floor(alpha);
        titleBarMask.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, overlayAlpha));
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        View viewCoordinatorLayout = view.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams conLp = (FrameLayout.LayoutParams) viewCoordinatorLayout.getLayoutParams();
        conLp.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f), 0, 0);
        viewCoordinatorLayout.setLayoutParams(conLp);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleBarBg.getLayoutParams();
        lp.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(89f);
        titleBarBg.setLayoutParams(lp);

        titleBarMask = rootView.findViewById(R.id.title_bar_mask);
        FrameLayout.LayoutParams lpTb = (FrameLayout.LayoutParams) titleBarMask.getLayoutParams();
        lpTb.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(89f);
        titleBarMask.setLayoutParams(lp);
        ImageLoader.load(titleBarMask, "icon_main_title_bar_mask.png");
        titleBar.setTopHeight(0);
        titleBar.setShowFlCustomContainer(false);

        CollapsingToolbarLayout ctl = rootView.findViewById(R.id.ctl);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        // Clearing the scroll flags stops the collapsing toolbar from scrolling off with the
        // content.
        layoutParams.setScrollFlags(0);
        ctl.setLayoutParams(layoutParams);
    }

    @Override
    public void bindTitleBar() {
        // Set before the superclass's bindTitleBar runs, so that method sees the flag already
        // true.
        isCustomThemeBackground = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        super.bindTitleBar();
        titleBarBg.setBackgroundColor(themeColor);
    }

    @Override
    public void setStatusMode(boolean isChanged) {
        // Always light mode, whatever the overlay state.
        StatusBarUtils.setLightStatusBarMode(hostActivity);
    }

    @Override
    public boolean isTitleWhite() {
        return false;
    }

    @Override
    public void showLoading() {
        if (footIndex != 0) { //首个底部标签不展示整个页面的loading
            super.showLoading();
        }
    }
}
