package com.dravator.xinhuasdk.utils;

import app.util.ToastUtils2;

/**
 * Toasts of the SDK's screens: show for a message, e for an error notice.
 */
public class HToast {

    public static void show(CharSequence text) {
        ToastUtils2.show(text);
    }

    public static void e(CharSequence text) {
        ToastUtils2.show(text);
    }
}
