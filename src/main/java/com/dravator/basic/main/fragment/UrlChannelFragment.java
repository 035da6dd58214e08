/*
 * Hosts a web channel page on top of UrlFragment, with preloading, a floating news card, a pop
 * advert, auto-hiding back and share buttons, and channel analytics. initBundle reads the channel
 * and its position. initWidget fixes inNewsTab before the base setup runs. applyUrlParams decides
 * isPreload from the URL. loadPageUrl and onLazyLoadResume then split loading by that flag: a
 * preloaded page loads early and is paused, and any other page loads on lazy resume. Sticky
 * EventBus events deliver float and pop data, and only the channel at position 0 shows them. Web
 * touches slide the float card half out and restart a 5-second hide timer for the side buttons.
 */
package com.dravator.basic.main.fragment;

import app.util.ImageLoader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.TouchEventListener;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import location.LocationHelper;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.RxLifecycleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.ShareHelper;
import app.util2.RouteNavigator;
import app.util2.DragTouchHelper;

import app.dialog2.NewsPopDialogFragment;

import app.analytics.AnalyticsManager;

import api.VodApi;

import io.reactivex.rxjava3.core.Observer;

import webview.CallbackClient;

/**
 * @Description: 链接地址频道
 */


@Route(path = "/main/LinkChannelFragment")
public class UrlChannelFragment extends UrlFragment {

    /**
     * Points to the inner card view of the most recently inflated float layout.
     */
    public View floatView;
    /**
     * Set by applyUrlParams. When true, loadPageUrl loads the page ahead of display. When false,
     * onLazyLoadResume loads it.
     */
    public boolean isPreload;
    /**
     * Only assigned once it is shown and never cleared here, so each fragment instance shows at
     * most one pop advert.
     */
    public NewsPopDialogFragment popAdvertFragment;
    public ChannelBean channel;
    /**
     * -1 means no position was supplied, so isFirstChannel is false.
     */
    public int channelPosition = -1;

    /**
     * Decided in initWidget by the parent fragment's type. It switches the client extension on and
     * touch interception off together.
     */
    public boolean inNewsTab = false;

    @Override
    public boolean useYhClientExtension() {
        return inNewsTab;
    }

    @Override
    public boolean isNeedTouchIntercept() {
        return !inNewsTab;
    }

