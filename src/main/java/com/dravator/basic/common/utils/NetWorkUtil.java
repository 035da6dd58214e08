/*
 * Every query reads the active network through activeNetwork, so a missing connectivity service
 * and no active network both count as not connected. The three availability methods give the same
 * answer, and getNetType splits a connected network into Wi-Fi and mobile.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network: whether there is one, and whether it is Wi-Fi or mobile data.
 */
public class NetWorkUtil {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service gives null here, which the callers treat like a disconnected network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetType(context) == NetType.WIFI;
    }

    public static NetType getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
