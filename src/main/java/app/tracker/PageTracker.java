/*
 * Records page-tracking calls as one-line text entries in a shared static list and logs each under
 * the "PageTracker" tag. Static methods cover page views, page ends, durations, page changes,
 * events, labels and the user. Instance methods on the singleton track the current module and page
 * start and end by id. AnalyticsItem starts and ends go to ContentTracker instead of being
 * recorded here. requestLocation reads only the cached address from LocationHelper.
 */
package app.tracker;

import android.app.Activity;
import android.util.Log;

import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.analytics.ContentTracker;
import app.model.AnalyticsItem;
import java.util.ArrayList;
import java.util.List;

import location.LocationHelper;

/**
 * Page statistics: records page views, page starts/ends, events and labels in order (readable
 * through {@link #getRecords()}) and logs each one.
 */
public class PageTracker {

    public interface LocationCallback {
        void onLocation(AddressInfo addressInfo);
    }

    private static final PageTracker INSTANCE = new PageTracker();
    /**
     * Shared by every call and never cleared here; getRecords hands out this same list, so callers
     * see later entries and can change it.
     */
    private static final List<String> records = new ArrayList<>();

    private String pageName;
    private String currentModule;

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public static List<String> getRecords() {
        return records;
    }

    private static void record(String what) {
        records.add(what);
        Log.d("PageTracker", what);
    }

    /**
     * Renders a page as "id|title|url", or "null" when the bean is absent; e.g. id 7, title
     * "Home", url "/h" gives "7|Home|/h".
     */
    private static String page(PageInfoBean bean) {
        return bean == null ? "null" : bean.id + "|" + bean.title + "|" + bean.url;
    }

    public static void start() {
        record("start");
    }

    public static void delayedInit() {
        record("delayedInit");
    }

    public static void track(PageInfoBean bean) {
        record("page " + page(bean));
    }

    public static void trackWithFlag(boolean active, PageInfoBean bean) {
        record("page " + active + " " + page(bean));
    }

    public static void trackEnd(PageInfoBean bean) {
        record("pageEnd " + page(bean));
    }

    public static void trackDuration(PageInfoBean bean, double startAt, double seconds) {
        record("duration " + page(bean) + " " + startAt + " " + seconds);
    }

    /**
     * Unlike track, a null bean is skipped rather than recorded as "page null".
     */
    public static void trackIfNeeded(PageInfoBean bean) {
        if (bean != null) {
            record("page " + page(bean));
        }
    }

    public static void change(PageInfoBean oldPage, PageInfoBean newPage) {
        record("change " + page(oldPage) + " -> " + page(newPage));
    }

    public static void event(boolean flag, int eventType, String content) {
        record("event " + flag + " " + eventType + " " + content);
    }

    public static void label(String labelName) {
        record("label " + labelName);
    }

    public static void setUser(String id, String username, String phone, int sex) {
        // Only id and username reach the record; phone and sex are not written.
        record("user " + id + " " + username);
    }

    /** Calls back with the last known address, if any. */
    public static void requestLocation(Activity activity, LocationCallback callback) {
        // Uses only the cached address, so the callback never fires when none is cached; no new
        // lookup is started.
        AddressInfo info = LocationHelper.INSTANCE.loadCachedAddress();
        if (info != null) {
            callback.onLocation(info);
        }
    }

    public void setPageName(String name) {
        pageName = name;
    }

    public void clearCurrent() {
        currentModule = null;
    }

    /**
     * Stores the module whether or not ready is true; ready only goes into the record.
     */
    public void applyModuleWhenReady(String module, boolean ready) {
        currentModule = module;
        record("module " + module + " " + ready);
    }

    public void trackPageStart(String pageId, boolean cache) {
        record("pageStart " + pageId + " " + cache);
    }

    public void trackPageEnd(String pageId) {
        record("pageEnd " + pageId);
    }

    /**
     * Forwarded to ContentTracker and not written to the records list.
     */
    public void onPageStart(AnalyticsItem item) {
        ContentTracker.getInstance().trackItemStart(item);
    }

    public void onPageEnd(AnalyticsItem item) {
        ContentTracker.getInstance().trackItemEnd(item);
    }
}
