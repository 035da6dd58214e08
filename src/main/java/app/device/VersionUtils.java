/*
 * Reports whether the device runs Android Q (API 29) or later.
 */
package app.device;

import android.os.Build;

/**
 * 系统版本工具类
 */
public class VersionUtils {

    /**
     * @return 当前版本是否高于等于Android Q
     */
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

}
