package app.util;

import com.dravator.basic.common.base.BaseApplication;

/**
 * Location is a sensitive API: it stays blocked until the user has agreed to the privacy terms.
 */
public class LocationBlocker {

    public static boolean isBlocked() {
        return !BaseApplication.instance().isDisableSensitiveApi();
    }
}
