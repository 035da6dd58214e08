/*
 * Passes news-list times straight on to DateUtils2 and DateTimeUtils; formatTime and
 * formatPublishTime give the same result for the same arguments.
 */
package config;

import app.config.DateUtils2;
import app.util2.DateTimeUtils;

/**
 * Times of the news list, in the forms of DateUtils2.
 */
public class TimeUtils {

    public static String formatTime(String time, boolean detail, boolean withYear) {
        return DateUtils2.formatDate(time, detail, withYear);
    }

    public static String formatPublishTime(String time, boolean detail, boolean withYear) {
        return DateUtils2.formatDate(time, detail, withYear);
    }

    /**
     * The long is narrowed to int before formatting, so only durations that fit an int keep their
     * value.
     */
    public static String formatDuration(long duration) {
        return DateTimeUtils.formatDuration((int) duration);
    }

    public static long getSecondsUntil(String time) {
        return DateUtils2.secondsUntil(time);
    }

    public static long getSecondsUntil(long millis) {
        return DateUtils2.secondsUntil(millis);
    }
}
