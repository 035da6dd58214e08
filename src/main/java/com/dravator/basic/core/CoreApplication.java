/*
 * Application subclass that publishes itself through a static instance and holds shared playback
 * and selection state that screens read and write through plain getters and setters. onCreate
 * registers an activity lifecycle tracker once and then runs the startup steps in a fixed order:
 * X5 web core (main process only), scan host, router services, video playback progress,
 * notification channels, and the daily analytics cache key. Several steps also check
 * isDisableSensitiveApi(), and agreeSensitiveCheckSDK runs the X5 and router steps a second time.
 * No field here is synchronized, so every caller shares one mutable copy of the state.
 */
package com.dravator.basic.core;

import com.blankj.utilcode.util.ProcessUtils;
import app.util.SpUtils;

import analytics.AnalyticsManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.client.ClientUtils;

import app.util2.AnalyticsCacheUtils;
import app.util2.StatisticsDispatcher;
import app.util2.X5CoreManager;

import api.ApiInterceptor;

import java.util.Date;
import java.util.HashMap;

import location.LocationHelper;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.DeviceInfo;

import app.lifecycle.ActivityLifecycleTracker;

public class CoreApplication extends BaseApplication {

    /**
     * Set in onCreate right after super.onCreate, so it is null before that point. getGsInstance
     * and instance both return this same reference.
     */
    public static CoreApplication sInstance;

    public static CoreApplication getGsInstance() {
        return sInstance;
    }

    public static CoreApplication instance() {
        return sInstance;
    }

    public static void setGsInstance(CoreApplication sInstance) {
        CoreApplication.sInstance = sInstance;
    }

    /**
     * Shared "current item" state for playback screens. removeMsg resets the first five fields
     * here and rftOutLiveSelectPos, but leaves mainPageSelectPos, currentLiveId and
     * systemSettingPageBackForStatistic unchanged.
     */
    public String contentId;
    public long currentPosition;
    public RTFLiveBean rtfLiveBean;
    public RadioTelevisionBean radioTelevisionBean;
    public VodProgramBean vodProgramBean;
    public int mainPageSelectPos;
    public int rftOutLiveSelectPos;
    public String currentLiveId;
    public boolean systemSettingPageBackForStatistic;
    /**
     * Created and registered at most once in onCreate, and unregistered in onTerminate when it is
     * non-null.
     */
    public ActivityLifecycleTracker lifecycleCallbacks;

    @Override
    public void agreeSensitiveCheckSDK() {
        // super runs first, then the two init steps whose bodies check isDisableSensitiveApi() are
        // run again, so they are re-evaluated after the base class has handled the agreement.
        super.agreeSensitiveCheckSDK();
        initX5();
        initRouterServices();
    }

    public String getContentId() {
        return contentId;
    }

