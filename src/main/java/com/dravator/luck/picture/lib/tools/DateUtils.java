package com.dravator.luck.picture.lib.tools;

import java.util.Locale;

/**
 * Times of picked media as the picker shows them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** A duration in milliseconds as minutes and seconds, e.g. 83000 gives "01:23". */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
