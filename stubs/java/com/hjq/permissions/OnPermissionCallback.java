package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' callback (see XXPermissions).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
