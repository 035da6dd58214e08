package config;

import app.config.DateUtils2;

/**
 * Times of the topic cards: the full date and clock, or the short relative form.
 */
public class TimeFormatUtils {

    public static String formatFullTime(String time) {
        return DateUtils2.formatDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatShortTime(String time, boolean withYear) {
        return DateUtils2.formatDate(time, false, withYear);
    }
}
