/*
 * Maps app URLs to analytics module, page and mini-app ids from a list fetched once over the
 * network, then starts or ends the matching views on the analytics.AnalyticsManager singleton. The
 * *WhenReady methods act at once when the list is present. Otherwise they queue a task on a
 * single-thread executor that runs fetchInfo, which issues the request on first use and blocks
 * until InfoSubscriber clears the loading flag. findTarget does the lookup. applyTarget and
 * applyModuleId also record the current ids in fields, so repeated calls for the same id start no
 * new view. Location results are stored as analytics properties.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.module_uar.statistic.xh.AnalyticsListInfo;

import io.reactivex.rxjava3.schedulers.Schedulers;
import api.AnalyticsService;
import location.LocationHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.store.LiveOrderStore;
import analytics.AnalyticsTarget;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计数据管理器
 */
public class AnalyticsManager {
    /**
     * Shared instance from getInstance(); volatile so the double-checked locking there publishes a
     * fully built object to other threads.
     */
    public static volatile AnalyticsManager instance;

    public final String logTag = "downloadAnalyticsInfo";
    /**
     * Id of the module whose view is open, written by applyTarget and applyModuleId and compared
     * there so the same view is not restarted.
     */
    public String moduleId = "";
    /**
     * Id of the page whose view is open; applyTarget compares it to decide whether to end the old
     * view and start a new one.
     */
    public String pageId = "";
    /**
     * Id of the mini-app whose view is open; only applyTarget writes it.
     */
    public String miniAppId = "";
    /**
     * URL passed when applyTarget started the mini-app view; clearMiniApp ends the view with this
     * same URL.
     */
    public String miniAppPath = "";
    /**
     * Fair single permit: each fetchInfo holds it while starting the request and waiting, so the
     * calls run one at a time.
     */
    public final Semaphore fetchPermit = new Semaphore(1, true); // 信号量控制同步
    /**
     * Runs runAfterLoad tasks one by one in submission order on one background thread, so a
     * blocking fetchInfo delays the tasks queued behind it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(); // 单线程池
    /**
     * True from the moment the request is issued until InfoSubscriber's onComplete or onError;
     * fetchInfo waits while it is set.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false); // 请求状态
    /**
     * Set by the first fetchInfo and never reset, so the list request is issued at most once per
     * instance.
     */
    public final AtomicBoolean started = new AtomicBoolean(false); // 请求状态
    /**
     * Outcome of the request, written by InfoSubscriber under monitor and read by the deferred
     * callbacks.
     */
    public boolean loaded = false; // 请求状态标志
    /**
     * Fetched list; stays null until a successful response arrives, and each *WhenReady method
     * uses null to decide whether to defer.
     */
    public AnalyticsListInfo analyticsInfo = null; // 存储结果
    /**
     * Guards the writes to loaded and analyticsInfo, and is the object fetchInfo waits on and
     * InfoSubscriber notifies.
     */
    public final Object monitor = new Object(); // 用于通知等待线程

    public AnalyticsManager() {
    }

    public static boolean isConfigured() {
        return !TextUtils.isEmpty("");
    }

    /**
     * Writes the flag that isFirstLaunch reads under the same key, where true is the default when
     * nothing is stored.
     */
    public static void setFirstLaunch(boolean isFirstLaunch) {
        new LiveOrderStore().putBoolean("key_is_first_launch", isFirstLaunch);
    }

