/*
 * Keeps in memory the pages a user stayed on, shared, commented on and praised, held by one shared
 * instance. Every stay-style method passes to recordPageStay, which stores the URL with the
 * milliseconds elapsed since the given enter time. The comment and praise aliases pass to their
 * own recorders in the same way. Recording methods are synchronized on the instance, so appends
 * from several threads don't interleave. Only the stays can be read back, as a snapshot copy.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stay time of web pages, recorded when a page closes.
 */
public class AnalyticsReporter {

    /**
     * Built eagerly; getInstance always returns this one object.
     */
    private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();
    /**
     * Each entry is {url, Long duration}: the url at index 0 and the milliseconds at index 1.
     */
    private final List<Object[]> stays = new ArrayList<>();
    private final List<String[]> shares = new ArrayList<>();
    private final List<String[]> comments = new ArrayList<>();
    private final List<String> praises = new ArrayList<>();

    public static AnalyticsReporter getInstance() {
        return INSTANCE;
    }

    /** Whether stays and watch times are recorded: always. */
    public boolean isEnabled() {
        return true;
    }

    public synchronized void recordPageStay(String url, long enterTime) {
        // Duration is measured when this is called: an enterTime of 1000 recorded at 4500 stores
        // 3500. An enterTime in the future gives a negative value, which is stored as is.
        stays.add(new Object[]{url, System.currentTimeMillis() - enterTime});
    }

    public void recordDuration(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void reportDuration(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void reportPageDuration(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void reportPageStay(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void reportStay(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void reportReadTime(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void reportWatchTime(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void trackPageEnd(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    public void trackPageExit(String url, long enterTime) {
        recordPageStay(url, enterTime);
    }

    /** A share of a page to a platform. */
    public synchronized void report(String url, String platform) {
        shares.add(new String[]{url, platform});
    }

    /** A comment posted on a page. */
    public synchronized void reportComment(String url, String content) {
        comments.add(new String[]{url, content});
    }

    public void recordComment(String url, String content) {
        reportComment(url, content);
    }

    /** A page the user praised. */
    public synchronized void reportUrl(String url) {
        praises.add(url);
    }

    public void reportPraise(String url) {
        reportUrl(url);
    }

    public void recordPraise(String url) {
        reportUrl(url);
    }

    public void trackPraise(String url) {
        reportUrl(url);
    }

    public void recordUrl(String url) {
        reportUrl(url);
    }

    public synchronized List<Object[]> getStays() {
        // A copy is returned so callers can iterate while other threads keep recording; the entry
        // arrays inside are shared with the live list.
        return new ArrayList<>(stays);
    }
}
