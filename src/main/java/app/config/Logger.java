/*
 * Provides level-specific wrappers that forward to log, which drops every message, so no call
 * produces output.
 */
package app.config;

import android.util.Log;

public class Logger {
    public static void logDebug(Object... values){
        log(Log.DEBUG,values);
    }

    public static void logError(Object... values){
        log(Log.ERROR,values);
    }

    public static void logInfo(Object... values){
        log(Log.INFO,values);
    }

    public static void log(int type, Object... values) {
        // Logging is a no-op.
    }
}
