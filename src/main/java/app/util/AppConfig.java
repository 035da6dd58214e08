package app.util;

import util.ManifestUtils;

/**
 * Build values (SDK keys, channel) read from the manifest's meta-data.
 */
public class AppConfig {

    public static String getValue(String key) {
        return ManifestUtils.getMetaData(key);
    }

    public static String getMetaValue(String key) {
        return getValue(key);
    }

    /** Editions the main screen checks; this build is none of them. */
    public static boolean hasSingleChannel() { return false; }
    public static boolean isEmptyOutLinkEdition() { return false; }
    public static boolean isHomeNotifyEnabled() { return false; }
    public static boolean isHuishenghuoEdition() { return false; }
    public static boolean isM2oEnabled() { return false; }
    public static boolean isMarketMode() { return false; }
    public static boolean isO2oEdition() { return false; }
    public static boolean isSecondFloorEnabled() { return false; }
    public static boolean isServiceEdition() { return false; }
    public static boolean isSmartInfoEdition() { return false; }
    public static boolean isSpecialEdition() { return false; }
    public static boolean isTourBlockedEdition() { return false; }
    public static boolean isXWMRtcEdition() { return false; }
    public static boolean isYiWuEdition() { return false; }
    public static boolean shouldLoadBindStreet() { return false; }
    /** The platform that requests name (BaseParam sends the same). */
    public static String getPlatformType() { return "android"; }
}
