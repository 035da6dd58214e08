/*
 * Customizes the white-style home screen with a theme-colored title bar, a flash news or robot
 * button, a scan button and a channel for the user's bound street. bindTitleBar builds the bar and
 * ends by forcing the transparent overlay. setOverlayAlpha floors the alpha, so the bar turns
 * opaque only at full scroll. Channel lists pass through setChannels, which injects the bound
 * street from CacheRepository; loadChannelsWithStreet, login changes and BindStreetEvent refresh
 * that cache or the list and then call updateChannelList. The flash button fetches a list, keeps
 * up to five items and shows NewsFlashDialog once the request ends.
 */
package com.dravator.basic.main.fragment;

import app.config.AppConfig;
import app.util.ImageLoader;
import app.config.IntegralReporter;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.data.CacheRepository;
import app.dialog2.NewsFlashDialog;
import app.login.UserManager;
import app.util.DeviceUtils2;
import app.util.UiStyleManager;
import app.util2.ScanHandler;
import app.util2.StatusBarUtils;
import api.ApiService;
import api.NewsApi;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import org.greenrobot.eventbus.Subscribe;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.BindStreetEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 义乌
 */
@Route(path = "/main/MainYiWuFragment")
public class MainYiWuFragment extends MainWhiteFragment {

    /**
     * 主题色
     */
    public int themeColor;

    /**
     * 搜索栏
     */
    public LinearLayout searchContainer;
    /**
     * 搜索图标
     */
    public ImageView searchIcon;
    /**
     * 搜索提示文字
     */
    public TextView searchHint;
    /**
     * 标题栏：右侧图标
     */
    public ImageView titleRightIcon;
    /**
     * 扫描图标
     */
    public ImageView scanIcon;
    /**
     * 标题栏：快讯图标
     */
    public ImageView flashIcon;
    /**
     * 快讯弹窗
     */
    public NewsFlashDialog bottomSheetFragment;
    /**
     * 快讯数据集合
     */
    public ArrayList<NewsItemBean> flashNewsList = new ArrayList<>();

    /**
     * 打开智能机器人页面
     *
     * @param view 视图
     */
    private static void openSmartRobot(View view) {
        // The clicked view is ignored, and the route is opened with no extras.
        ARouter.getInstance().build("/main/SmartRobotActivity")
                .navigation();
    }

    /**
     * 请求快讯列表
     */
    private void requestFlashNews(View view) {
        // Fills the channel slot of the list address format and hands the finished address to the
        // request; the clicked view is unused.
        String format = String.format("https://media.example/json/channel/%s/list.json", "kuaixun");
        requestFlashNewsListResultJson(format);
    }

    @Override
    public void applyWhiteState(boolean howToShow) {
        // Unlike the parent, a custom theme background does not force the transparent overlay
        // here, and the status bar is not touched. setStatusMode in this class always picks light
        // mode anyway.
        if ((howToShow && (!isScrolledPastHalf && !noWhiteState))) {
            if (overlayAlpha == 0f) {
                return;
            }
            setTransparentOverlay();
        } else {
            if (overlayAlpha == 1f) {
                return;
            }
            setFullOverlay();
        }
    }

    /**
     * Titles keep their colors while scrolling; only the bar background changes.
     */
    @Override
    public void updateChannelTitleAlpha(float alpha) {

    }

