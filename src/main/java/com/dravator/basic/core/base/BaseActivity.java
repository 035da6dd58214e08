/*
 * Abstract base activity that sets up each screen in onCreate in a fixed order: window style, a
 * relaunch of the app when StartupTracker reports status -1, registration with the application,
 * status bar styling, layout inflation, EventBus registration, a presenter created by reflection,
 * and finally initData2. It also offers fragment switching by hide/show, permission requests that
 * report back through onGranted/onDenied, and a float window shown 100 ms after resume and closed
 * on pause. The static lastStopTime, shared by all instances, drives a SessionResumeEvent when the
 * app returns after more than 30 seconds. onDestroy undoes the EventBus registration, the float
 * window, the activity registration and the presenter.
 */
package com.dravator.basic.core.base;

import app.util.AppContextHolder;
import app.util.ClickUtils;
import app.util.ColorParser;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StartupTracker;
import app.util.ThemeHelper;
import app.util.UiStyleManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.BackPressUtils;

import app.config.AppFeatureConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.StatusBarUtils;

import app.constant.ApiUrls;

import event.SessionResumeEvent;

import floatwindow.FloatWindowHelper;

public abstract class BaseActivity<T extends BasePresenter> extends BaseActivityKt implements Application.ActivityLifecycleCallbacks {

    /**
     * Paging defaults for subclasses; this class never changes them.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Wall-clock milliseconds taken as the first step of onCreate, before the relaunch check.
     */
    public long enterTime;

    /**
     * Both are set to this only after the relaunch check, so they stay null on an instance that
     * finishes early.
     */
    public Context context;
    public Activity activity;
    /**
     * Shared by every instance: the last activity in the application's list sets it in onStop, any
     * onDestroy resets it to 0, and onResume compares against it.
     */
    public static long lastStopTime;

    /**
     * Anchor for posting the delayed float window runnable. It is only set when the default layout
     * is inflated, so with a custom layout showFloatWindowDelay does nothing.
     */
    public View floatWindowView;
    /** The inflated layout of getLayoutId2 (null with a custom layout). */
    public View rootView;
    public FloatWindowHelper floatWindowHelper;
    /**
     * The same instance is posted and removed, so removeCallbacks in closeFloatWindow matches the
     * pending post.
     */
    public final Runnable floatWindowRunnable = new WeakActivityRunnable(this);

    /**
     * Static nested class with a weak reference, so a pending post does not keep a finished
     * activity reachable. It does nothing once the activity has been collected.
     */
    public static class WeakActivityRunnable implements Runnable {
        public final WeakReference<BaseActivity<?>> activityRef;

        public WeakActivityRunnable(BaseActivity<?> activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BaseActivity<?> activity = activityRef.get();
            if (activity != null) {
                activity.showFloatWindow();
            }
        }
    }

    /**
     * Empty implementations; this class does not register itself for these callbacks here.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Hook called before super.onCreate, so a subclass can apply window settings before any
     * content is set.
     */
    public void setWindowStyle() {
    }

    /**
     * Null when the reflected constructor is missing or throws; destroyed and cleared in
     * onDestroy.
     */
    public T presenter;

