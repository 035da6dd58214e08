/*
 * Stand-in for GSYVideoPlayer's CommonUtil (the player library is not served by Maven Central or any
 * registry here; see GSYVideoManager): the screen measures the app's list pages call.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