    @Override
    public void setOverlayAlpha(float overlayAlpha) {
        // 对背景透明度做向下取整
        overlayAlpha = (float) Math.floor(overlayAlpha);
        this.overlayAlpha = overlayAlpha;
        // Flooring turns any alpha below 1 into 0. For example, 0.4 and 0.99 both leave the bar
        // transparent, and only 1 paints themeColor fully opaque.
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, overlayAlpha));
    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();
        // The full overlay only re-tints the right icon; the other icons keep the tint from the
        // transparent pass.
        titleRightIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();
        titleRightIcon.setColorFilter(Color.WHITE);
        flashIcon.setColorFilter(Color.WHITE);
        scanIcon.setColorFilter(Color.WHITE);
        // Only the weather icon is null-checked; every other view here is assigned in
        // bindTitleBar.
        if (titleBar.ivWeather != null) {
            titleBar.ivWeather.setColorFilter(Color.WHITE);
        }
        // The search bar gets a translucent white background with a faded white hint and icon.
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white_p40));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

    /**
     * 替换绑定乡街的值
     *
     * @param channelBean 新增和替换的值
     * @param oldList     旧值
     */
    public final void replaceBoundStreetChannel(ChannelBean channelBean, List<ChannelBean> oldList) {
        if (oldList == null) {
            oldList = new ArrayList<>();
        }
        // Every existing entry whose long code contains the bound-street marker is removed, then
        // the new entry is appended at the end. For example, [news, street A, video] with street B
        // becomes [news, video, street B]. A null channelBean leaves the list as it is.
        if (channelBean != null) {
            for (ListIterator<ChannelBean> iterator = oldList.listIterator(); iterator.hasNext(); ) {
                ChannelBean channelBean1 = iterator.next();
                if (channelBean1.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                    iterator.remove();
                }
            }
            oldList.add(channelBean);
        }
    }

    @Override
    public void handleChannelResult(ChannelListResult data) {
        super.handleChannelResult(data);
        // For a logged-in user, a missing cached bound street, or one whose state is 3, triggers a
        // fresh lookup.
        if (UserManager.getInstance().isLoggedIn()) {
            BindRankModularData rankModular = new CacheRepository(hostContext).getBoundStreet();
            if (rankModular == null || rankModular.getState() == 3) {
                loadChannelsWithStreet();
            }
        }
    }

    @Override
    public void bindTitleBar() {
        // This class's applyWhiteState ignores this flag, but the parent's isTitleWhite still
        // reads it.
        isCustomThemeBackground = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Filters the nav list in place. Search entries and null entries stay, a logo entry stays
        // only when logos are enabled, and every other tool type is removed.
        List<NavListBean> navListBeanList = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
        if (navListBeanList != null) {
            for (Iterator<NavListBean> iterator = navListBeanList.iterator(); iterator.hasNext(); ) {
                NavListBean navListBean = iterator.next();
                if (navListBean != null && !Objects.equals(navListBean.getToolType(), AppTheme.ToolType.search.name())) {
                    if (!AppConfig.isLogoEnabled()) {
                        iterator.remove();
                    } else {
                        if (!Objects.equals(navListBean.getToolType(), AppTheme.ToolType.logo.name())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // A weather entry is always inserted at index 0, ahead of whatever survived the filter.
        NavListBean weatherNavListBean = new NavListBean(AppTheme.ToolType.weather.name());
        weatherNavListBean.setIcon("ignore");
        if (navListBeanList == null) {
            navListBeanList = new ArrayList<>();
        }
        navListBeanList.add(0, weatherNavListBean);
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        // Sets an 11 dp left padding, clears the right padding, and keeps the existing top and
        // bottom padding.
        titleBar.constrainLayout.setPadding((int) DeviceUtils2.dpToPx(hostContext, 11f), titleBar.constrainLayout.getPaddingTop(), 0, titleBar.constrainLayout.getPaddingBottom());

        // 添加新图标到 rlyNavTop5
        flashIcon = new ImageView(hostContext);
        // AppConfig.isFxnEnabled chooses what the left button does: open the smart robot route, or
        // load and show flash news.
        if (AppConfig.isFxnEnabled()) {
            flashIcon.setOnClickListener(MainYiWuFragment::openSmartRobot);
            ImageLoader.loadImage(flashIcon, "icon_home_fxn.png");
        } else {
            flashIcon.setOnClickListener(this::requestFlashNews);
            ImageLoader.loadImage(flashIcon, "icon_home_flash.png");
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36f));
        // -1 is RelativeLayout.TRUE for vertical centering. The icon is 36 dp tall with a 6 dp
        // left margin.
        params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params1.setMargins(SizeUtils.dp2px(6f), 0, 0, 0);
        titleBar.rlyNavTop5.addView(flashIcon, params1);
        titleBar.rlyNavTop5.setPadding(0, 0, 0, 0);
        titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        // rlyNavTop5 now hosts the new button with its padding cleared, and the second right icon
        // is hidden.
        titleBar.ivNavTopRight2.setVisibility(View.GONE);
        // 搜索栏
        searchContainer = titleBar.llyNavTopMiddle;
        scanIcon = new ImageView(hostContext); // 创建一个新的 ImageView 用于显示扫描图标
        scanIcon.setOnClickListener(this::openScan); // 设置点击事件监听器
        ImageLoader.loadStaticImage(scanIcon, "icon_home_scan.png"); // 加载扫描图标

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        scanIcon.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(8f), SizeUtils.dp2px(12f), SizeUtils.dp2px(8f));
        searchContainer.addView(scanIcon, params2); // 将扫描图标添加到搜索栏中
        searchIcon = titleBar.ivSearchBox;
        searchHint = titleBar.searchNavTopMiddle;
        titleRightIcon = titleBar.ivAddChannel;
        // Runs last because setTransparentOverlay tints flashIcon, scanIcon, searchIcon and
        // titleRightIcon, all of which are assigned above.
        setTransparentOverlay();
    }

    public final void openScan(View v) {
        // Starts a scan with this fragment as the host.
        ScanHandler.ScanActions.scanFromFragment(this);
    }

    public final void onPopupDismiss(DialogInterface dialogInterface) {
        // Restores the window and navigation styles on the dialog's window while the dialog still
        // exists.
        if (bottomSheetFragment.getDialog() != null) {
            UiStyleManager.getInstance().restoreWindowStyle(bottomSheetFragment.getDialog().getWindow());
            UiStyleManager.getInstance().restoreNavigationStyle(bottomSheetFragment.getDialog().getWindow());
        }
    }

    /**
     * 显示快讯弹窗
     */
    public final void showNewsPopup() throws Exception {
        // One dialog instance is reused, and its arguments are replaced with the current
        // flashNewsList on each call.
        if (bottomSheetFragment == null) {
            bottomSheetFragment = new NewsFlashDialog();
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("contentList", flashNewsList);
        bottomSheetFragment.setArguments(args);
        if (!bottomSheetFragment.isDialogShowing()) {
            // hostContext must be an AppCompatActivity. Nothing is shown while the dialog is
            // already showing or the activity is finishing.
            if (!((AppCompatActivity) hostContext).isFinishing()) {
                bottomSheetFragment.showDialog(((AppCompatActivity) hostContext).getSupportFragmentManager());
            }
        }
        // The dismiss listener is set again on every call, after the show attempt.
        bottomSheetFragment.setOnDismissListener(this::onPopupDismiss);
    }

    /**
     * 清除标题栏背景色
     */
    public final void clearTitleBackground() {
        // Color 0 is fully transparent.
        titleBar.setBackgroundColor(0);
    }

    /**
     * 绑定乡街后更新栏目列表
     */
    public final void loadChannelsWithStreet() {
        if (channelListResult != null) {
            // Remembers the alias of the current page in selectedAlias before the list is rebuilt.
            // The alias comes from channels, or from the last result when channels is empty.
            selectedAlias = (channels.isEmpty() ? channelListResult.getList() : channels).get(viewPager.getCurrentItem()).getAlias();
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            // Logged out: the first bound-street entry is dropped from the cached result and the
            // list is refreshed. The loop stops after one removal, and nothing is refreshed when
            // no entry matches.
            if (channelListResult != null) {
                List<ChannelBean> oldList = channelListResult.getList();
                if (oldList != null) {
                    for (ListIterator<ChannelBean> iterator = oldList.listIterator(); iterator.hasNext(); ) {
                        ChannelBean channelBean = iterator.next();
                        if (channelBean.getLongCode().contains("CHANNEL_CODE_USER_BOUND_STREET")) {
                            iterator.remove();
                            updateChannelList(oldList);
                            break;
                        }
                    }
                }
            }
            return;
        }
        // Logged in: the bind info is fetched on an io thread, delivered on the main thread and
        // tied to this view's lifecycle.
        RetrofitManager.getInstance().create(ApiService.class)
                .getUserBindInfo(new BaseParam().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<BindRankModularData>() {

                    @Override
                    public void onNext(BindRankModularData rank) {
                        if (rank != null) {
                            // The cache must be saved first, because updateChannelList goes
                            // through setChannels, which reads this cached entry to inject the
                            // street channel.
                            new CacheRepository(hostContext).saveBoundStreet(rank);
                            if (channelListResult != null) {
                                // 刷新列表
                                updateChannelList(channelListResult.getList());
                            }
                        }
                    }

                    // Errors are dropped, and the channel list stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 刷新列表
     *
     * @param list 新的列表
     */
    public final void updateChannelList(List<ChannelBean> list) {
        // setChannels adds the bound street before super stores the list; the navigator adapter is
        // then refreshed.
        setChannels(list);
        refreshNavigatorAdapter();
    }

    @Override
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        super.onLoginChangedEvent(event);
        // Runs after the base handling for both login and logout; loadChannelsWithStreet checks
        // the login state itself.
        loadChannelsWithStreet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBindStreetEvent(BindStreetEvent event) {
        if (event != null && channelListResult != null) {
            // Rebuilds from the last result, so setChannels picks up the street that is now
            // cached.
            updateChannelList(channelListResult.getList());
        }
    }

    /**
     * 请求快讯列表
     *
     * @param requestUrl 地址
     */
    public void requestFlashNewsListResultJson(String requestUrl) {
        // The request and the parsing run on io threads, and the results are handled on the main
        // thread, tied to the view lifecycle.
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(requestUrl)
                .subscribeOn(Schedulers.io())
                .map(NewsResponseParser::parseContentBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .doFinally(this::showNewsPopup)
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        List<NewsItemBean> list = newsContentResult.getList();
                        // The list is cleared first, so an empty or missing list gives an empty
                        // popup. More than five items are cut to the first five; for example,
                        // eight become five.
                        flashNewsList.clear();
                        if (list != null && !list.isEmpty()) {
                            if (list.size() > 5) {
                                flashNewsList.addAll(list.subList(0, 5));
                            } else {
                                flashNewsList.addAll(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 回到当前栏目并滚动到顶部
     */
    public void resetChannelPosition() {
        // Reselects the tracked page, then checks the index against fragments; -1 or an index past
        // the end returns early.
        setPageIndex(currentChannelIndex);
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        if (currentChannelIndex < 0 || currentChannelIndex >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(currentChannelIndex);
        if (fragment instanceof NewsListFragment) {
            ((NewsListFragment) fragment).scrollToTop();
            if (titleBar != null) {
                // Posted 10 ms later, after the scroll-to-top call, to clear the title bar
                // background.
                titleBar.postDelayed(this::clearTitleBackground, 10);
            }
        }
    }


    @Override
    public void setStatusMode(boolean firstVisibleItemAlpha) {
        // Always uses the light status bar mode, whatever the flag says.
        StatusBarUtils.setLightStatusBarMode(hostActivity);
    }

    @Override
    public void setChannels(List<ChannelBean> newChannels) {
        if (UserManager.getInstance().isLoggedIn()) {
            BindRankModularData rankModular = new CacheRepository(hostContext).getBoundStreet();
            // A street channel is built only when the cached name is non-empty. It is fixed, has
            // an empty source type and carries the marker long code that replaceBoundStreetChannel
            // and loadChannelsWithStreet search for.
            if (rankModular != null && !TextUtils.isEmpty(rankModular.getRankModilarName())) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(rankModular.getRankModilarId());
                channelBean.setName(rankModular.getRankModilarName());
                channelBean.setLongCode("CHANNEL_CODE_USER_BOUND_STREET");
                channelBean.setAlias(rankModular.getAlias());
                channelBean.setSourceType("");
                channelBean.setIsFixed(1);
                replaceBoundStreetChannel(channelBean, newChannels);
                // Each setChannels call that injects a bound street reports daily living for that
                // street's config id.
                IntegralReporter.reportDailyLiving(rankModular.getRankModilarConfigId());
            }
        }
        super.setChannels(newChannels);
    }

}