    @Keep
    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    private void startPresenter() {
        try {
            // The constructor is resolved from the concrete subclass and called with (context,
            // this), so the presenter type needs a matching two-argument constructor. Any
            // exception is printed and presenter stays null.
            Constructor<T> constructor = ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                LogUtils.e("BaseActivity reflect constructor error");
                return;
            }
            presenter = constructor.newInstance(context, this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Only above API 24 and when elder mode is enabled: the stored flag picks a font scale of
        // 1.15 (16sp text renders like 18.4sp) or 1.0, applied through a configuration context.
        if (AppFeatureConfig.isNeedElderMode() && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            boolean isLargerFont = SpUtils.getBoolean(newBase, "KEY_AGING_VERSION", false);
            Configuration config = newBase.getResources().getConfiguration();
            config.fontScale = isLargerFont ? 1.15f : 1.0f;
            final Context newContext = newBase.createConfigurationContext(config);
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enterTime = System.currentTimeMillis();
        setWindowStyle();
        super.onCreate(savedInstanceState);

        // Status -1 makes the activity launch the app's launch intent with CLEAR_TOP and
        // CLEAR_TASK, turn off both transitions, finish, and return, so none of the setup below
        // runs.
        if (StartupTracker.getInstance().getAppStatus() == -1) {
            Intent newIntent;
            PackageManager pm;
            pm = getBaseContext().getPackageManager();
            newIntent = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (newIntent != null) {
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(newIntent);
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        context = this;
        activity = this;
        // Registered in the application's activity list; onDestroy removes it.
        BaseApplication.instance().addActivity(this);
        if (isFullScreen()) {
            StatusBarUtils.setFullScreen(this);
        } else {
            // A null or empty color string falls back to the default color resource; any other
            // string is parsed by ColorParser.
            if (TextUtils.isEmpty(getStatusBarColor())) {
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.dravator.basic.core.R.color.color_bg_ff_1d1d1e));
            } else {
                StatusBarUtils.setStatusBarColor(this, ColorParser.parseColor(getStatusBarColor()));
            }

            // A light background gets dark status bar content and a dark background gets light
            // content.
            if (ColorParser.isLightColor(StatusBarUtils.getStatusBarColor(this))) {
                StatusBarUtils.setDarkStatusBarMode(this);
            } else {
                StatusBarUtils.setLightStatusBarMode(this);
            }
        }
        // Runs for full-screen activities too and after the block above, so the night-mode icon
        // setting is applied last.
        if (ThemeHelper.getInstance().isNightMode()) {
            StatusBarUtils.clearStatusBarLightIcons(this);
        } else {
            StatusBarUtils.setStatusBarLightIcons(this);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (isImmersiveStyle()) {
            applyImmersive();
        }
        if (!hasCustomLayout()) {
            // The inflated view becomes both the content and the float window anchor.
            View rootView = LayoutInflater.from(context).inflate(getLayoutId2(), null);
            setContentView(rootView);
            floatWindowView = rootView;
            this.rootView = rootView;
        }
        // Created before the presenter and initData2, so both can rely on it.
        floatWindowHelper = new FloatWindowHelper();

        // EventBus throws when an object registers twice, so the isRegistered check keeps a
        // repeated call safe.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is started before initData2, so subclasses may use it there.
        startPresenter();
        initData2();
    }

    /**
     * Subclass setup, run as the last step of onCreate.
     */
    public abstract void initData2();

    public String getStatusBarColor(){
        return null;
    }

    public abstract int getLayoutId2();

    public boolean hasCustomLayout() {
        return false;
    }

    public boolean isImmersiveStyle() {
        return UiStyleManager.getInstance().isImmersiveEnabled();
    }

    public void applyImmersive() {
        UiStyleManager.getInstance().applyImmersive(getWindow());
    }

    /**
     * replace removes whatever else sits in the container and records the fragment as current.
     * commitAllowingStateLoss avoids the exception after onSaveInstanceState, at the cost of
     * possibly losing the transaction on restore.
     */
    public void addFragment2(int viewId, Fragment fragment) {
        try {
            if (fragment == null || isFinishing()) {
                return;
            }
            currentFragment = fragment;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(viewId, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public Fragment currentFragment;

    /**
     * Keeps fragments alive and switches by visibility. Example: with A current, switching to an
     * unadded B hides A and adds B; switching back to A hides B and shows A.
     */
    public void replaceFragment(int viewId, Fragment fragment) {
        try {
            if (fragment == null || isFinishing()) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment).show(fragment);
                } else {
                    fragmentTransaction.show(fragment);
                }
            } else {
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment).add(viewId, fragment);
                } else {
                    fragmentTransaction.add(viewId, fragment);
                }
            }
            currentFragment = fragment;
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Only hides the fragment; it stays added and currentFragment is left unchanged.
     */
    public void removeFragment(Fragment fragment) {
        try {
            if (fragment == null || isFinishing()) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isEventBus() {
        return true;
    }

    public void showStopBackDialog(String title, String hint, String leftBtnText) {
    }

    @Override
    public void onBackPressed() {
        // BackPressUtils gets first chance; a subclass returning false from isBackPressed then
        // swallows the default back action.
        if (BackPressUtils.handleBackPress(this)) {
            return;
        }
        if (isBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 是否自定义back事件
     */
    public boolean isBackPressed() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object messageEvent) {
    }

    @Override
    public void onDestroy() {
        // Unregisters, cancels any pending float window post, clears ApiUrls.currentTag and the
        // click timer, removes the activity from the application list, zeroes the shared
        // lastStopTime, and releases the presenter.
        super.onDestroy();
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeFloatWindow();
        ApiUrls.currentTag = "";
        ClickUtils.resetClickTime();
        BaseApplication.instance().removeActivity(this);
        lastStopTime = 0;
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private static final int PERMISSIONS_REQUEST_CODE = 1001;

    /**
     * 检查权限
     */
    public void checkPermission(String... permissions) {
        List<String> list = new ArrayList<>();
        // Wraps the varargs in a list and takes the same path as the list overload.
        Collections.addAll(list, permissions);
        checkPermission(list);
    }

    public void checkPermission(List<String> list) {
        // A null or empty list returns without calling either callback.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> prepareList = new ArrayList<>();
        for (String permission : list) {
            // Only permissions that are still denied are requested. If none are, onGranted runs at
            // once, with no dialog.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                prepareList.add(permission);
            }
        }
        if (prepareList.size() > 0) {
            String[] pt = new String[prepareList.size()];
            // The outcome arrives in onRequestPermissionsResult.
            requestPermissions(prepareList.toArray(pt), PERMISSIONS_REQUEST_CODE);
        } else {
            onGranted();
        }
    }

    public boolean hasPermission(String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // Null or empty input returns false.
                if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, so any permission result delivered to this activity is
        // routed to onGranted/onDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, as when the request is interrupted, call neither callback.
        if (grantResults.length > 0) {
            List<String> missing = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                onGranted();
            } else {
                onDenied(missing);
            }
        }
    }

    public void onGranted() {
    }

    public void onDenied(List<String> denied) {
    }

    public void hideTitleBar(boolean isHide) {
    }

    public void showShareButton(boolean show) {

    }

    public void updateShareData(ShareInfo shareInfo) {

    }

    public boolean isTopActivity() {
        // Reads the top activity of the first running task and compares its class to this
        // activity's class; a class name that cannot be loaded returns false.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentClassName = cn.getClassName();
        try {
            Class<?> currentClass = Class.forName(currentClassName);
            return currentClass.hashCode() == this.getClass().hashCode();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returning false disables both the delayed show on resume and the keep-screen-on clearing and
     * close on pause.
     */
    public boolean shouldShowFloatWindow() {
        return true;
    }

    /**
     * When true, onResume also posts SessionResumeEvent the first time lastStopTime is 0.
     */
    public boolean shouldRecheckOnResume() {
        return false;
    }

    public void showFloatWindowDelay() {
        if (floatWindowView != null && shouldShowFloatWindow()) {
            // Posted 100 ms after resume; closeFloatWindow removes it if the activity pauses
            // first.
            floatWindowView.postDelayed(floatWindowRunnable, 100);
        }
    }

    public void showFloatWindow() {
        floatWindowHelper.show(this);
        // Keep-screen-on is only added when the helper actually created a float view.
        keepScreenOnIfReady();
    }

    public void closeFloatWindow() {
        if (floatWindowView != null) {
            floatWindowView.removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowHelper != null) {
            floatWindowHelper.dismiss();
        }
    }

    public final void keepScreenOnIfReady() {
        if (floatWindowHelper.getFloatView() == null) {
            return;
        }
        addKeepScreenOn();
    }

    public final void addKeepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears keep-screen-on before closing, so the flag does not outlive the float window.
        if (shouldShowFloatWindow()) {
            clearKeepScreenOn();
            closeFloatWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatWindowDelay();
        // Only the last activity in the application's list checks for a session resume. Example:
        // stopped at t = 0 and resumed at t = 45 s gives 45000 > 30000, so the event is posted and
        // lastStopTime becomes the resume time; a resume at t = 10 s posts nothing.
        if (BaseApplication.instance().getActivityLast() == this) {
            if (shouldRecheckOnResume()) {
                if (lastStopTime == 0 || System.currentTimeMillis() - lastStopTime > 30000) {
                    lastStopTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new SessionResumeEvent());
                }
            } else if (lastStopTime != 0 && System.currentTimeMillis() - lastStopTime > 30000) {
                lastStopTime = System.currentTimeMillis();
                EventBus.getDefault().post(new SessionResumeEvent());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Only the last activity records the stop time; any exception from the lookup is
            // ignored.
            if (BaseApplication.instance().getActivityLast() == this) {
                lastStopTime = System.currentTimeMillis();
            }
        } catch (Exception ignored) {
        }
    }

    public void toggleSoftInput(boolean value) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view the keyboard is force-toggled; otherwise it is shown for the
        // focused view.
        if (value) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a focused view for its window token; with no focus, nothing happens.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
