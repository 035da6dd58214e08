package app.config;

import app.util.AppConfig;

/** The app's id on the platform, from the manifest meta-data APP_ID. */
public class AppIdUtil {
    public static String getAppId() {
        String appId = AppConfig.getValue("APP_ID");
        return appId == null ? "" : appId;
    }
}
