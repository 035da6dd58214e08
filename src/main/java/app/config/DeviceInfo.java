/*
 * Reads the ANDROID_ID secure setting through the context that AppContextHolder returns.
 */
package app.config;

import android.provider.Settings;

import app.util.AppContextHolder;

public class DeviceInfo {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
