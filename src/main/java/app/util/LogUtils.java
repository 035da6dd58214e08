/*
 * Thin wrappers over android.util.Log that default the tag to TAG and funnel most calls into debug
 * or error, so many differently named methods log at the same level. Messages pass through
 * String.valueOf, so a null message becomes the text "null"; logAll logs at verbose level and
 * logThrowable adds the throwable's stack trace.
 */
package app.util;

import android.util.Log;

/**
 * Logcat output under the app's tag (or the one given).
 */
public class LogUtils {

    /**
     * Tag used by every overload that takes no tag, which is what logcat filters match on.
     */
    public static final String TAG = "XinYunApp";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logArgs(String msg) {
        debug(TAG, msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        error(TAG, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logMessage(String msg) {
        debug(TAG, msg);
    }

    public static void logAll(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }

    /**
     * Log.e receives the throwable itself, so its stack trace is printed below the message.
     */
    public static void logThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
