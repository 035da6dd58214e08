/*
 * Runs the app's launch screen: it checks the device and launch intent, asks for privacy consent
 * once per version name, loads site settings, and then either follows a push or deep link or shows
 * a timed splash advert before routing to the next screen. The flow runs startAppFlow, then
 * requestSiteInfo's callback, then handlePushIntent or loadSplashAd, then handleAppAd, and ends in
 * navigateNext. navigateNext is reached from the countdown's end, the skip button, video
 * completion or error, or an advert click. The countdown, the video player and the photo carousel
 * share remainingTime, skipView and supportSkip, and onPause and onRestart pause and resume them.
 * In the topic edition a local intro video and the site-info reply must both report through
 * setAdProcessingNode before the advert loads.
 */
package com.dravator.basic.main.guide;

import app.util.AppContextHolder;
import app.util.ColorParser;
import app.util.FileDownloader;
import app.util.FileUtils;
import app.util.SpUtils;
import app.util.StartupGuard;
import app.util.StartupTracker;
import app.util.ToastUtils2;
import app.util.UiStyleManager;

import app.config.AdvertManager;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.config.DateUtils2;
import app.config.SiteConfigUtils;

import app.data.CacheRepository;
import app.device.EmulatorDetector;
import app.dialog2.TitleConfirmPopup;
import app.home.SplashIndicatorAdapter;
import app.home.entry.PrivacyDialog;
import app.home.entry.PrivacyPopup;
import app.util2.RouteNavigator;
import app.util2.SplashLoader;
import app.util2.StatusBarUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.MkService;
import com.dravator.basic.core.widget.web.microapp.MicroAppManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.main.NavImageHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.carousel.ScrollableViewPager;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import app.navigation.NavigationCallback;
import app.json.JsonUtils;
import kotlin.jvm.functions.Function1;
import signature.SignatureHasher;
import app.behavior.BehaviorTracker;

