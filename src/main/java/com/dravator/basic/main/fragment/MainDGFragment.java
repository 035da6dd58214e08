/*
 * Home-page variant built on SecondFloorFragment. It supplies the second-floor background images
 * by resource name, builds the second-floor page through an ARouter path, and restyles the title
 * bar. bindTitleBar adds a more button. Tapping it rotates the button 45 degrees and shows a
 * ChannelToolbarPopup, which is created on first use and kept in moreMenuPopup. A
 * RotateResetListener turns the button back when the popup closes. A login event drops the cached
 * popup so the next tap rebuilds it, and a refresh event can start an automatic pull-to-refresh
 * once the page passes its visibility checks.
 */
package com.dravator.basic.main.fragment;

import app.util.ColorParser;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.main.NavImageHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.login.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.StatusBarUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.home.entry.ChannelToolbarPopup;

@Route(path = "/main/MainDGFragment")
public class MainDGFragment extends SecondFloorFragment {

    /**
     * Built lazily by showMoreMenu and reused on later taps; null means the next tap builds a new
     * one, which onLoginChangedEvent forces after a login.
     */
    public ChannelToolbarPopup moreMenuPopup;

    @Override
    public int getSecondBgResId() {
        // The drawable id is looked up by name through ColorParser using hostContext.
        return ColorParser.getResourceId(hostContext, "icon_second_floor_bg");
    }

    @Override
    public int getSecondBottomBgResId() {
        return ColorParser.getResourceId(hostContext, "icon_second_floor_bottom_bg");
    }

    @Override
    public Fragment createSecondFloorFragment() {
        // The router's navigation() returns an Object, so the cast assumes the route is registered
        // to a Fragment.
        return (Fragment) ARouter.getInstance().build("/main/DGServiceFragment").navigation();
    }

    @Override
    public void bindTitleBar() {
        NavImageHelper.applyStatusBarBackground(titleBar.flCustomContainer, appTheme, footIndex);

        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);

        titleBar.ivSearchBox.setImageResource(R.mipmap.main_icon_search);
        titleBar.searchNavTopMiddle.setText("搜索服务与内容");

        // Bar height is 90dp plus the status bar height; for example at density 3 with a 72px
        // status bar it is 270 + 72 = 342px.
        titleBar.rootView.getLayoutParams().height = SizeUtils.dp2px(90) + StatusBarUtils.getStatusBarHeight(hostContext);

        ImageView moreImage = new ImageView(hostContext);
        moreImage.setImageResource(R.drawable.ic_tool_more_dg);
        // The ImageView itself is passed on so the popup anchors to it and its dismiss listener
        // can rotate the same image back.
        moreImage.setOnClickListener(view -> showMoreMenu(moreImage, view));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        moreImage.setLayoutParams(params);
        // rlyNavTop5 is shown and the button is appended to it, vertically centered by the rule
        // above.
        titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        titleBar.rlyNavTop5.addView(moreImage);

        // Festive mode swaps in the festive more drawable, tints the nav icons, search icon and
        // hint white, and uses the status_bar_bg drawable. Otherwise the search icon and hint use
        // black_30 over a transparent status area.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            moreImage.setImageResource(R.drawable.ic_tool_more_festive_dg);
            titleBar.ivNavTop1.setColorFilter(Color.WHITE);
            titleBar.ivNavTopRight1.setColorFilter(Color.WHITE);
            titleBar.ivSearchBox.setColorFilter(ContextCompat.getColor(hostContext, R.color.white));
            titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white30);
            titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p50));
            titleBar.flCustomContainer.setBackgroundResource(R.drawable.status_bar_bg);
        } else {
            titleBar.ivSearchBox.setColorFilter(ContextCompat.getColor(hostContext, R.color.black_30));
            titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
            titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.black_30));
            titleBar.flCustomContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void showMoreMenu(ImageView moreImage, View view) {
        // The rotation runs on every open, and RotateResetListener reverses it on dismiss.
        moreImage.animate().rotation(45);
        // Built once: outside taps dismiss it, its background uses the trans color, and the
        // dismiss listener keeps the image that was rotated.
        if (moreMenuPopup == null) {
            moreMenuPopup = new ChannelToolbarPopup(hostContext, "dghomepageadd");
            moreMenuPopup.setOutSideDismiss(true);
            moreMenuPopup.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.trans));
            moreMenuPopup.setOnDismissListener(new RotateResetListener(this, moreImage));
        }
        moreMenuPopup.showPopupWindow(moreImage);
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Tab count follows titles, and getTitleView indexes the same list, so the two
                // stay in step.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MainChannelTitleView simplePagerTitleView = new MainChannelTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                // The selected tab is gray when an account is logged in and the theme color
                // otherwise.
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().isAccountLoggedIn() ?
                        Color.GRAY : AppThemeInstance.getInstance().getThemeColor());

                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNeedBold(true);
                // A tap jumps straight to that page with smooth scrolling turned off.
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the tabs.
                return null;
            }

            private void onTitleClick(int position, View v) {
                viewPager.setCurrentItem(position, false);
            }

        };
    }

    /**
     * The cached popup is cleared only when an event arrives and the user is now logged in, so the
     * next tap builds a fresh one. On logout the existing popup is kept.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        //登录或退出
        if (loginSuccessEvent != null && UserManager.getInstance().isLoggedIn()) {
            if (moreMenuPopup != null) {
                moreMenuPopup = null;
            }
        }
    }

    /**
     * 刷新下
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // The event is acted on only when the page was loaded on resume, is resumed, visible and
        // user-visible, and pendingPosition equals footIndex. Otherwise it is ignored.
        if (isResumeLoaded() && isResumed() && isVisible() && getUserVisibleHint() && pendingPosition == footIndex) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                refreshLayout.postDelayed(() -> {
                }, 200);
            } else {
                // Only a page with no parent fragment schedules refreshLayout.autoRefresh, 200 ms
                // after the event is handled on the main thread.
                if (parentFragment == null) {
                    refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 200);
                }
            }
        }
    }
}
