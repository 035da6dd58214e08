/*
 * Adds a pull-down refresh header with a hidden second-floor screen above the main channel pager.
 * onLazyLoadResume sets the floor backgrounds and calls initRefreshLayout, which wires the header.
 * A short pull refreshes the visible news list, and a longer pull opens the second floor, which
 * holds a child fragment supplied by the subclass. A state listener swaps the refresh and floor
 * hints, hides the activity's indicator and title bar while the floor is open, and restores them
 * when it closes. EventBus events close the floor or start and stop a refresh.
 */
package com.dravator.basic.main.fragment;

import app.util.LogUtils;
import util.ViewAnimUtils;
import app.util2.StatusBarUtils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.events.BackHomeEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SecondFloorFragment extends MainFragment {

    /**
     * Negative vertical offset that parks topBgView above its place, computed as minus (400dp
     * minus refreshHeight); reapplied whenever the floor closes.
     */
    public int headerOffset;
    public SmartRefreshLayout refreshLayout;
    public TwoLevelHeader twoLevelHeader;
    public View secondFloorContent;
    public View topBgView;
    public View refreshView;
    public View twoLevelView;
    public TextView refreshLabel;
    public ImageView refreshIcon;
    public ImageView dropIcon;
    public ImageView logoView;
    public ImageView secondBgView;
    public ImageView secondBottomBgView;
    public AnimationDrawable refreshAnimation;
    /**
     * Header height from the title bar offset listener, falling back to 89dp plus the status bar
     * height when that listener reports 0.
     */
    public int refreshHeight;

    @Override
    public void initViews() {
        super.initViews();
        bindViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_second_floor;
    }

    /**
     * Called only when the second-floor container has no fragment yet; a null result means nothing
     * is added.
     */
    public abstract Fragment createSecondFloorFragment();

    public int getTwoLevelBackgroundColor() {
        return ContextCompat.getColor(hostContext, R.color.color_24);
    }

    /**
     * Needs bindViews to have run. The header may be dragged to 0.8 of its height, and load-more
     * is turned off because only pull-down is used.
     */
    public void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderMaxDragRate(0.8f);


        // The refresh icon's drawable must be an AnimationDrawable, or this cast throws.
        refreshAnimation = (AnimationDrawable) refreshIcon.getDrawable();

//////////////////////////////////给header Title 设置偏移///////////////////////////////////////////////
        ViewAnimUtils.setHeaderOffsetListener(titleBar, (position, headerHeight) -> {
            refreshHeight = headerHeight;
            if (footIndex == 0) {
                setRefreshMargin(true);
            }
            if (refreshHeight == 0) {
                refreshHeight = SizeUtils.dp2px(89) + StatusBarUtils.getStatusBarHeight(hostContext);
            }
            headerOffset = -(SizeUtils.dp2px(400) - refreshHeight);
            ViewAnimUtils.translateView(topBgView, 0, headerOffset, 0, 0);
        });

        twoLevelHeader.setEnableTwoLevel(true);
        twoLevelHeader.setBackgroundColor(getTwoLevelBackgroundColor());

        // Reuses a fragment already in the container, for example after a state restore or a
        // repeated call, and only adds one that is not yet added.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.second_floor_content);
        if (fragment == null) {
            fragment = createSecondFloorFragment();
        }
        if (fragment != null && !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.second_floor_content, fragment).commit();
        }
        dropIcon.setImageResource(R.drawable.ic_dg_arrow_down);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // The three refresh states are handled alike: refresh hint shown, floor hint
                // hidden, frame animation started if it is not running; only the label text
                // differs.
                if (newState == RefreshState.PullDownToRefresh) {
                    refreshView.setVisibility(View.VISIBLE);
                    twoLevelView.setVisibility(View.GONE);
                    if (!refreshAnimation.isRunning()) {
                        refreshAnimation.start();
                    }
                    refreshLabel.setText("下拉刷新");
                } else if (newState == RefreshState.ReleaseToRefresh) {
                    refreshView.setVisibility(View.VISIBLE);
                    twoLevelView.setVisibility(View.GONE);
                    if (!refreshAnimation.isRunning()) {
                        refreshAnimation.start();
                    }
                    refreshLabel.setText("松开立即刷新");
                } else if (newState == RefreshState.RefreshReleased) {
                    refreshView.setVisibility(View.VISIBLE);
                    twoLevelView.setVisibility(View.GONE);
                    if (!refreshAnimation.isRunning()) {
                        refreshAnimation.start();
                    }
                    refreshLabel.setText("正在刷新");
                } else if (newState == RefreshState.RefreshFinish) {
                    // Stops the frame animation once the refresh completes, so it does not keep
                    // running after the header closes.
                    if (refreshAnimation.isRunning()) {
                        refreshAnimation.stop();
                    }
                } else if (newState == RefreshState.ReleaseToTwoLevel) {
                    // Pulled past the two-level threshold: the hint changes from refresh to second
                    // floor.
                    twoLevelView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else if (newState == RefreshState.TwoLevelReleased) {
                    //二楼打开
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // The host must be MainActivity, or the cast throws. Alpha is set back to 1
                    // because finishTwoLevel fades the floor content to 0 when it closes.
                    mainActivity.setMagicIndicatorMainVisibility(View.GONE);
                    secondFloorContent.setAlpha(1);
                    StatusBarUtils.setLightStatusBarMode(mainActivity);
                } else if (newState == RefreshState.TwoLevel) {
                    // Floor fully open: both hints and the title bar are hidden.
                    twoLevelView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.GONE);
                    titleBar.setVisibility(View.INVISIBLE);
                } else if (newState == RefreshState.TwoLevelFinish) {
                    //二楼关闭
                    ViewAnimUtils.translateView(topBgView, 0, headerOffset, 0, 0);
                    // On close, topBgView returns to headerOffset, which handleTwoLevelOpen had
                    // changed to 0, and the indicator, title bar and dark status bar come back.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.setMagicIndicatorMainVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                    StatusBarUtils.setDarkStatusBarMode(mainActivity);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshes only the visible page, and only when it is a NewsListFragment; an
                // index outside fragments is ignored.
                if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragments.size()) {
                    Fragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment instanceof NewsListFragment) {
                        ((NewsListFragment) fragment).refresh();
                    }
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                LogUtils.log("percent=====" + percent);
                // Title bar alpha is 1 - min(percent, 1) while topBgView takes percent itself, so
                // one fades out as the other fades in. For percent 0.4, the title is at 0.6 and
                // the background at 0.4; from percent 1 the title bar turns invisible, and below
                // 0.03 it is forced fully opaque.
                float alpha = Math.min(percent, 1);
                alpha = 1 - alpha;
                LogUtils.log("alpha======" + alpha);
                float offsetA = Math.max(alpha, alpha - 0.3f);
                titleBar.setAlpha(offsetA);
                topBgView.setAlpha(percent);
                if (alpha == 0) {
                    titleBar.setVisibility(View.INVISIBLE);
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                }
                if (percent < 0.03) {
                    titleBar.setAlpha(1);
                }
            }
        });

        // The header asks handleTwoLevelOpen before opening the floor.
        twoLevelHeader.setOnTwoLevelListener(this::handleTwoLevelOpen);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        twoLevelHeader = root.findViewById(R.id.srl_header);
        secondFloorContent = root.findViewById(R.id.second_floor_content);
        topBgView = root.findViewById(R.id.rl_top_bg);
        refreshView = root.findViewById(R.id.ll_refresh);
        twoLevelView = root.findViewById(R.id.ll_two_level);
        refreshLabel = root.findViewById(R.id.tv_refresh_label);
        refreshIcon = root.findViewById(R.id.iv_refresh);
        dropIcon = root.findViewById(R.id.iv_drop_two_level);
        logoView = root.findViewById(R.id.iv_logo);
        secondBgView = root.findViewById(R.id.iv_second_bg);
        secondBottomBgView = root.findViewById(R.id.iv_second_bottom_bg);
    }

    /**
     * Moves topBgView to zero offset and hides the activity indicator as the floor opens;
     * returning true tells the header to go on opening.
     */
    public final boolean handleTwoLevelOpen(RefreshLayout refreshLayout) {
        ViewAnimUtils.translateView(topBgView, 0, 0, 0, 0);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setMagicIndicatorMainVisibility(View.GONE);
        return true;
    }

    @Override
    public void onPageSelectedChanged(int position) {
        super.onPageSelectedChanged(position);
        refreshLayout.setEnableRefresh(channels.get(position).getIndex() == 0);
    }

    /**
     * Does nothing unless the floor is fully open; the content fades out over 500 ms while the
     * header closes, and the TwoLevelFinish state then restores the main screen.
     */
    public void finishTwoLevel() {
        if (refreshLayout.getState() == RefreshState.TwoLevel) {
            secondFloorContent.animate().alpha(0).setDuration(500);
            twoLevelHeader.finishTwoLevel();
        }
    }

    /**
     * Returns null before the views are bound, so callers must handle null.
     */
    public RefreshState getRefreshLayoutState() {
        return refreshLayout != null ? refreshLayout.getState() : null;
    }

    public abstract int getSecondBgResId();

    public abstract int getSecondBottomBgResId();

    /**
     * A resource id of 0 skips that image and leaves whatever the layout set; the logo is hidden
     * before the refresh layout is set up.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        logoView.setVisibility(View.GONE);
        if (getSecondBgResId() != 0) {
            secondBgView.setImageResource(getSecondBgResId());
        }
        if (getSecondBottomBgResId() != 0) {
            secondBottomBgView.setImageResource(getSecondBottomBgResId());
        }
        initRefreshLayout();
    }

    /**
     * Delivered on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoLevelHideUpdate(BackHomeEvent ev) {
        finishTwoLevel();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoLevelRefreshUpdate(TwoLevelRefreshEvent ev) {
        // statusOpenRefresh starts a refresh from code; any other status finishes the refresh with
        // no delay.
        if (TwoLevelRefreshEvent.statusOpenRefresh == ev.status) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.finishRefresh(0);
        }
    }

    /**
     * 设置是否可下拉刷新，并显示或隐藏顶部背景
     */
    public void setRefreshMargin(boolean isVisibility){
        // Returns early when called before bindViews, because refreshLayout is still null then.
        if (null == refreshLayout) return;
        refreshLayout.setEnableRefresh(isVisibility);
        topBgView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }
}