    /**
     * 存储定位信息，方便上传
     *
     * @param addressInfo 地址
     */
    public static void saveLocation(AddressInfo addressInfo) {
        if (!isConfigured()) {
            return;
        }
        try {
            if (addressInfo != null) {
                String strProvince = addressInfo.getAddress();
                double latitude = addressInfo.getLatitude();
                double longitude = addressInfo.getLongitude();
                // The three properties are set in order; if one call throws, the exception is
                // printed and the later properties are skipped.
                analytics.AnalyticsManager.getInstance().setProperty("$location", strProvince);
                analytics.AnalyticsManager.getInstance().setProperty("$latitude", latitude);
                analytics.AnalyticsManager.getInstance().setProperty("$longitude", longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次安装启动时只记录标志，之后启动才请求定位
     *
     * @param listener 定位回调
     */
    public static void requestLocation(Context context, LocationCallback listener) {
        if (!isConfigured()) {
            return;
        }
        // On the first launch only the flag is flipped to false, so no location is requested until
        // a later launch.
        if (AnalyticsManager.isFirstLaunch()) {
            AnalyticsManager.setFirstLaunch(false);
        } else {
            if (LocationHelper.INSTANCE.hasLocationPermission(context)) {
                // Locating needs an Activity; with any other context nothing happens and the
                // listener is never called.
                if (context instanceof Activity) {
                    LocationHelper.INSTANCE.locateWithTag((Activity) context, "", (lat, lng, address) -> {
                        // A null address is dropped, so the listener only receives an address
                        // after it has been saved as properties.
                        if (address != null) {
                            AnalyticsManager.saveLocation(address);
                            if (listener != null) {
                                listener.onLocationResolved(address);
                            }
                        }
                        return null;
                    });
                }
            }
        }
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    public static boolean isFirstLaunch() {
        return new LiveOrderStore().getBoolean("key_is_first_launch", true);
    }

    /**
     * Acts only when the URL resolves to a mini-app target with a non-empty id; module and page
     * targets are ignored. With autoReportStat true it starts a view, otherwise setMiniAppPath
     * ends the view for that id and URL. The miniAppId and miniAppPath fields are not updated
     * here.
     */
    public final void applyMiniAppId(String miniAppUrl, boolean autoReportStat) {
        AnalyticsTarget analyticsTarget = findTarget(miniAppUrl);
        if (analyticsTarget == null) {
            return;
        }
        if (analyticsTarget.getType().equals("mini_app_id")) {
            String miniAppId = analyticsTarget.getId();
            if (!TextUtils.isEmpty(miniAppId)) {
                if (autoReportStat) {
                    boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_APP_PROGRAM", miniAppId);
                    analytics.AnalyticsManager.getInstance().startMiniAppView(miniAppId, miniAppUrl, shouldReport);
                } else {
                    setMiniAppPath(miniAppId, miniAppUrl);
                }
            }
        }
    }

    /**
     * The fields keep their values, so a later applyTarget with the same id starts no new view.
     */
    public void clearMiniApp() {
        if (!TextUtils.isEmpty(miniAppId)) {
            analytics.AnalyticsManager.getInstance().endMiniAppView(miniAppId, miniAppPath);
        }
    }

    /**
     * Restarts the view for the remembered moduleId, for example after clearModule(false) left the
     * field set.
     */
    public void restoreModule() {
        if (!TextUtils.isEmpty(moduleId)) {
            boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_MODULE", moduleId);
            analytics.AnalyticsManager.getInstance().startModuleView(moduleId, shouldReport);
        }
    }

    /**
     * With refresh true the library's module id is reset as well; the moduleId field itself is
     * left alone, so callers such as applyModuleId overwrite it afterwards.
     */
    public void clearModule(boolean refresh) {
        if (!TextUtils.isEmpty(moduleId)) {
            analytics.AnalyticsManager.getInstance().endModuleView(moduleId);
            if (refresh) {
                analytics.AnalyticsManager.getInstance().setModuleId("");
            }
        }
    }

    public void clearPage() {
        if (!TextUtils.isEmpty(pageId)) {
            analytics.AnalyticsManager.getInstance().endPageView(pageId);
        }
    }

    public void removePage(String pageId) {
        if (!isConfigured()) {
            return;
        }
        analytics.AnalyticsManager.getInstance().endPageView(pageId);
    }

    /**
     * Without the list, the apply is deferred to the executor and runs only if the fetch left
     * loaded true; after a failed fetch the URL is dropped without any call.
     */
    public void applyTargetWhenReady(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isConfigured()) {
            return;
        }
        if (analyticsInfo == null) {
            runAfterLoad((loaded, info) -> {
                if (loaded) {
                    applyTarget(url);
                }
            });
        } else {
            applyTarget(url);
        }
    }

    public void applyModuleWhenReady(String moduleUrl, boolean resetDataIfNotFind) {
        if (TextUtils.isEmpty(moduleUrl)) {
            return;
        }
        if (!isConfigured()) {
            return;
        }
        if (analyticsInfo == null) {
            runAfterLoad((success, info) -> {
                // Gated by the shared loaded field that InfoSubscriber sets, not by the callback
                // argument.
                if (loaded) {
                    applyModuleId(moduleUrl, resetDataIfNotFind);
                }
            });
        } else {
            applyModuleId(moduleUrl, resetDataIfNotFind);
        }
    }

    public void clearCurrent() {
        analytics.AnalyticsManager.getInstance().setModuleId("");
    }

    /**
     * Queues fetchInfo on the single-thread executor, so the callback runs on that background
     * thread, not on the caller's thread.
     */
    public void runAfterLoad(InfoCallback callback) {
        executor.submit(() -> fetchInfo(callback));
    }

    public void applyPageOrMiniAppWhenReady(String appUrl, boolean autoReportStat) {
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        if (!isConfigured()) {
            return;
        }
        if (analyticsInfo == null) {
            runAfterLoad((success, info) -> {
                if (loaded) {
                    applyPageOrMiniAppId(appUrl, autoReportStat);
                }
            });
        } else {
            applyPageOrMiniAppId(appUrl, autoReportStat);
        }
    }

    public void applyMiniAppWhenReady(String miniAppUrl, boolean autoReportStat) {
        if (TextUtils.isEmpty(miniAppUrl)) {
            return;
        }
        if (!isConfigured()) {
            return;
        }
        if (analyticsInfo == null) {
            runAfterLoad((success, info) -> {
                if (loaded) {
                    applyMiniAppId(miniAppUrl, autoReportStat);
                }
            });
        } else {
            applyMiniAppId(miniAppUrl, autoReportStat);
        }
    }

    /**
     * Ends the mini-app view for this id and URL on the analytics library.
     */
    public void setMiniAppPath(String miniAppId, String miniAppUrl) {
        if (!isConfigured()) {
            return;
        }
        analytics.AnalyticsManager.getInstance().endMiniAppView(miniAppId, miniAppUrl);
    }


    public String buildRequestUrl() {
        return String.format("", "");
    }

    /**
     * Matches page entries by name only, first match wins; returns null for an empty URL, a list
     * not yet loaded, or no match.
     */
    public String findPageId(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return null;
        }
        // Read once, so the loop works on one list even if InfoSubscriber replaces the field
        // meanwhile.
        AnalyticsListInfo info = analyticsInfo;
        if (info == null) {
            return null;
        }
        List<AnalyticsListInfo.ModuleBean> pageList = info.getPage();
        if (pageList == null || pageList.isEmpty()) {
            return null;
        }
        for (AnalyticsListInfo.ModuleBean pageInfo : pageList) {
            if (pageInfo == null) {
                continue;
            }
            if (!TextUtils.isEmpty(pageInfo.getName()) && appUrl.equals(pageInfo.getName())) {
                return pageInfo.getId();
            }
        }
        return null;
    }

    /**
     * Lookup order decides ties: modules by name, then pages by URL or name, then mini-apps by URL
     * or name, and the first match is returned. For example, a URL equal to both a module name and
     * a page URL yields a module_id target. Returns null if nothing matches or the list is not
     * loaded.
     */
    public AnalyticsTarget findTarget(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return null;
        }
        AnalyticsListInfo info = analyticsInfo;
        if (info == null) {
            return null;
        }
        List<AnalyticsListInfo.ModuleBean> moduleList = info.getModule();
        if (moduleList != null && !moduleList.isEmpty()) {
            for (AnalyticsListInfo.ModuleBean moduleInfo : moduleList) {
                if (moduleInfo == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(moduleInfo.getName()) && appUrl.equals(moduleInfo.getName())) {
                    return new AnalyticsTarget("module_id", moduleInfo.getId(), moduleInfo.getName());
                }
            }
        }

        List<AnalyticsListInfo.ModuleBean> pageList = info.getPage();
        if (pageList != null && !pageList.isEmpty()) {
            for (AnalyticsListInfo.ModuleBean pageInfo : pageList) {
                if (pageInfo == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(pageInfo.getUrl()) && appUrl.equals(pageInfo.getUrl())) {
                    return new AnalyticsTarget("page_id", pageInfo.getId(), pageInfo.getName());
                }
                if (pageInfo == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(pageInfo.getName()) && appUrl.equals(pageInfo.getName())) {
                    return new AnalyticsTarget("page_id", pageInfo.getId(), pageInfo.getName());
                }
            }
        }

        List<AnalyticsListInfo.ModuleBean> appList = info.getMiniApp();
        if (appList != null && !appList.isEmpty()) {
            for (AnalyticsListInfo.ModuleBean appInfo : appList) {
                if (appInfo == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(appInfo.getUrl()) && appUrl.equals(appInfo.getUrl())) {
                    return new AnalyticsTarget("mini_app_id", appInfo.getId(), appInfo.getName());
                }
                if (appInfo == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(appInfo.getName()) && appUrl.equals(appInfo.getName())) {
                    return new AnalyticsTarget("mini_app_id", appInfo.getId(), appInfo.getName());
                }
            }
        }
        return null;
    }

    /**
     * The callback is not called at all when the URL is empty, isConfigured() is false or a
     * deferred fetch failed; a loaded list with no match calls it with null.
     */
    public void findTargetAsync(String appUrl, TargetCallback callback) {
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        if (!isConfigured()) {
            return;
        }
        if (analyticsInfo == null) {
            runAfterLoad((success, info) -> {
                if (loaded) {
                    AnalyticsTarget analyticsTarget = findTarget(appUrl);
                    if (callback != null) {
                        callback.onTargetResolved(analyticsTarget);
                    }
                }
            });
        } else {
            AnalyticsTarget analyticsTarget = findTarget(appUrl);
            if (callback != null) {
                callback.onTargetResolved(analyticsTarget);
            }
        }
    }

    /**
     * Issues the list request on the first call only, then waits under monitor until loading is
     * cleared and reports loaded and analyticsInfo. Later calls skip the request and report the
     * stored result at once, so a failed first fetch keeps reporting false. An interruption or
     * exception reports false with null.
     */
    public final void fetchInfo(InfoCallback callback) {
        boolean acquired = false;
        try {
            fetchPermit.acquire();
            acquired = true;
            // started gates the request for the instance's lifetime; loading marks it in flight
            // for the wait below.
            if (started.compareAndSet(false, true)) {
                if (loading.compareAndSet(false, true)) {
                    String url = AnalyticsManager.getInstance().buildRequestUrl();
                    // The network call runs on the io scheduler and InfoSubscriber's callbacks on
                    // the main thread, so this executor thread only waits for it.
                    RetrofitManager.getInstance().create(AnalyticsService.class).getAnalyticsList(url)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InfoSubscriber(this));
                }
            }
            // The while loop re-checks loading after each wakeup, so a spurious wakeup does not
            // end the wait early.
            synchronized (monitor) {
                while (loading.get()) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException e) {
                        // 处理中断异常：通过回调报告失败，退出循环
                        if (callback != null) {
                            callback.onInfoLoaded(false, null);
                        }
                        return;
                    }
                }
                // 通知回调结果
                if (callback != null) {
                    // Runs while holding monitor, so InfoSubscriber cannot change the result until
                    // the callback returns.
                    callback.onInfoLoaded(loaded, analyticsInfo);
                }
            }
        } catch (InterruptedException e) {
            Log.e(logTag, "Interrupted during semaphore acquisition", e);
            if (callback != null) {
                callback.onInfoLoaded(false, null);
            }
        } catch (Exception e) {
            Log.e(logTag, "Exception occurred", e);
            if (callback != null) {
                callback.onInfoLoaded(false, null);
            }
        } finally {
            if (acquired) {
                // Released on every path, including the early return after an interrupt, so the
                // next queued fetchInfo can proceed.
                fetchPermit.release(); // 确保信号量释放
            }
        }
    }

    /**
     * For each target type it ends the previous view when the id changes, starts a view when the
     * id differs from the stored one, then stores the id. Example: moduleId A and target B:
     * clearModule(true) ends A, setModuleId(B), startModuleView(B), moduleId becomes B; target A
     * again starts nothing. An unmatched URL leaves all state unchanged.
     */
    public final void applyTarget(String targetUrl) {
        AnalyticsTarget analyticsTarget = findTarget(targetUrl);
        if (analyticsTarget == null) {
            return;
        }
        if (analyticsTarget.getType().equals("module_id")) {
            if (!TextUtils.isEmpty(moduleId) && !analyticsTarget.getId().equals(moduleId)) {
                clearModule(true);
            }
            // The library's module id is set on every call, even when the view is not restarted.
            analytics.AnalyticsManager.getInstance().setModuleId(analyticsTarget.getId());
            if (TextUtils.isEmpty(moduleId) || !analyticsTarget.getId().equals(moduleId)) {
                boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_MODULE", analyticsTarget.getId());
                analytics.AnalyticsManager.getInstance().startModuleView(analyticsTarget.getId(), shouldReport);
            }
            moduleId = analyticsTarget.getId();
        } else if (analyticsTarget.getType().equals("page_id")) {
            if (!TextUtils.isEmpty(pageId) && !analyticsTarget.getId().equals(pageId)) {
                clearPage();
            }
            if (TextUtils.isEmpty(pageId) || !analyticsTarget.getId().equals(pageId)) {
                boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_PAGE", analyticsTarget.getId());
                analytics.AnalyticsManager.getInstance().startPageView(analyticsTarget.getId(), shouldReport);
            }
            pageId = analyticsTarget.getId();
        } else if (analyticsTarget.getType().equals("mini_app_id")) {
            if (!TextUtils.isEmpty(miniAppId) && !analyticsTarget.getId().equals(miniAppId)) {
                clearMiniApp();
            }
            if (TextUtils.isEmpty(miniAppId) || !analyticsTarget.getId().equals(miniAppId)) {
                boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_APP_PROGRAM", analyticsTarget.getId());
                analytics.AnalyticsManager.getInstance().startMiniAppView(analyticsTarget.getId(), targetUrl, shouldReport);
            }
            miniAppId = analyticsTarget.getId();
            // Kept so clearMiniApp can end the view with the URL it was started with.
            miniAppPath = targetUrl;
        }
    }

    /**
     * Module-only variant of applyTarget; when the URL is unknown or resolves to a page or
     * mini-app and resetDataIfNotFind is true, it ends the current module view and empties
     * moduleId.
     */
    public final void applyModuleId(String moduleUrl, boolean resetDataIfNotFind) {
        AnalyticsTarget analyticsTarget = findTarget(moduleUrl);
        if (analyticsTarget != null) {
            if (analyticsTarget.getType().equals("module_id")) {
                if (!TextUtils.isEmpty(moduleId) && !analyticsTarget.getId().equals(moduleId)) {
                    clearModule(true);
                }
                analytics.AnalyticsManager.getInstance().setModuleId(analyticsTarget.getId());
                if (TextUtils.isEmpty(moduleId) || !analyticsTarget.getId().equals(moduleId)) {
                    boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_MODULE", analyticsTarget.getId());
                    analytics.AnalyticsManager.getInstance().startModuleView(analyticsTarget.getId(), shouldReport);
                }
                moduleId = analyticsTarget.getId();
            } else if (resetDataIfNotFind) {
                clearModule(true);
                moduleId = "";
            }
        } else if (resetDataIfNotFind) {
            clearModule(true);
            moduleId = "";
        }
    }

    /**
     * Unlike applyTarget, this neither ends earlier views nor updates the stored ids; with
     * autoReportStat false a mini-app view is ended via setMiniAppPath and a page view via
     * removePage.
     */
    public final void applyPageOrMiniAppId(String appUrl, boolean autoReportStat) {
        AnalyticsTarget analyticsTarget = findTarget(appUrl);
        if (analyticsTarget == null) {
            return;
        }
        if (analyticsTarget.getType().equals("mini_app_id")) {
            String miniAppId = analyticsTarget.getId();
            if (!TextUtils.isEmpty(miniAppId)) {
                if (autoReportStat) {
                    boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_APP_PROGRAM", miniAppId);
                    analytics.AnalyticsManager.getInstance().startMiniAppView(miniAppId, appUrl, shouldReport);
                } else {
                    setMiniAppPath(miniAppId, appUrl);
                }
            }
        } else if (analyticsTarget.getType().equals("page_id")) {
            String pageId = analyticsTarget.getId();
            if (!TextUtils.isEmpty(pageId)) {
                if (autoReportStat) {
                    boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_PAGE", pageId);
                    analytics.AnalyticsManager.getInstance().startPageView(pageId, shouldReport);
                } else {
                    removePage(pageId);
                }
            }
        }
    }

    /**
     * Works like applyPageOrMiniAppId but takes an already resolved target and passes its name as
     * the URL to startMiniAppView and setMiniAppPath.
     */
    public void applyParsedTarget(AnalyticsTarget analyticsTarget, boolean autoReportStat) {
        if (analyticsTarget != null) {
            String appUrl = analyticsTarget.getName();
            if (analyticsTarget.getType().equals("mini_app_id")) {
                String miniAppId = analyticsTarget.getId();
                if (!TextUtils.isEmpty(miniAppId)) {
                    if (autoReportStat) {
                        boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_APP_PROGRAM", miniAppId);
                        analytics.AnalyticsManager.getInstance().startMiniAppView(miniAppId, appUrl, shouldReport);
                    } else {
                        setMiniAppPath(miniAppId, appUrl);
                    }
                }
            } else if (analyticsTarget.getType().equals("page_id")) {
                String pageId = analyticsTarget.getId();
                if (!TextUtils.isEmpty(pageId)) {
                    if (autoReportStat) {
                        boolean shouldReport = AnalyticsCacheUtils.shouldReport("TYPE_PAGE", pageId);
                        analytics.AnalyticsManager.getInstance().startPageView(pageId, shouldReport);
                    } else {
                        removePage(pageId);
                    }
                }
            }
        }
    }

    /**
     * Receives the fetch outcome on the executor thread; success is false with null info after an
     * interruption or error.
     */
    public interface InfoCallback {
        void onInfoLoaded(boolean success, AnalyticsListInfo info);
    }


    public interface TargetCallback {
        void onTargetResolved(AnalyticsTarget analyticsTarget);
    }

    /**
     * 定位回调
     */
    public interface LocationCallback {
        void onLocationResolved(AddressInfo info);
    }
}