    public final boolean isPreloadUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }

        if (pageUrl.contains("cloud-application-o2o-user-h5")) {
            return LocationHelper.INSTANCE.hasLocationPermission(context);
        } else {
            if (pageUrl.contains("xhPreload=1")) {
                return true;
            }
        }

        return false;
    }

    public ObjectAnimator floatAnimator;
    /**
     * True while the float card sits slid out with its animator paused mid-way.
     */
    public boolean floatPaused;

    /**
     * Moves the card right by half its width over 500 ms, set to reverse once. The repeat callback
     * pauses it after the outward leg, so it stays shifted until onFloatNewsClick resumes the
     * return leg. Example: a 200 px wide card stops 100 px to the right.
     */
    public final void slideFloatView() {
        if (floatPaused) {
            return;
        }

        if (floatView == null || floatView.getVisibility() != View.VISIBLE) {
            return;
        }

        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat(
                "translationX", 0, (floatView.getRight() - floatView.getLeft()) / 2f);
        floatAnimator = ObjectAnimator.ofPropertyValuesHolder(floatView, rotationHolder).setDuration(500);
        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimator.setRepeatCount(1);
        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimator.start();
        floatAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                animation.pause();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // Set at once so further touches do not start another slide while the card is out.
        floatPaused = true;
    }

    /**
     * Walks back through web history. Once there is none, the button is hidden instead.
     */
    public final void onBackButtonClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public ImageView sideShareButton;

    /**
     * Without page-supplied shareInfo, a new ShareInfo takes the current URL and title, with
     * shareTitleOverride preferred. With page-supplied info, only a missing URL is filled in, and
     * that object is shared. In both cases a non-null channel sets its logo as the picture.
     */
    public final void onShareClick(View v) {
        ShareInfo info = new ShareInfo();

        if (shareInfo == null) {
            info.setShareUrl(webView.getUrl());
            if (TextUtils.isEmpty(shareTitleOverride)) {
                info.setShareTitle(webView.getTitle());
            } else {
                info.setShareTitle(shareTitleOverride);
            }
        } else {
            if (TextUtils.isEmpty(shareInfo.getShareUrl())) {
                shareInfo.setShareUrl(webView.getUrl());
            }
            info = shareInfo;
        }
        if (channel != null) {
            info.setSharePic(channel.getLogo());
        }
        ShareHelper.getInstance().setShareListener(shareListener);
        ShareHelper.getInstance().showSimpleShareDialog(hostActivity, info, false);
    }


    /**
     * One shared Runnable, so removeCallbacks can cancel every pending posting of it.
     */
    public final Runnable hideButtonsTask = this::hideButtons;

    public final void hideButtons() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (sideShareButton != null) {
            sideShareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Also drops the touch listener so the hidden card no longer handles drags.
     */
    public final void onFloatCloseClick(View v) {
        floatView.setVisibility(View.GONE);
        floatView.setOnTouchListener(null);
    }

    /**
     * The first tap on a slid-out card only slides it back; a later tap opens the content.
     */
    public final void onFloatNewsClick(PopDataBean bean, View v) {
        // 悬浮窗已滑出时，点击先将其复位
        if (floatPaused && floatAnimator != null) {
            floatAnimator.resume();
            floatPaused = false;
            return;
        }
        RouteNavigator.openPopData(context, bean);
    }

    public void showFloatNews(PopDataBean bean) {
        // Inflated without a parent; the RelativeLayout params below pin it bottom-end with a 100
        // dp bottom margin.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_news_first, null);
        floatView = view.findViewById(R.id.cl_mid_news);
        ImageView ivNews = view.findViewById(R.id.iv_news);
        ImageLoader.loadRoundImage(0, context, ivNews, bean.getFloatUrl(), 3, null, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParams.bottomMargin = ConvertUtils.dp2px(100);

        View oldView = rootContainer.findViewById(R.id.cl_mid_news);
        if (oldView != null) {
            rootContainer.removeView(oldView);
        }
        rootContainer.addView(view, layoutParams);

        View ivClose = rootContainer.findViewById(R.id.iv_news_close);
        ivClose.setOnClickListener(this::onFloatCloseClick);

        // Dragging is handled by DragTouchHelper, and a plain tap goes to onFloatNewsClick with
        // this bean.
        DragTouchHelper.setBottomDraggable(floatView, v -> onFloatNewsClick(bean, v));
    }


    /**
     * Only the first entry is shown.
     */
    public void showFloatView(List<PopDataBean> mPopList) {
        if (mPopList != null && !mPopList.isEmpty()) {
            showFloatNews(mPopList.get(0));
        }
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered on the main
     * thread. Either config flag suppresses the card.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatEvent event) {
        if (AppConfig.isFloatNewsDisabled() || AppConfig.isFloatNewsHidden()) {
            return;
        }
        List<PopDataBean> mPopList = new ArrayList<>();
        PopDataBean bean = event.getBean();
        if (bean != null) {
            mPopList.add(bean);
        }
        // The card is added to rootContainer, so it must exist, and only the first channel shows
        // it.
        if (!mPopList.isEmpty() && rootContainer != null && isFirstChannel()) {
            showFloatView(mPopList);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlePopAdvert(PopEvent event) {
        PopDataBean bean = event.getBean();
        // The null check on popAdvertFragment keeps repeated sticky deliveries from opening a
        // second dialog.
        if (bean != null && popAdvertFragment == null && isFirstChannel()) {
            popAdvertFragment = NewsPopDialogFragment.newInstance(bean);
            popAdvertFragment.show(getChildFragmentManager(), NewsPopDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        channel = arguments.getParcelable("channel");
        // Reads "mPosition", the key newInstance writes.
        channelPosition = arguments.getInt("mPosition", -1);
    }

    @Override
    public void initWidget(Bundle rootView) {
        // Computed before super.initWidget runs, so useYhClientExtension and isNeedTouchIntercept
        // return the final value from then on.
        inNewsTab = getParentFragment() instanceof MainNewsBeiHaiFragment
                || getParentFragment() instanceof MainNewsQinLaiFragment
                || getParentFragment() instanceof MainNewsHuiZhouFragment
                || getParentFragment() instanceof NuanRongRongFragment;
        super.initWidget(rootView);
    }

    public boolean isFirstChannel() {
        return channelPosition == 0;
    }

    @Override
    public void loadPageUrl() {
        // Loads here only for preloaded pages; other pages wait for onLazyLoadResume.
        if (webView != null && webBean != null && isPreload) {
            String homeServePath = AppFeatureConfig.getHomeServePath();
            // A home-serve URL loads at once and is paused straight away.
            if (!TextUtils.isEmpty(homeServePath) && webBean.getUrl().contains(homeServePath)) {    //Home频道网址直接执行父方法
                super.loadPageUrl();
                webView.onPause();
                return;
            }
            // Other preloaded pages load after 200 ms. They stay paused unless the fragment has
            // been resume-loaded by then.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call is needed inside the anonymous Runnable to reach
                    // UrlFragment's loadPageUrl.
                    UrlChannelFragment.super.loadPageUrl();

                    if (!isResumeLoaded()) {
                        webView.onPause();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void syncWebState(boolean waiting) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // Under MainFragment or ChildChannelFragment the base web-state sync is skipped; with
            // no parent it always runs.
            if (!(parentFragment instanceof MainFragment || parentFragment instanceof ChildChannelFragment)) {
                super.syncWebState(waiting);
            }
        } else {
            super.syncWebState(waiting);
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();

        // For the custom style's "lb" channel, fetches a single program by a fixed id. A non-empty
        // share URL from that program then replaces the page URL and is loaded.
        if (AppConfig.isCustomChannelStyle() && channel != null && TextUtils.equals(channel.getAlias(), "lb")) {
            VodProgramListParams vodProgramListParams = new VodProgramListParams();
            vodProgramListParams.setPageNum(1);
            vodProgramListParams.setPageSize(1);
            vodProgramListParams.setProgramId("38cd433fa20640d79b3e633ac2d33545");
            RetrofitManager.getInstance().create(VodApi.class)
                    .getProgramList(vodProgramListParams.getMapNotNull())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(context))
                    .subscribe(new Observer<VodProgramListResult>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(VodProgramListResult vodProgramListResult) {
                            if (vodProgramListResult != null && vodProgramListResult.isSuccess()) {
                                List<VodProgramBean> list = vodProgramListResult.getList();
                                if (list != null && !list.isEmpty()) {
                                    VodProgramBean vodProgramBean = list.get(0);
                                    if (vodProgramBean != null && !TextUtils.isEmpty(vodProgramBean.getShareUrl())) {
                                        webBean.setUrl(vodProgramBean.getShareUrl());
                                        loadUrl(vodProgramBean.getShareUrl());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // A page that was not preloaded is loaded now, on first lazy resume.
        if (!isPreload) {
            super.loadPageUrl();
        }

        if (channel != null) {
            reportChannelEnter();
        }

        // 5 秒后隐藏返回与分享按钮
        webView.postDelayed(hideButtonsTask, 5000);
        if (webView.mWebViewCallbackClient instanceof CallbackClient) {
            ((CallbackClient) webView.mWebViewCallbackClient).setTouchEventListener(new TouchEventListener() {
                @Override
                public boolean onInterceptTouch(MotionEvent event) {
                    webView.postDelayed(hideButtonsTask, 5000);
                    slideFloatView();
                    // Returning false leaves the touch to the web view.
                    return false;
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // Refreshes the back button state from the web history on every touch.
                    onNavigationStateChanged(webView.canGoBack());
                    if (sideShareButton != null) {
                        sideShareButton.setVisibility(View.VISIBLE);
                    }
                    // 触摸时显示按钮并取消自动隐藏
                    webView.removeCallbacks(hideButtonsTask);
                    return false;
                }
            });
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        if (channel != null) {
            // Paired with reportChannelEnter in onResumeLoaded and onLazyLoadResume to bracket the
            // time spent on the channel.
            reportChannelExit();
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        if (channel != null) {
            reportChannelEnter();
        }
        // Runs on every resume, so smart-information pages refresh each time the channel returns.
        reload(null);
    }

    @Override
    public void reload(RefreshEvent event) {
        super.reload(event);
        // Reloads only when the feature flag is on and the current URL is the smart-information
        // index page.
        if (AppConfig.isSmartInfoReloadEnabled() && webView != null && !TextUtils.isEmpty(webView.getUrl())
                && webView.getUrl().contains("h5-smart-information/index.html#/?")) {
            webView.reload();
        }
    }

    public static UrlChannelFragment newInstance(WebBean bean, int position) {
        // Defaults showLeftBack to false, so no side share button can appear.
        return newInstance(bean, position, false);
    }

    public static UrlChannelFragment newInstance(WebBean bean, int position, boolean showLeftBack) {
        return (UrlChannelFragment) ARouter.getInstance()
                .build("/main/LinkChannelFragment")
                .withParcelable("web_bean", bean)
                .withInt("mPosition", position)
                .withBoolean("SHOW_LEFT_BACK", showLeftBack)
                .navigation();
    }

    @Override
    public void addBackButton() {
        // In the custom style the back button is created once, placed at 16/20 dp from the
        // top-start, and starts hidden. Otherwise the base button is used.
        if (AppConfig.isCustomChannelStyle()) {
            if (backButton != null) {
                return;
            }
            backButton = new ImageView(context);
            backButton.setImageResource(R.drawable.ic_back_link_channel);
            backButton.setOnClickListener(this::onBackButtonClick);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ConvertUtils.dp2px(16), ConvertUtils.dp2px(20), 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rootContainer.addView(backButton, params);
            backButton.setVisibility(View.GONE);
        } else {
            super.addBackButton();
        }
    }

    private void reportChannelEnter() {
        if (webBean != null) {
            AnalyticsManager.getInstance().trackChannelStay(true, webBean.getTitle());
        }
    }

    public final void reportChannelExit() {
        if (webBean != null) {
            AnalyticsManager.getInstance().trackChannelStay(false, webBean.getTitle());
        }
    }

    /**
     * Runs the base handling first, then sets the preload flag and the optional UI for this URL.
     */
    @Override
    public void applyUrlParams(String url) {
        super.applyUrlParams(url);

        // 检测是否预加载h5
        if (AppConfig.isO2oPreloadEnabled()) {
            isPreload = isPreloadUrl(url);
        } else {
            isPreload = !TextUtils.isEmpty(url) && url.contains("xhPreload=1");
        }

        // innerModule: URLs show no web content, so the web view and progress bar are hidden.
        if (!TextUtils.isEmpty(url) && url.startsWith("innerModule:")) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        // The side share button needs both the URL flag and showLeftBack. It goes top-end in the
        // custom style and bottom-end otherwise, 20 dp from that edge.
        if (!TextUtils.isEmpty(url) && url.contains("showSideShareMenu=1") && showLeftBack) {
            sideShareButton = new ImageView(context);
            sideShareButton.setImageResource(R.drawable.ic_share_home_channel);
            sideShareButton.setOnClickListener(this::onShareClick);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (AppConfig.isCustomChannelStyle()) {
                params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params2.setMargins(0, ConvertUtils.dp2px(20), 0, 0);
            } else {
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params2.setMargins(0, 0, 0, ConvertUtils.dp2px(20));
            }
            params2.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            rootContainer.addView(sideShareButton, params2);
        }
    }
}