    public String getCurrentLiveId() {
        return currentLiveId;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getMainPageSelectPos() {
        return mainPageSelectPos;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public int getRftOutLiveSelectPos() {
        return rftOutLiveSelectPos;
    }

    public RTFLiveBean getRtfLiveBean() {
        return rtfLiveBean;
    }

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    @Override
    public void initAnalyticsOther() {
        // mobile_id is only set as an analytics property when the check passes; otherwise this
        // method does nothing.
        if (isDisableSensitiveApi()) {
            AnalyticsManager.getInstance().setProperty("mobile_id",DeviceInfo.getDeviceId());
        }
    }

    @Override
    public void initStatistic() {
        super.initStatistic();
        if (isDisableSensitiveApi()) {
            // When no address is cached the map stays empty, but onInitialize is still called with
            // it.
            HashMap<String, String> map = new HashMap<>();
            AddressInfo addressInfo = LocationHelper.INSTANCE.loadCachedAddress();
            if (addressInfo != null) {
                map.put("location_address", addressInfo.getAddress());
                // Numbers are turned into strings by concatenation; a latitude of 30.5 is stored
                // as "30.5".
                map.put("location_latitude", addressInfo.getLatitude() + "");
                map.put("location_longitude", addressInfo.getLongitude() + "");
            }
            StatisticsDispatcher.getInstance().onInitialize(this, map);
        }
    }

    public void initX5() {
        // The && short-circuits, so isDisableSensitiveApi() is only consulted when resetX5Sdk
        // returns true.
        if (AppFeatureConfig.resetX5Sdk(this) && isDisableSensitiveApi()) {
            X5CoreManager.INSTANCE.init(this);
        }
    }

    public boolean isSystemSettingPageBackForStatistic() {
        return systemSettingPageBackForStatistic;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CoreApplication.setGsInstance(this);
        // The null check keeps a second onCreate call from registering a duplicate tracker.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleTracker(getActivityLifecycleManager(), this, getExtras());
            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Only X5 is gated on the process name here; initVideoPlayback and initRouterServices do
        // their own ProcessUtils.isMainProcess() check.
        if (isMainProcess(ProcessUtils.getCurrentProcessName())) {
            initX5();
        }

        initScanHost();
        initRouterServices();
        initVideoPlayback();
        createNotificationChannels();
        initAnalyticsCacheKey();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (lifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public final void createNotificationChannels() {
        // Notification channels exist only from API 26, so older devices skip both blocks.
        // Creating a channel whose id already exists does not reset settings the user has changed,
        // so running this on every launch is harmless.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("message", "消息通知", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);
            // In a vibration pattern the first value is a delay: wait 200 ms, vibrate 200 ms,
            // pause 200 ms, vibrate 200 ms.
            notificationChannel.setVibrationPattern(new long[] {200,200,200,200});
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
        // The IM channel also requires IM to be enabled and RomUtils.isHuawei() to return true.
        if(AppConfig.isImEnabled() && RomUtils.isHuawei() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Uses the same settings as the "message" channel but under the id "im_channel".
            NotificationChannel notificationChannel = new NotificationChannel("im_channel", "im通道", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    public final void initVideoPlayback() {
        // Both guards return silently, leaving the progress manager uninitialized in other
        // processes or when the feature is off.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        if (!AppConfig.isVideoProgressEnabled()) {
            return;
        }
        VideoPlaybackProgressManager.init(this);
    }

    public final void initRouterServices() {
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        if (!AppConfig.isXuanChengEnabled()) {
            return;
        }
        // The interceptor is added before the service is looked up, so requests made during
        // xuanChengService.init already pass through it.
        RetrofitManager.getInstance().addInterceptor2(new ApiInterceptor());
        // ARouter returns the registered implementation of the interface, or null when none is
        // registered; the null case skips both init calls.
        XuanChengService xuanChengService = ARouter.getInstance().navigation(XuanChengService.class);
        if (xuanChengService != null) {
            xuanChengService.init(this);
            if (isDisableSensitiveApi()) {
                xuanChengService.initSensitiveSdk(this);
            }
        }
    }

    public void removeMsg() {
        // The beans are replaced with empty instances rather than null, so readers that call
        // getters after a reset still receive objects.
        contentId = "";
        currentPosition = 0;
        rtfLiveBean = new RTFLiveBean();
        radioTelevisionBean = new RadioTelevisionBean();
        vodProgramBean = new VodProgramBean();
        rftOutLiveSelectPos = 0;
    }

    public final void initScanHost() {
        // Copies the configured base URL into ClientUtils on each onCreate, before the router and
        // other services start.
        ClientUtils.setScan020Host(AppFeatureConfig.getO2OLocalBaseUrl());
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCurrentLiveId(String currentLiveId) {
        this.currentLiveId = currentLiveId;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setMainPageSelectPos(int mainPageSelectPos) {
        this.mainPageSelectPos = mainPageSelectPos;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public void setRftOutLiveSelectPos(int rftOutLiveSelectPos) {
        this.rftOutLiveSelectPos = rftOutLiveSelectPos;
    }

    public void setRtfLiveBean(RTFLiveBean rtfLiveBean) {
        this.rtfLiveBean = rtfLiveBean;
    }

    public void setSystemSettingPageBackForStatistic(boolean systemSettingPageBackForStatistic) {
        this.systemSettingPageBackForStatistic = systemSettingPageBackForStatistic;
    }

    public void setVodProgramBean(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }

    /**
     * Clears the analytics cache and stores the current time whenever TimeUtils.isToday rejects
     * the stored timestamp. If the key is missing, the stored value is whatever SpUtils.getLong
     * returns by default.
     */
    public final void initAnalyticsCacheKey() {
        // Does nothing when analytics is not configured, so the stored key is neither read nor
        // written.
        if (!app.util2.AnalyticsManager.isConfigured()) {
            return;
        }
        // Example: the key was stored yesterday at 23:00, so the first launch today clears the
        // cache and stores the current time, and later launches the same day skip the block.
        if (!TimeUtils.isToday(SpUtils.getLong(this, "AnalyticsCacheKey"))) {
            AnalyticsCacheUtils.clearAnalyticsCache();
            SpUtils.putLong(this, "AnalyticsCacheKey", new Date().getTime());
        }
    }
}
