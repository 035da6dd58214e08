package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Gives code without a Context of its own the application context, through utilcode's Utils,
 * which finds the running Application.
 */
public class AppContextHolder {

    public static Application getApp() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return Utils.getApp().getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static Activity getActivity(View view) {
        return ActivityUtils.getActivityByContext(view.getContext());
    }

    /**
     * The app's version name, "" when the package cannot be read.
     */
    /** The key this app is known by (its package name). */
    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getSiteVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
