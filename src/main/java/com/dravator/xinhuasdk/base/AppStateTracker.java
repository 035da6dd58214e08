package com.dravator.xinhuasdk.base;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;

/**
 * Whether the app is in the foreground (one of its activities is started), for players that
 * carry on or pause when the user leaves the app.
 */
public class AppStateTracker {

    private static AppStateTracker instance;

    public static synchronized AppStateTracker getInstance(Application application) {
        if (instance == null) {
            instance = new AppStateTracker();
        }
        return instance;
    }

    public boolean isAppForeground() {
        return AppUtils.isAppForeground();
    }

    public boolean isBackground() {
        return !isAppForeground();
    }
}
