/*
 * Looks up a third-party key in the application's manifest meta-data and returns it as text, or ""
 * when the key is absent or the package info cannot be read.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Third-party app keys (WECHAT_APPID, QQ_APPID, WEIBO_APPKEY...) from the manifest's meta-data;
 * empty when not set.
 */
public class AppKeys {

    public static String get(String name) {
        try {
            ApplicationInfo info = AppContextHolder.getContext().getPackageManager().getApplicationInfo(
                    AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data of any type, such as an int written without quotes, is turned into text by
            // String.valueOf.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached both for a missing key and after the exception, so callers get "" in either
        // case.
        return "";
    }
}
