/*
 * Home news fragment that lays its content out below the status bar and title bar over a loaded
 * header image. It tells a MainBeiHaiFragment parent whether to intercept touches as its app bar
 * collapses or expands, and it reuses the Huizhou news layout.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.main.R;

import app.util.ImageLoader;

@Route(path = "/main/MainNewsBeiHaiFragment")
public class MainNewsBeiHaiFragment extends MainFragment {
    public AppBarLayout appBarLayout;
    public View containerView;

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        appBarLayout = rootView.findViewById(R.id.app_bar);
        // Only the COLLAPSED and EXPANDED states change the parent's flag; states in between leave
        // it as last set, and a parent of any other type is never told.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //折叠状态
                    if (getParentFragment() instanceof MainBeiHaiFragment)
                        ((MainBeiHaiFragment) getParentFragment()).setShouldInterceptTouchEvent(true);
                } else if (state == State.EXPANDED) {
                    //展开状态
                    if (getParentFragment() instanceof MainBeiHaiFragment)
                        ((MainBeiHaiFragment) getParentFragment()).setShouldInterceptTouchEvent(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This fragment shares the Huizhou layout, so the ids app_bar, view_coordinatorlayout and
        // iv_huizhou_bg_home_top must exist in it.
        return R.layout.fragment_main_news_huizhou;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        containerView = rootView.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
        // Content starts below the status bar height from BarUtils.getStatusBarHeight plus a 44 title bar height
        // converted by SizeUtils.dp2px; the title bar's own top height is then set to 0 to avoid counting
        // it twice.
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f), 0, 0);
        containerView.setLayoutParams(layoutParams);
        titleBar.setTopHeight(0);
        titleBar.setShowFlCustomContainer(false);
        // The header view keeps its Huizhou id; only the image file name differs between these
        // city fragments.
        ImageView ivHomeTop = rootView.findViewById(R.id.iv_huizhou_bg_home_top);
        ImageLoader.loadImage(ivHomeTop,"icon_bg_home_top_beihai.png");
    }
}
