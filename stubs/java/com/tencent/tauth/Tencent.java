/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by Maven Central or any registry here): only
 * the members the app calls.
 */
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
