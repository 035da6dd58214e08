package com.dravator.basic.common.base;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ProcessUtils;
import com.dravator.basic.common.service.HooWebService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.lifecycle.LifecycleHelper;
import app.lifecycle.ModuleCallbackRegistry;

/**
 * Root of the Application chain (CoreApplication, BasicApplication). It holds the singleton, the
 * activity list that BaseActivity keeps, the lifecycle helper that ActivityLifecycleTracker keeps
 * up to date, and the init steps that the subclasses extend. Steps that touch personal data run
 * only while isDisableSensitiveApi() is true (the subclass reads the stored privacy consent);
 * agreeSensitiveCheckSDK() runs them once the user agrees.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    public final List<Activity> activityList = new LinkedList<>();
    public LifecycleHelper activityLifecycleManager;
    public boolean roundImg;
    public String iconName;

    public static BaseApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityLifecycleManager = new LifecycleHelper(this);
        initFramework();
        initPrimaryFeatures();
        initStatistic();
    }

    /**
     * ARouter has to be ready before the subclasses look up their plug-in providers.
     */
    public void initFramework() {
        ARouter.init(this);
        registerRouteTables();
    }

    /**
     * The route tables ship as classes of their own; ARouter's build plugin would register them,
     * so the start does it here. A table that is not in this build is skipped.
     */
    public void registerRouteTables() {
        for (String table : ROUTE_TABLES) {
            String className = "com.alibaba.android.arouter.routes.ARouter$$" + table;
            try {
                Class<?> tableClass = Class.forName(className);
                if (IRouteGroup.class.isAssignableFrom(tableClass)) {
                    ARouter.getInstance().addRouteGroup((IRouteGroup) tableClass.getConstructor().newInstance());
                } else {
                    Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
                    register.setAccessible(true);
                    register.invoke(null, className);
                }
            } catch (ClassNotFoundException e) {
                // not built
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(className, e);
            }
        }
        try {
            // what ARouter.init does once the tables are in: it looks up its interceptor service
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[] ROUTE_TABLES = {
            "Root$$arouterapi", "Providers$$arouterapi", "Providers$$module_dao", "Providers$$module_location_system", "Providers$$module_news",
            "Providers$$module_subscribe",
            "Group$$core", "Group$$dao", "Group$$main", "Group$$mc", "Group$$me", "Group$$new", "Group$$news",
            "Group$$nuiali", "Group$$payali", "Group$$paywx", "Group$$rft", "Group$$scan", "Group$$stt",
            "Group$$subscribe", "Group$$system", "Group$$tts",
            "Group$$plugins", "Group$$qiyukf", "Providers$$plugins", "Providers$$module_services"};

    /**
     * Features of the primary edition; the base application adds none.
     */
    public void initPrimaryFeatures() {
    }

    public void initStatistic() {
        initAnalyticsOther();
    }

    /**
     * Extra analytics properties; subclasses add them once consent is given.
     */
    public void initAnalyticsOther() {
    }

    /**
     * One-click login: this app bundles no one-click login SDK, so there is nothing to start.
     */
    public void initOneLogin() {
    }

    /**
     * Looking the provider up makes ARouter create it and call its init; null when the HooWeb
     * plug-in is not in the app.
     */
    public void initHooWeb() {
        ARouter.getInstance().navigation(HooWebService.class);
    }

    /**
     * True once the user has agreed to the privacy policy; the base application never assumes it.
     */
    public boolean isDisableSensitiveApi() {
        return false;
    }

    /**
     * Called right after the user agrees: reruns the steps that waited for consent.
     */
    public void agreeSensitiveCheckSDK() {
        initStatistic();
    }

    /**
     * Whether this process is the one named packageName (the app's main process).
     */
    public boolean isMainProcess(String packageName) {
        return TextUtils.equals(packageName, ProcessUtils.getCurrentProcessName());
    }

    public LifecycleHelper getActivityLifecycleManager() {
        return activityLifecycleManager;
    }

    /**
     * What ActivityLifecycleTracker reads besides the helper: the module callback registries
     * (no module registers any in this app).
     */
    public Map<String, Object> getExtras() {
        Map<String, Object> extras = new HashMap<>();
        extras.put(ModuleCallbackRegistry.class.getName(), new ArrayList<ModuleCallbackRegistry>());
        return extras;
    }

    public boolean isRoundImg() {
        return roundImg;
    }

    public void setRoundImg(boolean roundImg) {
        this.roundImg = roundImg;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The activity added last, or null.
     */
    public Activity getActivityLast() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    public boolean isContains(Class<?> activityClass) {
        for (Activity activity : activityList) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes and drops every listed activity of the given class.
     */
    public void removeActivityByName(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
                activityList.remove(activity);
            }
        }
    }
}
