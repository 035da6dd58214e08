/*
 * Shows toasts through the context that AppContextHolder returns, posting each toast to the main
 * looper so that any thread may call in. Every text and resource-id method ends in show, which
 * uses the short duration; only showLong uses the long one. Null or empty text returns before
 * anything is posted.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread; empty text shows nothing.
 */
public class ToastUtils2 {

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posting keeps Toast creation on the main thread, which has a Looper. The toast appears
        // after the caller returns, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showWarning(CharSequence text) {
        show(text);
    }

    public static void showNotice(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(int resId) {
        // The resource string then passes the same empty check in show.
        show(AppContextHolder.getContext().getString(resId));
    }

    public static void showShortRes(int resId) {
        showShort(resId);
    }

    public static void show(int resId) {
        showShort(resId);
    }

    public static void showRes(int resId) {
        showShort(resId);
    }

    public static void showResource(int resId) {
        showShort(resId);
    }

    public static void showLong(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_LONG).show());
    }
}
