/*
 * Application subclass that runs startup work in onCreate and tears some of it down on memory
 * pressure. Work that only the main process needs (the analytics SDK's preInit,
 * foreground/background callbacks, background font loading and night mode) is skipped in other
 * processes. Feature components are looked up through ARouter, and most of them start only when
 * the per-version privacy flag read by isDisableSensitiveApi is true. agreeSensitiveCheckSDK runs
 * those gated inits again once that flag can have changed.
 */
package com.dravator.basic;

import app.config.AppFeatureConfig;
import app.device.IntegralManager;
import app.util.AppConfig;
import app.util.AppContextHolder;
import app.util.DeviceUtils2;
import util.NamedThreadFactory;
import app.util.SpUtils;
import app.util.ThemeHelper;
import app.util2.AnalyticsManager;
import app.util2.FontManager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.commonsdk.UMConfigure;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.EsscService;
import com.dravator.basic.common.service.FunnyLifeService;
import com.dravator.basic.common.service.QIYUKFService;
import com.dravator.basic.common.service.TrafficService;
import com.dravator.basic.common.service.WiiauthService;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;
import com.dravator.xinhuasdk.base.ActivityTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import app.stats.StatsReporter;

public class BasicApplication extends CoreApplication {
    /**
     * 预初始化
     */
    public final void preInit() {
    }

    /**
     * 友盟初始化
     */
    public final void initUmeng() {
        // App key and channel come from AppConfig; onCreate calls this only in the main process.
        UMConfigure.preInit(this, AppConfig.getValue("UMENG_APPKEY"), AppConfig.getValue("UMENG_CHANNEL"));
    }

    /**
     * 初始化 Collaborative 组件
     */
    public final void initCollaborative() {
        // ARouter returns null when no provider is registered for the interface, so a build
        // without this component skips init instead of crashing.
        IProvider service =
                ARouter.getInstance().navigation(CollaborativeService.class);
        if (service != null) {
            service.init(this);
        }
    }

    /**
     * 初始化 七鱼客服
     */
    public void initQYKF() {
        // Returns while the privacy flag is false, so the service is not touched before consent;
        // agreeSensitiveCheckSDK calls this again later.
        if (!isDisableSensitiveApi()) {
            return;
        }
        QIYUKFService qiyukfService =
                ARouter.getInstance().navigation(QIYUKFService.class);
        if (qiyukfService != null) {
            qiyukfService.init(this);
            qiyukfService.start();
        }
    }

    /**
     * 初始化 smFunnyLife 组件
     */
    public void initSmFunnyLife() {
        if (!isDisableSensitiveApi()) {
            return;
        }
        FunnyLifeService service =
                ARouter.getInstance().navigation(FunnyLifeService.class);
        if (service != null) {
            service.init(this, AppConfig.getValue("WECHAT_APPID"), AppConfig.getValue("AMAP_API_KEY"));
        }
    }

    /**
     * 初始化 traffic 组件
     */
    public void initTraffic() {
        if (!isDisableSensitiveApi()) {
            return;
        }
        TrafficService trafficService =
                ARouter.getInstance().navigation(TrafficService.class);
        if (trafficService != null) {
            trafficService.start();
        }
    }

    /**
     * 初始化 wiiauth 组件
     */
    public void initWiiAuth() {
        if (!isDisableSensitiveApi()) {
            return;
        }
        WiiauthService wiiauthService =
                ARouter.getInstance().navigation(WiiauthService.class);
        if (wiiauthService != null) {
            wiiauthService.init(this);
            wiiauthService.setup(this);
        }
    }

    /**
     * 初始化 ESSC 组件
     */
    public final void initEssc() {
        // Written before the gate, so every call (from onCreate and from agreeSensitiveCheckSDK)
        // resets the authenticated flag to false, even when the service is not initialized.
        SpUtils.putBoolean(this, "XcESSCIsAuthenticated", false);
        if (!isDisableSensitiveApi()) {
            return;
        }
        EsscService esscService =
                ARouter.getInstance().navigation(EsscService.class);
        if (esscService != null) {
            esscService.init(this);
        }
    }

    @Override
    public void agreeSensitiveCheckSDK() {
        // The superclass runs first, then the gated inits in the same order as onCreate.
        // Collaborative, OneLogin and HooWeb are not rerun here.
        super.agreeSensitiveCheckSDK();
        initQYKF();
        initWiiAuth();
        initSmFunnyLife();
        initTraffic();
        initEssc();
    }

