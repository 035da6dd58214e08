package config;

import android.content.Context;

/**
 * Settings of the XY analytics SDK, one per process.
 */
public class AnalyticsConfig {

    public static AnalyticsConfig instance;
    public String appKey;

    public static synchronized AnalyticsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsConfig();
        }
        return instance;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
