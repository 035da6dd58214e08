package com.dravator.client;

import android.text.TextUtils;

/**
 * The O2O client's links: the client's H5 pages are the pages under the O2O host that the
 * Application sets at start-up (AppFeatureConfig.getO2OLocalBaseUrl()).
 */
public class ClientUtils {
    public static String scanO2OHost = "";

    public static void setScan020Host(String host) {
        scanO2OHost = host == null ? "" : host;
    }

    /**
     * False while no O2O host is set.
     */
    public static boolean isClientO2OUrl(String url) {
        return !TextUtils.isEmpty(scanO2OHost) && !TextUtils.isEmpty(url) && url.startsWith(scanO2OHost);
    }

    /** The points mall's H5 pages. */
    public static boolean isClientIntegralUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("h5-integral-mall");
    }

    public static boolean isClientUrl(String url) {
        return isClientO2OUrl(url);
    }
}