    @Override
    public boolean isDisableSensitiveApi() {
        // The key includes the version name; for example, version "2.1.0" reads
        // "FIRST_INSTALL_PRIVACY2.1.0". A new app version therefore reads a different key.
        return SpUtils.getBoolean(this, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(this));
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so anything added here cannot rely on the superclass setup.
        preInit();
        super.onCreate();

        // Only the block below depends on the process. The component inits after it run in every
        // process.
        if (isMainProcess(DeviceUtils2.getPackageName(getApplicationContext()))) {
            initUmeng();
            initActivityCallbacks();
            initBackgroundWork();
            // Solemn or festive mode forces light theme and also clears the stored dark-mode
            // preference. Otherwise the stored preference picks the night mode.
            if (AppThemeInstance.getInstance().isSolemnOrFestiveMode()) {
                ThemeHelper.getInstance().setDarkModeEnabled(false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(ThemeHelper.getInstance().isDarkModeEnabled() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
        initCollaborative();
        initQYKF();
        initWiiAuth();
        initSmFunnyLife();
        initTraffic();
        initOneLogin();

        initEssc();

        initHooWeb();
    }

    @Override
    public void onLowMemory() {
        // Only when the flag is set are the traffic service and the superclass notified.
        if (isDisableSensitiveApi()) {
            TrafficService trafficService = ARouter.getInstance().navigation(TrafficService.class);
            if (trafficService != null) {
                trafficService.onLowMemory();
            }
            super.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Unlike onLowMemory, there is no privacy check here, so a registered traffic service gets
        // every trim level.
        TrafficService trafficService = ARouter.getInstance().navigation(TrafficService.class);
        if (trafficService != null) {
            trafficService.onTrimMemory(level);
        }
        super.onTrimMemory(level);
    }

    @Override
    public void initPrimaryFeatures() {
        // Non-primary editions skip the superclass feature setup entirely.
        if (AppFeatureConfig.isPrimaryEdition()) {
            super.initPrimaryFeatures();
        }
    }

    @Override
    public void initFramework() {
        super.initFramework();
    }

    /*------------------------- 异步初始化相关方法 START--------------------------*/
    public final void initBackgroundWork() {
        // With no custom font asset path there is nothing to load, so no executor or thread is
        // created.
        if (TextUtils.isEmpty(FontManager.getInstance().fontAssetPath)) {
            return; // 不支持自定义字体, 不进行初始化执行
        }
        // A single worker thread named "app-init" keeps font loading off the main thread during
        // onCreate.
        ThreadPoolExecutor appInitExecutor =
                new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("app-init"));
        appInitExecutor.execute(this::initCoreServices);
    }

    /**
     * 初始化核心服务
     */
    public final void initCoreServices() {
        FontManager.getInstance().loadMonospaceFont(this,
                FontManager.getInstance().fontAssetPath);
    }
    /*------------------------- 异步初始化相关方法 END--------------------------*/

    /*------------------------- ActivityCallback相关方法START--------------------------*/
    public final void initActivityCallbacks() {
        // The tracker must be initialized before getInstance is used to register the callback.
        ActivityTracker.init(this);
        ActivityTracker.getInstance().registerCallback(new ActivityTracker.Callback() {
            @Override
            public void onForeground(Activity activity) {
                // Going to the foreground starts the integral recording and the stats reporter.
                // Going to the background stops both.
                IntegralManager.getInstance().startRecording();
                StatsReporter.getInstance().start();
                AnalyticsManager.getInstance().restoreModule();
                // The statistic flag is cleared before the event is posted, so later foregrounds
                // do not report again until something sets it.
                if (AppFeatureConfig.isStatisticAppPushControlForCoin() && CoreApplication.instance().isSystemSettingPageBackForStatistic()) {
                    //从系统设置返回时上报
                    CoreApplication.instance().setSystemSettingPageBackForStatistic(false);
                    EventBus.getDefault().post(new AppBackFromSystemSettingEvent());
                }
            }

            @Override
            public void onBackground(Activity activity) {
                // Mirrors onForeground: integral recording and the stats reporter stop while the
                // app is in the background.
                IntegralManager.getInstance().dispose();
                StatsReporter.getInstance().stop();
            }
        });
    }
    /*------------------------- ActivityCallback相关方法END--------------------------*/

}
