package com.dravator.client;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.util2.RouteNavigator;

import com.dravator.client.count.XYCloudCountManager;

import java.util.HashMap;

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

    /** A scanned code that is a page of the O2O client: its link; "" for any other code. */
    public static String handleO2OClientScanResult(String result) {
        return isClientO2OUrl(result) ? result : "";
    }

    /** The client's exchange pages: a lottery prize, points-mall goods, an event entry. */
    public static boolean isClientExchangeUrl(String url) {
        return url.contains("lottery");
    }

    public static boolean isIntegralExchangeUrl(String url) {
        return isClientIntegralUrl(url);
    }

    public static boolean isEntryExchangeUrl(String url) {
        return url.contains("entry");
    }

    /** Opens the exchange page with the signed-in user's phone number. */
    public static void exchangeLottery(Activity activity, String url, String phone) {
        exchangeEntry(activity, url, phone, "", "");
    }

    public static void exchangeIntegralGoods(Activity activity, String url, String phone, String name, String address) {
        exchangeEntry(activity, url, phone, name, address);
    }

    public static void exchangeEntry(Activity activity, String url, String phone, String name, String address) {
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("phone", phone);
        if (!TextUtils.isEmpty(name)) builder.appendQueryParameter("name", name);
        if (!TextUtils.isEmpty(address)) builder.appendQueryParameter("address", address);
        RouteNavigator.openUrlByClient(activity, builder.build().toString());
    }

    /**
     * Adds the integral of a user's action (code: read, share, comment...) on a content to the cloud
     * count; status marks the test host. Nothing is sent before the cloud count is set up.
     */
    public static void addIntegralCloud(String userId, String contentId, String code, String nodeId, String columnId, String name, boolean status) {
        if (!XYCloudCountManager.INSTANCE.isInit()) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("contentId", contentId);
        map.put("code", code);
        map.put("nodeId", nodeId);
        map.put("columnId", columnId);
        map.put("name", name);
        map.put("status", status ? "1" : "0");
        XYCloudCountManager.INSTANCE.onEvent("integral", map);
    }
}