@Route(path = "/main/SplashActivity")
public class SplashActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Default advert display time in milliseconds, used when a single picture advert has no
     * positive hold time.
     */
    public static final long    AD_TIME                  = 5000;
    /**
     * Milliseconds left on the skip countdown. Each tick updates it, so onRestart can resume from
     * where onPause stopped.
     */
    private              long    remainingTime            = AD_TIME;
    private              boolean supportSkip              = true;
    /**
     * Zero until the first of two startup steps reports in through setAdProcessingNode. After
     * that, the next report loads the advert.
     */
    private              int     processingNode           = 0;
    /**
     * Set only when a push is dropped because a matching page is already open. navigateNext then
     * returns at once.
     */
    private              boolean navigationBlocked        = false;
    private              TextView skipView;
    /**
     * Raw push JSON, kept only for special pushes and handed to the main screen as an extra.
     */
    private              String pushMessage;
    private              NotifyMessage     notifyMessage;
    /**
     * Link handed to the main screen: either the launch intent's data string or the wrapped URL of
     * a clicked advert.
     */
    private              String  schemeUri;
    private              VideoView videoView;
    private              MediaPlayer       mediaPlayer;
    private              boolean           muted;
    private              ImageView voiceView;
    /**
     * Playback position in milliseconds saved in onPause, used to seek when onRestart resumes the
     * video.
     */
    private              int videoPosition;
    private              ViewStub          viewStub;
    private              View              adView;
    private              ScrollableViewPager pager;
    private              SkipCountDownTimer countDownTimer;
    private              int                pageIndex            = 0;
    /**
     * Per-picture hold times in seconds, in carousel order, read by pageSwitchTask to time each
     * page change.
     */
    private final        ArrayList<Integer> holdTimes            = new ArrayList<>();
    private              SplashADResult     adResult;
    /**
     * Countdown label when skipping is allowed; timeFormat shows the same seconds without the skip
     * text.
     */
    private final String skipFormat                  = " 跳过 %d s ";
    private final String timeFormat                  = "   %d s   ";
    private              PrivacyPopup popupWindow;

    /**
     * Shows at most one advert kind: a cached in-date video first, then in-date pictures if every
     * file is cached. Otherwise it navigates straight on. A null result, for example from an empty
     * fetch, also navigates at once.
     */
    public void handleAppAd(@Nullable SplashADResult adResult) {
        if (adResult == null) {
            navigateWhenReady();
            return;
        }
        setContentView(R.layout.activity_splash);
        viewStub = findViewById(R.id.view_stub);
        adView = null;
        this.adResult = adResult;
        // Read before any view is built, because the label text and the click handling in onClick
        // both depend on it.
        supportSkip = adResult.isSupportSkip();
        SplashADBean videoAd = findValidVideoAd(adResult);
        List<SplashADBean> photoAds = filterValidAds(adResult.getPicList());
        if (videoAd != null && viewStub != null && isVideoCached(videoAd)) {
            // The layout has just been set again, so the fresh stub is inflated and the old advert
            // view is not reused.
            if (adView == null) {
                viewStub.setLayoutResource(R.layout.layout_splash_video_advert);
                // The stub calls this listener during inflate(), so the video is set up before
                // adView is assigned.
                viewStub.setOnInflateListener((viewStub, view) ->
                        showVideoAdView(videoAd, view)
                );
                adView = viewStub.inflate();
            } else {
                showVideoAdView(videoAd, adView);
            }
            // Reports the video advert's impression under the same event code used for pictures,
            // with the video id as the item.
            BehaviorTracker.getInstance().track(40000, 102, videoAd.getId());
        } else if (!photoAds.isEmpty() && viewStub != null && areAllImagesCached(photoAds)) {
            if (adView == null) {
                viewStub.setLayoutResource(R.layout.layout_splash_photo_advert);
                viewStub.setOnInflateListener((viewStub, view) -> {
                    showPhotoAd(photoAds, view);
                    // Started from the inflate listener, after showPhotoAd has set remainingTime
                    // from the hold times.
                    restartCountDown();
                });
                adView = viewStub.inflate();
            } else {
                showPhotoAd(photoAds, adView);
            }
            // Builds a quoted, comma-separated list of ids. For ids a and b it gives ["a","b"];
            // for a single id x it gives ["x"].
            StringBuilder adIds = new StringBuilder("[");
            boolean first = true;
            for (SplashADBean photoAd : photoAds) {
                if (first) {
                    first = false;
                } else {
                    adIds.append(",");
                }
                adIds.append("\"").append(photoAd.getId()).append("\"");
            }
            adIds.append("]");
            // 埋点 上报图片（多张也是合并放在一个字段）
            BehaviorTracker.getInstance().trackIds(40000, String.valueOf(adIds));
        } else {
            navigateWhenReady();
        }
    }

    /**
     * Saves the site reply and applies its theme to this window before any advert or navigation,
     * so the splash already uses the new mode.
     */
    public void handleSiteInfo(@NonNull RequestSiteInfoResult siteInfoResult) {
        SiteConfigUtils.markThemeUpdate(siteInfoResult);
        SiteConfigUtils.saveSiteInfo(this, siteInfoResult);
        UiStyleManager.getInstance().setSolemnMode(isSolemnMode());
        UiStyleManager.getInstance().setStyleMode(AppThemeInstance.getInstance().getCurrentMode());
        UiStyleManager.getInstance().applyWindowStyle(getWindow());
        UiStyleManager.getInstance().applyDecorStyle(getWindow());
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (NavImageHelper.isHpbEnabled(appTheme)) {
            // Loads through the application context, so the preload of the theme image is not tied
            // to this activity's lifecycle.
            Glide.with(AppContextHolder.getContext()).load(appTheme.getHpbUrl())
                    .preload();
        }
        ChannelUtil.loadNewsVersionIfReady();
    }

    public boolean isSolemnMode() {
        return AppThemeInstance.getInstance().isSolemnMode();
    }

    /**
     * Returns a new list of the ads whose start and end times contain now. A null or empty input
     * gives an empty list.
     */
    private List<SplashADBean> filterValidAds(List<SplashADBean> resultList) {
        List<SplashADBean> list = new ArrayList<>();
        if (resultList != null && !resultList.isEmpty()) {
            for (SplashADBean ad : resultList) {
                if (DateUtils2.isInRange(ad.getStarttime(), ad.getEndtime())) {
                    list.add(ad);
                }
            }
        }
        return list;
    }

    /**
     * Picks only the first in-date video. Any later videos are ignored even if they are also in
     * range.
     */
    private SplashADBean findValidVideoAd(SplashADResult adResult) {
        if (adResult == null) {
            return null;
        }
        List<SplashADBean> videoList = adResult.getVideoList();
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }
        for (SplashADBean ad : videoList) {
            if (DateUtils2.isInRange(ad.getStarttime(), ad.getEndtime())) {
                return ad;
            }
        }
        return null;
    }

    /**
     * A missing file starts a background download without a callback and returns false. The video
     * can therefore only show on a later launch, once the file exists.
     */
    private boolean isVideoCached(SplashADBean videoAd) {
        if (videoAd != null && FileDownloader.isFileExists(videoAd.getPath(), FileUtils.getDownloadDir())) {
            return true;
        }
        if (videoAd != null) {
            FileDownloader.getInstance().download(videoAd.getPath(), FileUtils.getDownloadDir(), null);
        }
        return false;
    }

    /**
     * Stops at the first missing picture and downloads only that one, so several missing files
     * take several launches to fill in.
     */
    private boolean areAllImagesCached(List<SplashADBean> photoAds) {
        for (int i = 0; i < photoAds.size(); i++) {
            SplashADBean splashADBean = photoAds.get(i);
            if (!FileDownloader.isFileExists(splashADBean.getPath(), FileUtils.getDownloadDir())) {
                FileDownloader.getInstance().download(splashADBean.getPath(), FileUtils.getDownloadDir(), null);
                return false;
            }
        }
        return true;
    }

    private void loadAdImage(ImageView imageView, String url) {
        // Glide.with on a destroyed activity throws, so a load that arrives after finish is
        // dropped here.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (FileDownloader.isFileExists(url, FileUtils.getDownloadDir())) {
            File cachedFile = new File(FileUtils.getDownloadDir(),
                    FileDownloader.getFileName(url));
            Glide.with(this)
                    .load(cachedFile)
                    .into(imageView);
        } else {
            Glide.with(this)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * Navigates at once when the main screen is the base of the most recent task; otherwise it
     * waits 100 ms first.
     */
    private void navigateWhenReady() {
        if (isMainActivityRunning(this)) {
            navigateNext();
        } else {
            new Handler().postDelayed(this::navigateNext, 100);
        }
    }

    /**
     * The final routing step. It can be reached from the timer's end, the skip button, video
     * completion or error, and advert clicks.
     */
    private void navigateNext() {
        if (navigationBlocked) {
            return;
        }
        StartupTracker.getInstance().markStage(1);
        // The install flag is keyed by version name, so each new version name counts as a first
        // launch again.
        if (!SpUtils.getBoolean(SplashActivity.this, "FIRST_INSTALL" + AppContextHolder.getVersionName(this)) && AppThemeInstance.getInstance().isGuideOpen()) {
            // 第一次安装时，并且配置文件配置了需要引导页才去展示引导页，否则直接进入主页
            ARouter.getInstance().build("/main/GuideActivity")
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(SplashActivity.this, new NavigationCallback(this));
        } else {
            // When that service is available it replaces every later route and this screen closes.
            if (AppConfig.isMkEnabled()) {
                if (ARouter.getInstance().navigation(MkService.class).isAvailable()) {
                    ARouter.getInstance().navigation(MkService.class).open(this);
                    finish();
                    return;
                }
            }
            if ((AppConfig.isHomeSelectionEnabled() || AppConfig.isChannelSelectionEnabled()) && !SpUtils.getBoolean(
                    SplashActivity.this, "FIRST_INSTALL" + AppContextHolder.getVersionName(this)) && !AppThemeInstance.getInstance().hasSelectedHome(this)) {
                // 第一次安装时，并且配置文件配置了需要是否选择首页才进入选择首页界面，否则直接进入主页
                SpUtils.putInt(SplashActivity.this, "selectFragmentType", AppFeatureConfig.getHomePageDefaultIndex());
                ARouter.getInstance().build("/main/SelectFirstActivity").navigation(SplashActivity.this,
                        new NavigationCallback(this));
            } else {
                // Stops the countdown so its onFinish cannot route a second time once the main
                // screen has been requested.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                String fragmentPath = "/main/main";
                // The elder-mode flag chooses between two elder layouts; without it the standard
                // main route is used.
                if (SpUtils.getBooleanOrDefault(SplashActivity.this, "KEY_AGING_VERSION", false)) {
                    if (AppConfig.isJyqhEdition()) {//精益求精老年版
                        fragmentPath = "/main/JYQHElderEditionMainActivity";
                    } else {
                        fragmentPath = "/main/ElderEditionMainActivity";
                    }
                }
                ARouter.getInstance().build(fragmentPath)
                        .withString("PushMessage", pushMessage)
                        .withParcelable("NotifyMessage", notifyMessage)
                        .withString("schemeUri", schemeUri)
                        .withTransition(0, R.anim.fade_out).navigation(SplashActivity.this,
                        new NavigationCallback(this));
            }
        }
    }

    /**
     * Sets up the cached video advert. The countdown is sized from the video's length once the
     * player is ready, not from AD_TIME.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showVideoAdView(SplashADBean splashADBean, View adView) {
        // Any countdown already running is stopped, because the prepared listener starts a new one
        // sized to the video.
        cancelCountDown();
        videoView = adView.findViewById(R.id.player);
        skipView = adView.findViewById(R.id.tv_skip);
        RelativeLayout rlVideoBg = adView.findViewById(R.id.rl_video_bg);
        voiceView = adView.findViewById(R.id.voice_control);
        skipView.setOnClickListener(this);
        voiceView.setOnClickListener(this);

        FrameLayout.LayoutParams voiceLayoutParams = (FrameLayout.LayoutParams) voiceView.getLayoutParams();
        // Moves the control down by the status bar height, because onCreate makes the status bar
        // transparent over the content.
        voiceLayoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
        voiceView.setLayoutParams(voiceLayoutParams);
        FrameLayout.LayoutParams skipLayoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();
        skipLayoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
        skipView.setLayoutParams(skipLayoutParams);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setOnCompletionListener(new VideoCompletionListener());
        videoView.setOnPreparedListener(mediaPlayer -> {
            SplashActivity.this.mediaPlayer = mediaPlayer;
            mediaPlayer.setOnInfoListener(new VideoInfoListener(SplashActivity.this, rlVideoBg));
            voiceView.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.VISIBLE);
            // Playback starts silent; the voice button turns sound on.
            mediaPlayer.setVolume(0f, 0f);
            // Subtracts one second because restartCountDown adds one back. A 6000 ms video gives
            // 5000, and then a 6000 ms timer labelled 6 s.
            remainingTime = mediaPlayer.getDuration() - 1000;
            restartCountDown();
        });
        // Returning true marks the error as handled, so the player shows no error dialog and the
        // flow moves on.
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            videoView.stopPlayback();
            navigateWhenReady();
            return true;
        });
        if (supportSkip) {
            skipView.setText("\t跳过\t");
        } else {
            skipView.setText("");
        }

        rlVideoBg.setAnimation(createFadeInAnimation());
        File videoFile = new File(FileUtils.getDownloadDir(),
                FileDownloader.getFileName(splashADBean.getPath()));
        videoView.setVideoPath(videoFile.getAbsolutePath());
        // Any touch opens the advert. Returning false leaves the event to the view's normal
        // handling.
        videoView.setOnTouchListener((v, event) -> {
            openAd(splashADBean);
            return false;
        });
        videoView.start();
        // The impression is reported once playback has started, not when the player is ready.
        AdvertManager.getInstance().reportShow(splashADBean.getAdvertBean());
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shows one picture with its own timer length, or more than one as a timed carousel.
     */
    private void showPhotoAd(List<SplashADBean> adResult, View view) {
        if (adResult.size() == 1) {
            SplashADBean splashADBean = adResult.get(0);
            ImageView ivAdImg = view.findViewById(R.id.iv_img);
            skipView = view.findViewById(R.id.tv_skip);
            skipView.setVisibility(View.VISIBLE);
            skipView.setOnClickListener(this);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();
            layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
            skipView.setLayoutParams(layoutParams);
            loadAdImage(ivAdImg, splashADBean.getPath());
            ivAdImg.setAnimation(createFadeInAnimation());
            ivAdImg.setVisibility(View.VISIBLE);
            ivAdImg.setOnClickListener(v -> openAd(splashADBean));
            // Hold time is in seconds. A hold time of 3 gives 3000 ms, which restartCountDown
            // turns into a 4 s countdown.
            remainingTime = splashADBean.getHoldTime() * 1000L;
            // A zero or negative hold time falls back to AD_TIME, which then shows as 6 s after
            // the extra second.
            if (remainingTime <= 0) {
                remainingTime = AD_TIME;
            }
            AdvertManager.getInstance().reportShow(splashADBean.getAdvertBean());
        } else {
            long sumHoldTime = 0;
            for (int i = 0; i < adResult.size(); i++) {
                SplashADBean splashADBean = adResult.get(i);
                // Every picture's impression is reported here, before the file check below.
                AdvertManager.getInstance().reportShow(splashADBean.getAdvertBean());
                // 多图单个展示2秒
                if (splashADBean.getHoldTime() <= 0) {
                    // Hold times of zero or less count as two seconds, both in the total and in
                    // the per-page list.
                    sumHoldTime += 2;
                    holdTimes.add(2);
                } else {
                    sumHoldTime += splashADBean.getHoldTime();
                    holdTimes.add(splashADBean.getHoldTime());
                }
                // Rechecks each file. A missing one starts its download and leaves the advert for
                // navigation.
                if (!FileDownloader.isFileExists(splashADBean.getPath(), FileUtils.getDownloadDir())) {
                    FileDownloader.getInstance().download(splashADBean.getPath(), FileUtils.getDownloadDir(), null);
                    navigateWhenReady();
                    return;
                }
            }
            // The countdown covers the sum of the hold times. For hold times 2, 3 and 4 it is 9000
            // ms, shown as 10 s after restartCountDown.
            remainingTime = sumHoldTime * 1000L;
            showPhotoCarousel(adResult, view);
        }
    }

    /**
     * Builds a dot indicator and a pager that the user cannot swipe. Pages change only on timer
     * posts, and each page change moves the selected dot.
     */
    private void showPhotoCarousel(List<SplashADBean> adResult, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDivider.ItemDividerBuilder(this)
                .sizeResId(R.dimen.size_8)
                .colorResId(R.color.trans)
                .showFirstDivider()
                .showLastDivider()
                .build());
        SplashIndicatorAdapter mSplashIndicatorAdapter = new SplashIndicatorAdapter(this, adResult.size());
        recyclerView.setAdapter(mSplashIndicatorAdapter);
        pager = view.findViewById(R.id.view_pager);
        pager.setVisibility(View.VISIBLE);
        pager.setScrollable(false);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        skipView = view.findViewById(R.id.tv_skip);
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(this);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();
        frameLayoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
        skipView.setLayoutParams(frameLayoutParams);
        List<String> photoUrls = new ArrayList<>();
        for (SplashADBean item : adResult) {
            photoUrls.add(item.getPath());
        }
        pager.setAdapter(new PhotoPagerAdapter(photoUrls));
        // Keeps every page built, so no picture reloads while the carousel advances.
        pager.setOffscreenPageLimit(photoUrls.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSplashIndicatorAdapter.setSelectedPosition(i);
                mSplashIndicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Only the first switch is posted here; pageSwitchTask chains the later ones.
        new Handler().postDelayed(pageSwitchTask, holdTimes.get(0) * 1000);
    }

    /**
     * Moves to the next page and, while more hold times remain, posts itself again after that
     * page's hold time. For hold times 2, 3 and 4, pages change at 2 s and 5 s, and one last call
     * at 9 s sets index 3 and posts nothing more.
     */
    private final Runnable pageSwitchTask = new Runnable() {
        @Override
        public void run() {
            pageIndex++;
            runOnUiThread(() -> {
                if (pager == null) {
                    return;
                }
                pager.setCurrentItem(pageIndex);
            });
            if (pageIndex < holdTimes.size()) {
                new Handler().postDelayed(pageSwitchTask, holdTimes.get(pageIndex) * 1000);
            }
        }
    };

    private AlphaAnimation createFadeInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    private void restartCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Adds one second to what is left on every restart, including a resume from onRestart. The
        // label shows the new total in whole seconds.
        remainingTime += 1000;
        if (skipView != null) {
            if (supportSkip) {
                skipView.setText(String.format(skipFormat, remainingTime / 1000));
            } else {
                skipView.setText(String.format(timeFormat, remainingTime / 1000));
            }
        }
        // Ticks once a second; onFinish routes onward.
        countDownTimer = new SkipCountDownTimer(remainingTime, 1000);
        countDownTimer.start();
    }

    /**
     * Records the click, then wraps the advert URL into a link for the main screen. With no URL it
     * only records the click and the advert keeps running.
     */
    private void openAd(SplashADBean bean) {
        if (bean == null) {
            return;
        }
        BehaviorTracker.getInstance().track(40000, 0, bean.getId());
        AdvertManager.getInstance().reportClick(bean.getAdvertBean());

        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // URLEncoder output is then encoded again by appendQueryParameter, so the value in the
            // final link is encoded twice.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").authority("h5").appendQueryParameter("redirect_url", url);
        schemeUri = builder.build().toString();
        navigateWhenReady();
    }

    /**
     * 判断当前时间是否在开始时间之后且在结束时间之前
     *
     * @param startTime String
     * @param endTime   String
     * @return boolean
     */
    public boolean isWithinDateRange(String startTime, String endTime) {
        boolean flag1 = false;
        boolean flag2 = false;
        Date date = new Date();
        // Times are read in this pattern, in the device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // An empty start or end counts as open on that side.
            if (TextUtils.isEmpty(startTime)) {
                flag1 = true;
            } else {
                final Date startDate = df.parse(startTime);
                flag1 = date.after(startDate);
            }
            if (TextUtils.isEmpty(endTime)) {
                flag2 = true;
            } else {
                final Date endDate = df.parse(endTime);
                flag2 = date.before(endDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 必须要flag1 是true, 且flag2是true
        return (flag1 && flag2);
    }

    /**
     * The timer tick value is unused. Runs off the main thread, because the repository call blocks
     * until it returns.
     */
    private SplashADResult fetchSplashAd(Long it) throws Exception {
        SplashADResult cacheResult = AdvertManager.getInstance().getCachedSplashAd();
        // A cached advert result is returned as it is, without the date filter; handleAppAd still
        // filters by date later.
        if (cacheResult != null) {
            return cacheResult;
        }
        RequestSplashADParam requestSplashADParam = new RequestSplashADParam();
        CacheRepository mRepository = new CacheRepository(SplashActivity.this);
        SplashADResult result = mRepository.getSplashAd(requestSplashADParam);
        if (result == null) {
            // An empty result lets filterAdsByDate and handleAppAd work without null checks; it
            // ends in plain navigation.
            result = new SplashADResult();
        }
        return filterAdsByDate(result);
    }

    /**
     * 过滤不在广告时间段的数据
     */
    private SplashADResult filterAdsByDate(SplashADResult adResult) {
        List<SplashADBean> videoAds = new ArrayList<>();
        List<SplashADBean> videoList = adResult.getVideoList();
        if (videoList != null) {
            for (SplashADBean ad : videoList) {
                if (isWithinDateRange(ad.getStarttime(), ad.getEndtime())) {
                    videoAds.add(ad);
                }
            }
        }
        adResult.setVideoList(videoAds);

        List<SplashADBean> picAds = new ArrayList<>();
        List<SplashADBean> picList = adResult.getPicList();
        if (picList != null) {
            for (SplashADBean ad : picList) {
                if (isWithinDateRange(ad.getStarttime(), ad.getEndtime())) {
                    picAds.add(ad);
                }
            }
        }
        adResult.setPicList(picAds);
        return adResult;
    }

    /**
     * Back is ignored, so the user cannot leave the splash screen while it is routing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_skip) {
            // When skipping is not allowed the label only counts down, and tapping it does
            // nothing.
            if (supportSkip) {
                navigateNext();
            }
        } else if (id == R.id.voice_control) {
            if (mediaPlayer != null) {
                // The flag starts false while the video starts silent. The first tap turns sound
                // on and sets the flag to true, and each later tap flips both the volume and the
                // icon.
                if (!muted) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    voiceView.setBackgroundResource(R.drawable.ic_splash_voice_normal);
                } else {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    voiceView.setBackgroundResource(R.drawable.ic_splash_voice_mute);
                }
                muted = !muted;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a detected emulator only the popup is shown. Its confirm button ends the whole
        // process, and the rest of startup never runs.
        if (AppConfig.isEmulatorBlocked() && EmulatorDetector.isEmulator(this)) {
            TitleConfirmPopup popup = new TitleConfirmPopup(this, "禁止在模拟器上使用", getString(R.string.sure), new TitleConfirmPopup.TitleConfirmListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    System.exit(0);
                }
            });
            popup.showPopupWindow();
            return;
        }

        // A launcher start on top of an existing task reopens a running call screen, if there is
        // one, and closes this splash instead of starting the app again.
        if (!SplashActivity.this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    resumeCallActivity();
                    finish();
                    return;
                }
            }
        }

        StatusBarUtils.setTransparentStatusBar(this);
        if (!checkSignature()) {
            // The toast message is filled with the app's name.
            ToastUtils2.show(getString(R.string.package_sign_error, getString(R.string.app_name)));
            finish();
            return;
        }
        startAppFlow();
    }

    /**
     * A new intent replaces the old one before the flow reruns, so handlePushIntent and the
     * skip-advert extra read the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (StartupGuard.shouldSkip()) {
            return;
        }
        setIntent(intent);
        startAppFlow();
    }

    /**
     * 检查签名
     *
     * @return boolean
     */
    private boolean checkSignature() {
        String targetSignature = "";
        if (!TextUtils.isEmpty(targetSignature)) {
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                //通过返回的包信息获得签名数组
                Signature[] signatures = packageInfo.signatures;
                return SignatureHasher.hash(signatures[0].toCharsString()).equals(targetSignature);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Two startup steps meet here. The first caller only records its node, and a second call loads
     * the advert. For example, the intro video ends first and stores 2, and the site reply's call
     * with 1 then starts loadSplashAd.
     */
    public void setAdProcessingNode(int node) {
        if (this.processingNode != 0) {
            loadSplashAd();
        } else {
            this.processingNode = node;
        }
    }

    /**
     * Picks the startup branch: basic-function mode, first-time privacy consent for this version
     * name, or the normal flow. The normal flow requests site info, and its callback goes on to
     * the push, the advert or navigation.
     */
    public void startAppFlow() {
        SpUtils.putBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false);
        if (AppFeatureConfig.isFirstBasicFunction(this)) {
            postNavigateDelayed();
        } else {
            if (!SpUtils.getBoolean(this, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(this))) {
                // Marks a first entry, which later suppresses the channel-list preload when
                // consent reruns this method.
                MainActivity.isFirstEnterApp = true;
                showPrivacyPopup();
                MicroAppManager.INSTANCE.installBundledApps(this);
            } else {
                supportSkip = true;
                // With this extra set, only site info and remote config are requested, and the
                // site callback goes straight to navigateNext.
                boolean isCertificationSkip = getIntent().getBooleanExtra("KEY_SKIP_ADVERT", false);
                if (AppFeatureConfig.isTopicEdition()) {
                    // 纯专题版才播放本地视频
                    playLocalVideo();
                }
                requestSiteInfo(isCertificationSkip);
                AppFeatureConfig.fetchAppConfigFromServer(this);
                if (isCertificationSkip) {
                    return;
                }
                if (!MainActivity.isFirstEnterApp) {
                    ChannelUtil.preloadChannelList(SplashActivity.this);
                }
                ChannelUtil.loadGuideConfig();
                AdvertManager.getInstance().preloadSplashAd();
            }
        }
    }

    /**
     * Finds the first open activity of the call route's class. If it is not in picture-in-picture
     * mode, the route is started again as a new task to bring it forward.
     */
    private void resumeCallActivity() {
        Class<?> callActivity = RouteNavigator.getDestinationClass("/xiaoyu/XyCallActivity");
        if (callActivity == null || BaseApplication.instance() == null) {
            return;
        }
        List<Activity> activityList = BaseApplication.instance().getActivityList();
        if (activityList == null || activityList.isEmpty()) {
            return;
        }
        for (Activity activity : activityList) {
            if (TextUtils.equals(callActivity.getName(), activity.getClass().getName())) {
                if (!activity.isInPictureInPictureMode()) {
                    ARouter.getInstance().build("/xiaoyu/XyCallActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;
            }
        }
    }

    private void postNavigateDelayed() {
        // Posted on the decor view, so the route runs after the window has been attached and laid
        // out.
        getWindow().getDecorView().postDelayed(this::navigateToBasicFunctions, 100);
    }

    private void navigateToBasicFunctions() {
        StartupTracker.getInstance().markStage(1);
        ARouter.getInstance().build("/main/BasicFunctionsActivity")
                .withTransition(0, R.anim.fade_out)
                .navigation(SplashActivity.this,
                        new NavigationCallback(this));
    }

    /**
     * Returns true only when it has started navigation for a push payload or a data link; false
     * lets the caller show the advert. A payload that does not parse, or has no custom part, falls
     * through to the advert.
     */
    private boolean handlePushIntent() {
        String message = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(message)) {
            PushBean pushBean = JsonUtils.fromJson(message, PushBean.class);
            if (pushBean == null || pushBean.getCustom() == null) {
                return false;
            }
            PushCustomBean pushCustomBean = pushBean.getCustom();
            if (pushCustomBean.isSpecial()) {
                pushMessage = message;
            } else {
                String messageId = pushCustomBean.getId();
                int contentType = pushCustomBean.getContentType();
                // A dropped push returns false. navigationBlocked is set and the activity is
                // finishing, so any later navigateNext returns at once.
                if (hasBlockingActivity(contentType)) {
                    return false;
                }
                String listPattern = pushCustomBean.getmListpattern();
                String pubUrl;
                // Content type 30000 takes its link from the plain URL field; every other type
                // uses the published URL.
                if (contentType == 30000) {
                    pubUrl = pushCustomBean.getUrl();
                } else {
                    pubUrl = pushCustomBean.getPubUrl();
                }
                String isChild = pushCustomBean.getIsChild();
                String msgCode = pushCustomBean.getMsgCode();
                String content = pushBean.getContent();
                String msgType = pushCustomBean.getMsgType();
                String pushMessageId = pushCustomBean.getMessageId();
                String type = pushCustomBean.getType();
                String createtime = pushCustomBean.getCreateTime();
                String pushId = pushCustomBean.getPushId();
                notifyMessage = new NotifyMessage();
                notifyMessage.setId(messageId);
                notifyMessage.setContentType(contentType);
                if (!TextUtils.isEmpty(listPattern)) {
                    // Non-empty text that is not a number throws NumberFormatException here, and
                    // this method does not catch it.
                    notifyMessage.setListpattern(Integer.parseInt(listPattern));
                }
                if (!TextUtils.isEmpty(isChild)) {
                    notifyMessage.setIsChild(Integer.parseInt(isChild));
                }
                notifyMessage.setTitle(pushBean.getTitle());
                notifyMessage.setPubUrl(pubUrl);
                notifyMessage.setMsgType(msgType);
                notifyMessage.setMsgCode(msgCode);
                notifyMessage.setMessageId(pushMessageId);
                notifyMessage.setContent(content);
                notifyMessage.setType(type);
                notifyMessage.setCreatetime(createtime);
                notifyMessage.setPushId(pushId);
            }
            navigateWhenReady();
            return true;
        }
        // With no push payload, a data URI on the launch intent becomes the link passed to the
        // main screen.
        if (!TextUtils.isEmpty(getIntent().getDataString())) {
            schemeUri = getIntent().getDataString();
            navigateWhenReady();
            return true;
        }
        return false;
    }

    /**
     * Applies only to content type 2001. It finishes this screen if any open UrlActivity shows a
     * URL containing the marker text.
     */
    private boolean hasBlockingActivity(int contentType) {
        if (contentType != 2001) {
            return false;
        }
        List<android.app.Activity> activityList = BaseApplication.instance().getActivityList();
        if (activityList == null || activityList.isEmpty()) {
            return false;
        }
        for (android.app.Activity activity : activityList) {
            if (activity instanceof UrlActivity) {
                String url = ((UrlActivity) activity).getUrl();
                if (!TextUtils.isEmpty(url) && url.contains("cloud-ydsg-h5")) {
                    navigationBlocked = true;
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks only the most recent task, comparing its base activity with the class registered for
     * the main route.
     */
    public static boolean isMainActivityRunning(Context context) {
        Class<?> targetClass = RouteNavigator.getDestinationClass("/main/main");
        if (targetClass == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
            for (ActivityManager.RunningTaskInfo info : runningTaskInfoList) {
                ComponentName baseComponent = info.baseActivity;
                if (TextUtils.equals(targetClass.getName(), baseComponent.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plays the bundled intro video full screen. Completion or error reports node 2 to
     * setAdProcessingNode.
     */
    private void playLocalVideo() {
        setContentView(R.layout.activity_splash);
        viewStub = findViewById(R.id.view_stub);
        viewStub.setLayoutResource(R.layout.layout_splash_start_video);
        View startVideoView = viewStub.inflate();
        videoView = startVideoView.findViewById(R.id.player);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // Draws the video surface above the window, so the intro is not hidden behind the window's
        // own content.
        videoView.setZOrderOnTop(true);
        videoView.setOnCompletionListener(mediaPlayer -> {
            setAdProcessingNode(2);
        });
        videoView.setOnPreparedListener(mediaPlayer -> {
            this.mediaPlayer = mediaPlayer;
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            float videoRatio = mediaPlayer.getVideoWidth() * 1f / mediaPlayer.getVideoHeight();
            float screenRatio = screenWidth * 1f / screenHeight;
            // Scales up only videos wider than the screen, to fill its height. With a 1080x2400
            // screen (ratio 0.45) and a 1080x1920 video (ratio 0.5625), the player height is 1920
            // and the scale is 2400/1920 = 1.25. A video narrower than the screen keeps scale 1.
            int playerHeight = (int) (screenWidth / videoRatio);
            float scaleRatio;
            if (videoRatio > screenRatio) {
                scaleRatio = screenHeight * 1f / playerHeight;
            } else {
                scaleRatio = 1.0f;
            }
            videoView.setScaleX(scaleRatio);
            videoView.setScaleY(scaleRatio);
            mediaPlayer.setVolume(1.0f, 1.0f);
        });
        videoView.setOnErrorListener((mediaPlayer, i, i1) -> {
            videoView.stopPlayback();
            // 启动页播放视频异常
            setAdProcessingNode(2);
            return true;
        });
        videoView.setVideoPath(ColorParser.getStartVideoPath(this));
        videoView.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (StartupGuard.shouldSkip()) {
            return;
        }

        // While the privacy popup is showing, nothing resumes, because no advert has started yet.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // A saved player means a video was prepared, so it resumes at the position saved in
        // onPause; otherwise the picture countdown restarts from remainingTime.
        if (mediaPlayer != null) {
            videoView.start();
            videoView.seekTo(videoPosition);
        } else {
            restartCountDown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position before pausing, and stops the countdown so it cannot route while the
        // screen is hidden.
        if (videoView != null && videoView.isPlaying()) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        cancelCountDown();
    }

    private void loadSplashAd() {
        // Waits the configured number of seconds before fetching. The result is then handled on
        // the main thread.
        Observable.timer(AppFeatureConfig.getCompactFlag(), TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .map(it -> fetchSplashAd(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SplashADResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SplashADResult value) {
                        handleAppAd(value);
                    }

                    // A failed advert load skips the advert and navigates onward.
                    @Override
                    public void onError(Throwable e) {
                        navigateWhenReady();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps remainingTime and the label in step with the timer, and routes onward when it ends.
     */
    private class SkipCountDownTimer extends CountDownTimer {

        SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingTime = millisUntilFinished;
            if (skipView != null) {
                if (supportSkip) {
                    // millisUntilFinished / 1000 is long division, so the label rounds down: 5999
                    // ms shows 5 s.
                    skipView.setText(String.format(skipFormat, Math.round(millisUntilFinished / 1000)));
                } else {
                    skipView.setText(String.format(timeFormat, Math.round(millisUntilFinished / 1000)));
                }
            }
        }

        @Override
        public void onFinish() {
            if (skipView != null) {
                if (supportSkip) {
                    skipView.setText(String.format(skipFormat, 0));
                } else {
                    skipView.setText(String.format(timeFormat, 0));
                }
            }
            navigateNext();
        }

    }

    /**
     * Builds one full-size picture page per URL and loads each one through loadAdImage.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private List<String> photoUrls;

        public PhotoPagerAdapter(List<String> urls) {
            this.photoUrls = urls;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SplashActivity.this);

            // Added to the container first, because the view has no layout params until it is
            // attached, and the lines below edit them.
            container.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(params);

            String photoUrl = photoUrls.get(position);
            loadAdImage(imageView, photoUrl);
            imageView.setOnClickListener(v->{
                // The click maps the page position back to the filtered picture list, so pages must
                // keep the order of that list.
                openAd(filterValidAds(SplashActivity.this.adResult.getPicList()).get(position));
            });

            return imageView;
        }
    }

    /**
     * Routes onward as soon as the advert video plays to its end, without waiting for the
     * countdown.
     */
    private class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            navigateNext();
        }
    }

    /**
     * Shows the consent popup once; a second call while it is showing does nothing.
     */
    private void showPrivacyPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Takes three quarters of the width, and 6/13 or 1/2 of the height. On a 2600 px screen
        // that is 1200 or 1300 px.
        int width = ScreenUtils.getScreenWidth() * 3 / 4;
        int height = AppFeatureConfig.isCommentFeatureEnabled()
                ? ScreenUtils.getScreenHeight() * 6 / 13 : ScreenUtils.getScreenHeight() / 2;
        popupWindow = new PrivacyPopup(this, width, height);
        popupWindow.setPopupGravity(Gravity.CENTER);
        popupWindow.setOutSideDismiss(false);
        popupWindow.dimActivity(this);
        popupWindow.setListener(new PrivacyPopup.PrivacyListener() {
            @Override
            public void onConfirm() {
                // Consent is stored per version name, so startAppFlow, run again below, now takes
                // the normal branch.
                SpUtils.putBoolean(SplashActivity.this,
                        "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(SplashActivity.this),
                        true);
                BaseApplication.instance().agreeSensitiveCheckSDK();
                popupWindow.restoreAlpha(SplashActivity.this);
                startAppFlow();
            }

            @Override
            public void onCancel() {
                popupWindow.restoreAlpha(SplashActivity.this);
                // Declining either offers a second dialog or closes the app, depending on the
                // feature flag.
                if (AppFeatureConfig.isCenterTabEnabled()) {
                    showPrivacyDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setCallback(new PrivacyDialog.PrivacyDialogCallback() {
            @Override
            public void onAgree() {
                SpUtils.putBoolean(SplashActivity.this,
                        "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(SplashActivity.this),
                        true);
                BaseApplication.instance().agreeSensitiveCheckSDK();
                startAppFlow();
            }

            @Override
            public void onCancel() {
                // Declining a second time opens basic-function mode instead of closing the app.
                navigateToBasicFunctions();
            }
        });
        dialog.show();
    }

    /**
     * The callback runs only after site info arrives, which is what lets handleSiteInfo theme the
     * screen before any advert.
     */
    private void requestSiteInfo(boolean isCertificationSkip) {
        SplashLoader.INSTANCE.loadSiteInfo(SplashActivity.this, new Function1<RequestSiteInfoResult, Void>() {
            @Override
            public Void invoke(RequestSiteInfoResult result) {
                handleSiteInfo(result);
                if (isCertificationSkip) {
                    navigateNext();
                    return null;
                }
                if (handlePushIntent()) {
                    return null;
                }
                // The topic edition reports node 1 instead of loading at once, so the advert waits
                // for the intro video too.
                if (AppFeatureConfig.isTopicEdition()) {
                    setAdProcessingNode(1);
                } else {
                    loadSplashAd();
                }
                return null;
            }
        });
    }
}
