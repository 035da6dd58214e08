/*
 * Home news fragment with the same collapse-aware header layout as the BeiHai one, plus page-view
 * statistics for the channel passed in its arguments. startPageStat runs on both lazy-load resume
 * and normal resume, and endPageStat runs on pause. Both look up a page id from the channel name
 * and report to the analytics manager only when that id is non-empty.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import analytics.AnalyticsManager;
import app.util.ImageLoader;
import app.util2.AnalyticsCacheUtils;

@Route(path = "/main/MainNewsHuiZhouFragment")
public class MainNewsHuiZhouFragment extends MainFragment {
    /**
     * Read from the "channel" argument in onCreate; while it is null, both stat methods do
     * nothing.
     */
    public ChannelBean channel;
    // 置为 true 后才上报页面结束
    public boolean resumed = false;
    public View containerView;

    public AppBarLayout appBarLayout;

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        appBarLayout = rootView.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //折叠状态
                    if (getParentFragment() instanceof MainHuiZhouFragment)
                        ((MainHuiZhouFragment) getParentFragment()).setShouldInterceptTouchEvent(true);
                } else if (state == State.EXPANDED) {
                    //展开状态
                    if (getParentFragment() instanceof MainHuiZhouFragment)
                        ((MainHuiZhouFragment) getParentFragment()).setShouldInterceptTouchEvent(false);
                }
            }
        });
    }

    public final void startPageStat() {
        // This flag is set before the channel check, so endPageStat may go ahead once any start
        // has been attempted, even one that reported nothing.
        resumed = true;
        if (channel == null) {
            return;
        }
        String name = channel.getName();
        // Two managers are used: the app.util2 one maps a channel name to a page id, and the
        // analytics one records the view.
        String pageId = app.util2.AnalyticsManager.getInstance().findPageId(name);
        if (!TextUtils.isEmpty(pageId)) {
            // AnalyticsCacheUtils decides, per page id under the type "TYPE_PAGE", whether this
            // start should be reported; its result is passed to startPageView rather than skipping
            // the call.
            boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_PAGE", pageId);
            AnalyticsManager.getInstance().startPageView(pageId, shouldReport);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_news_huizhou;
    }

    public final void endPageStat() {
        // Nothing ends unless a start has been attempted first, so a pause before any resume
        // reports no end.
        if (!resumed) {
            return;
        }
        if (channel == null) {
            return;
        }
        String name = channel.getName();
        String pageId = app.util2.AnalyticsManager.getInstance().findPageId(name);
        if (!TextUtils.isEmpty(pageId)) {
            AnalyticsManager.getInstance().endPageView(pageId);
        }
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        containerView = rootView.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f), 0, 0);
        containerView.setLayoutParams(layoutParams);
        titleBar.setTopHeight(0);
        titleBar.setShowFlCustomContainer(false);
        ImageView ivHomeTop = rootView.findViewById(R.id.iv_huizhou_bg_home_top);
        ImageLoader.loadImage(ivHomeTop,"icon_bg_home_top_huizhou.png");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments;
        // a missing "channel" entry leaves channel null.
        channel = getArguments().getParcelable("channel");
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        startPageStat();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        endPageStat();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        startPageStat();
    }
}
