/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core, not served by Maven Central or any registry here):
 * only the members the app calls. Keeps the share platforms' keys the app configured.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> CONFIGS = new HashMap<>();

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put("qq", new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String provider) {
        CONFIGS.put("qq.provider", new String[]{provider});
    }

    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String provider) {
        CONFIGS.put("weixin.provider", new String[]{provider});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setSinaFileProvider(String provider) {
        CONFIGS.put("sina.provider", new String[]{provider});
    }
}
