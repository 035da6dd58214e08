/*
 * Date and time helpers built on SimpleDateFormat and Calendar: they parse strings to Date or
 * epoch millis, format Dates and millis back to text, render durations in clock style and list the
 * dates of a week. The two relative-day formatters parse a timestamp and count calendar days from
 * now with daysBetween. They then label the date as today, tomorrow or the day after, or fall back
 * to the full date and time. Failures are printed and turned into an empty string, 0 or null
 * rather than thrown, so callers must test for those values.
 */
package app.util2;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimeUtils {

    /**
     * Labels a minute-precision timestamp such as 2024-05-01 08:30; the prefixes mean today,
     * tomorrow and the day after tomorrow.
     */
    public static String formatRelativeDayMinute(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(dateTime, "yyyy-MM-dd HH:mm");
        calendar.setTime(date);
        Calendar now = Calendar.getInstance();
        // Counts whole calendar days including the year, so past dates give negative offsets that
        // fall to the default.
        int day = date.before(now.getTime()) ? -daysBetween(date, now.getTime()) : daysBetween(now.getTime(), date);
        String label = "";
        switch (day) {
            case 0:
                label = "今天 " + formatDate(date, "HH:mm");
                break;
            case 1:
                label = "明天 " + formatDate(date, "HH:mm");
                break;
            case 2:
                label = "后天 " + formatDate(date, "HH:mm");
                break;
            default:
                // Offsets below 0 or above 2 land here; calendar holds the same instant as date.
                label = formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm");
        }
        return label;
    }

    /**
     * Reads second-precision text; both empty input and an unparseable string give 0, which
     * formatMillis in turn renders as an empty string.
     */
    public static long parseToMillis(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return 0;
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * A null date or pattern, or any exception such as an invalid pattern letter, yields an empty
     * string.
     */
    public static String formatDate(Date date, String format) {
        if (date == null || format == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when the text does not match the pattern; formatRelativeDay tests for that
     * before using the result.
     */
    public static Date parseDate(String dateStr, String format) {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Counts calendar days by day-of-year numbers, ignoring time of day. Across years it adds 365
     * or 366 for each year from the start year up to, not including, the end year, by the
     * Gregorian leap rule, then the day-of-year difference. Example: 2023-12-31 to 2024-01-01
     * gives 365 + (1 - 365) = 1. Both callers pass the earlier date first.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bdate);
        int startDay = cal.get(Calendar.DAY_OF_YEAR);
        int endDay = calendar.get(Calendar.DAY_OF_YEAR);
        int startYear = cal.get(Calendar.YEAR);
        int endYear = calendar.get(Calendar.YEAR);
        if (startYear != endYear) {
            int timeDistance = 0;
            for (int i = startYear; i < endYear; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (endDay - startDay);
        } else {
            return endDay - startDay;
        }
    }

    /**
     * 转换秒为格式00:00:00的时间格式
     */
    public static String formatElapsed(long seconds) {
        // Whole days first, then the remainders. Example: 90061 s is 1 day with 3661 s left, so 1
        // h, 1 min, 1 s, shown as 1天01:01:01 (天 means day); the day part appears only from 86400 s
        // up.
        long days = seconds / (60 * 60 * 24);
        long hours = (seconds % (60 * 60 * 24)) / (60 * 60);
        long minutes = (seconds % (60 * 60)) / 60;
        long second = seconds % 60;
        if (days > 0) {
            return String.format("%d天%02d:%02d:%02d", days, hours, minutes, second);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, second);
        }
    }

    public static String formatDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Month and day without padding, joined by a dot, e.g. 5.1 for the first of May.
     */
    public static String formatMonthDay(Date date) {
        return new SimpleDateFormat("M.d").format(date);
    }

    /**
     * Same labelling as formatRelativeDayMinute but for second-precision input; an unparseable
     * string returns an empty string.
     */
    public static String formatRelativeDay(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return "";
        }
        calendar.setTime(date);
        Calendar now = Calendar.getInstance();
        int day = date.before(now.getTime()) ? -daysBetween(date, now.getTime()) : daysBetween(now.getTime(), date);
        String label = "";
        switch (day) {
            case 0:
                label = "今天 " + formatDate(date, "HH:mm");
                break;
            case 1:
                label = "明天 " + formatDate(date, "HH:mm");
                break;
            case 2:
                label = "后天 " + formatDate(date, "HH:mm");
                break;
            default:
                label = formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm");
        }
        return label;
    }

    /**
     * A zero timestamp counts as absent, matching the 0 that parseToMillis returns on failure.
     */
    public static String formatMillis(long times, String format) {
        if (times == 0 || format == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(format).format(new Date(times));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes milliseconds: under a minute it prints 00:SS, under an hour MM:SS, otherwise HH:MM:SS.
     * Examples: 5000 gives 00:05, 65000 gives 01:05, 3725000 gives 01:02:05.
     */
    public static String formatDuration(int duration) {
        StringBuilder sb = new StringBuilder();
        int second1 = 1000;
        int minute = 60 * second1;
        int hour = 60 * minute;
        if (duration < minute) {
            // Used only to choose the leading zero; the printed digits come from duration /
            // second1, which is the same value here.
            int second = (duration % minute) / second1;
            sb.append("00:");
            if (second < 10) {
                sb.append("0");
            }
            sb.append(duration / second1);
        } else if (duration < hour) {
            sb.append(padTwo((duration % hour) / minute));
            sb.append(":");
            sb.append(padTwo((duration % minute) / second1));
        } else {
            sb.append(padTwo(duration / hour));
            sb.append(":");
            sb.append(padTwo((duration % hour) / minute));
            sb.append(":");
            sb.append(padTwo((duration % minute) / second1));
        }
        return sb.toString();
    }

    /**
     * Zero and negative values become 00; 7 gives 07 and 123 keeps all digits.
     */
    public static String padTwo(int m) {
        if (m > 0) {
            return m < 10 ? "0" + m : "" + m;
        }
        return "00";
    }

    /**
     * Each pass moves the same calendar to the next day-of-week value counted from Monday and
     * snapshots it with getTime, so all seven Dates keep the input's time of day.
     */
    public static List<Date> weekDates(Date date) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int firstDayOfWeek = Calendar.MONDAY;
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        for (int day = 0; day < 7; day++) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + day);
            dates.add(calendar.getTime());
        }
        return dates;
    }

    /**
     * Null or empty text gives null without parsing, an empty or null pattern falls back to
     * yyyy-MM-dd HH:mm:ss, and any exception, including an invalid pattern, yields null.
     */
    public static Date parseDateOrDefault(String dateStr, String format) {
        Date date = null;
        if (dateStr != null && dateStr.length() != 0) {
            if (format == null || format.length() == 0) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            try {
                date = new SimpleDateFormat(format).parse(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

}
