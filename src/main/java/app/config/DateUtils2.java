package app.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss" local time or of an ISO "yyyy-MM-ddTHH:mm:ssZ" UTC time
     * (as in STS credentials); 0 when the text is neither.
     */
    /** A query that makes a static JSON file's URL new each time, past caches. */
    public static String getTimestampSuffix() {
        return "?t=" + System.currentTimeMillis();
    }

    public static long parseMillis(String time) { return parseTime(time); }

    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        SimpleDateFormat format;
        if (time.contains("T")) {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            format = new SimpleDateFormat(DATE_TIME, Locale.US);
        }
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The day ("yyyy-MM-dd") of the given millis.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String formatDate(long millis) { return formatTime(millis); }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    public static String currentTime() {
        return getNowTime();
    }

    public static String getCurrentTime() { return getNowTime(); }

    public static String getCurrentDateTime() { return getNowTime(); }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time relative to now: "刚刚" within a minute, "N分钟前" within an
     * hour, "N小时前" the same day, "昨天 HH:mm" the day before, then the date ("MM-dd" this year,
     * "yyyy-MM-dd" before or withYear; with the clock when detail). Other text is shown as it is.
     */
    public static String formatDate(String time, boolean detail, boolean withYear) {
        long millis = parseTime(time);
        if (millis <= 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean sameYear = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR);
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff >= 0 && sameYear) {
            if (diff < 60_000L) {
                return "刚刚";
            }
            if (diff < 3_600_000L) {
                return diff / 60_000L + "分钟前";
            }
            if (dayDiff == 0) {
                return diff / 3_600_000L + "小时前";
            }
            if (dayDiff == 1) {
                return "昨天 " + formatDate(time, "HH:mm");
            }
        }
        String date = withYear || !sameYear ? "yyyy-MM-dd" : "MM-dd";
        return formatDate(time, detail ? date + " HH:mm" : date);
    }

    public static String formatDate(String time, String pattern) {
        long millis = parseTime(time);
        return millis <= 0 ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDateTime(String time, boolean detail, boolean withYear) { return formatDate(time, detail, withYear); }

    public static String formatDateTime(String time, boolean detail) { return formatDate(time, detail, false); }

    public static String formatTime(String time) { return formatDate(time, false, false); }

    public static String formatTime(String time, String pattern) { return formatDate(time, pattern); }

    public static String formatTime(String time, boolean detail) { return formatDate(time, detail, false); }

    public static String formatTime(String time, boolean detail, boolean withYear) { return formatDate(time, detail, withYear); }

    public static String formatPublishTime(String time, boolean detail) { return formatDate(time, detail, false); }

    public static String formatPublishTime(String time) { return formatRelative(time); }

    public static String formatRelativeTime(String time) { return formatDate(time, true, false); }

    public static String formatRelative(String time) { return formatDate(time, false, false); }

    public static String formatDate(String time) { return formatRelative(time); }

    public static String formatSimpleTime(String time) { return formatDate(time, "MM-dd HH:mm"); }

    /** Whether the "yyyy-MM-dd HH:mm:ss" time lies in the current year. */
    public static boolean isThisYear(String time) {
        long millis = parseTime(time);
        return millis > 0 && formatTime(millis).substring(0, 4).equals(formatTime(System.currentTimeMillis()).substring(0, 4));
    }

    /** Whether the millis fall on the day before today. */
    public static boolean isYesterday(long millis) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_YEAR, -1);
        return formatTime(millis).equals(formatTime(day.getTimeInMillis()));
    }

    public static long toMillis(String time) { return parseTime(time); }

    public static long secondsUntil(String time) { return secondsUntil(parseTime(time)); }

    public static long remainingMillis(long millis) { return millis - System.currentTimeMillis(); }

    public static long secondsUntil(long millis) { return (millis - System.currentTimeMillis()) / 1000; }

    /** The time read with the pattern; null when it does not parse. */
    public static Date parseDate(String time, String pattern) { try { return new SimpleDateFormat(pattern, Locale.US).parse(time); } catch (ParseException | NullPointerException e) { return null; } }

    /** Whole days left until the time, rounded up (the activity countdown). */
    public static long getCountdownMillis(String time) { return (long) Math.ceil(secondsUntil(time) / 86400.0); }

    /** Whether now lies between the two times ("yyyy-MM-dd HH:mm:ss"). */
    public static boolean isInRange(String start, String end) {
        long now = System.currentTimeMillis();
        return now >= parseTime(start) && now <= parseTime(end);
    }

    /** A duration in milliseconds, given as text, as "mm:ss" (or "HH:mm:ss"); other text stays as it is. */
    public static String formatDuration(String millis) {
        try {
            return app.util2.DateTimeUtils.formatDuration(Integer.parseInt(millis));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String formatPeriod(String period) { return formatDuration(period); }

    public static String formatPeriod(String time, String pattern) { return formatDate(time, pattern); }

    /** Millis as text in the given pattern. */
    public static String parse(long millis, String pattern) { return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis)); }

    public static String format(long millis, String pattern) { return parse(millis, pattern); }

    public static String format(String time, String pattern) { return formatDate(time, pattern); }

    public static String toRelativeTime(String time, boolean detail) { return formatDate(time, detail, false); }
}
