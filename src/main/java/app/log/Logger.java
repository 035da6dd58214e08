/*
 * Writes debug-level messages to Logcat, always under the tag Logger.
 */
package app.log;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", message);
    }
}
