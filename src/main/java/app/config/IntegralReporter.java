/*
 * Static helpers that report user activity to several backends: points tasks, cloud-count events,
 * resource access, device info, service visits, daily living, app opens and activities. Most
 * report methods build a parameter map, create a Retrofit API through RetrofitManager, run the
 * request on the io scheduler and either ignore failures or only print them. Content tracking
 * flows from trackContent to trackComment, then trackEvent, then sendCountEvent. On first use,
 * sendCountEvent initializes XYCloudCountManager and registers the unique-id request. Point tasks
 * flow from addIntegral to toHzParam to signedRequest, with a per-task cache in CacheRepository
 * deciding whether a request is sent, and a positive score gain is broadcast as
 * UpdateIntegralEvent. The static visitedIds and pendingIds sets are shared state: trackEvent
 * reads visitedIds, and the pending-id helpers read pendingIds.
 */
package app.config;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;
import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.UpdateIntegralEvent;
import com.dravator.basic.dao.model.others.O2OLoginExchangeData;
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;
import com.dravator.basic.dao.model.others.O2OLoginParams;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.DailyLivingParams;
import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams;
import com.dravator.basic.dao.model.params.main.ServiceVisitRecordParams;
import com.dravator.basic.dao.model.params.news.AddIntegralHZParam;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.client.count.UniqueIdCallback;
import com.dravator.client.count.UniqueIdRequest;
import com.dravator.client.count.XYCloudCountManager;

import app.login.UserManager;
import app.util.ToastUtils2;
import api.DeviceApi;
import api.ExchangeApi;
import api.NewsApi;
import api.ReportApi;
import app.data.CacheRepository;
import integral.IntegralKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 积分与云计数相关上报
 */
public class IntegralReporter {

    /**
     * Content ids marked through addVisitedId; the set is created lazily, and null counts as
     * empty. When no coin API flag is on, trackEvent reports only ids found here.
     */
    public static HashSet<String> visitedIds;
    /**
     * Ids held by addPendingId until removePendingId; the set is created lazily, and isPendingId
     * treats null as empty.
     */
    public static HashSet<String> pendingIds;

    /**
     * Awards the video task for the current user through addIntegral, using code hzVideo, which
     * becomes task id 3. param is the resource URL handed on to access reporting, and the returned
     * Disposable is null whenever addIntegral declines.
     */
    public static Disposable addVideoIntegral(Context context, String objectId, String param) {
        final AddIntegralParam integralParam = new AddIntegralParam();
        integralParam.setUserId(UserManager.getInstance().getUserId());
        integralParam.setContentId(objectId);
        integralParam.setCode("hzVideo");
        return addIntegral(context, integralParam, param);
    }

    /**
     * 设备信息上传
     */
    public static void reportDevice() {
        // Starts from BaseParam's map and adds the device id; the subscription is not kept, so the
        // caller cannot cancel the upload, and the response body is ignored.
        HashMap<String, String> params = new BaseParam().getMap();
        params.put("deviceId", DeviceInfo.getDeviceId());
        RetrofitManager.getInstance().create(DeviceApi.class)
                .reportDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, with no retry.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 上传服务访问记录
     */
    public static void reportServiceVisit(int type, String serviceRecordId) {
        // Besides this flag check, the request result and any error are discarded, so a failed
        // upload is silent.
        if (!AppConfig.isServiceVisitEnabled()) {
            return;
        }
        ServiceVisitRecordParams recordParams = new ServiceVisitRecordParams(type, serviceRecordId);
        RetrofitManager.getInstance().create(ReportApi.class)
                .reportServiceVisit(recordParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void result) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 上报云计数事件，未初始化时先初始化
     */
    public static void sendCountEvent(String event, HashMap<String, String> map) {
        // Cloud-count credentials and hosts are read from AppFeatureConfig on every call; without
        // both the app key and the transfer key, no event is sent and no initialization happens.
        String porderApiKey = AppFeatureConfig.getCloudCountAppKey();
        String porderApiSign = AppFeatureConfig.getCloudCountTransferKey();
        String porderRyBaseUrl = AppFeatureConfig.getCloudRyBaseUrl();
        String porderMkBaseUrl = AppFeatureConfig.getCloudMkBaseUrl();
        if (TextUtils.isEmpty(porderApiKey) || TextUtils.isEmpty(porderApiSign)) {
            return;
        }
        XYCloudCountManager xyCountManager = XYCloudCountManager.INSTANCE;
        // Initialization happens only while XYCloudCountManager reports itself uninitialized. It
        // runs SDK init and host setup, then picks API paths by precedence: any of coin API 3, new
        // coin, legacy coin or hz integral selects the v3 paths, else coin API 1, else coin API 2.
        // With none of these set, no paths are configured.
        if (!xyCountManager.isInit()) {
            xyCountManager.init(BaseApplication.instance(), porderApiKey, porderApiSign);
            xyCountManager.initApiHost(porderRyBaseUrl, porderMkBaseUrl);
            xyCountManager.setDebug(false);
            if (AppConfig.isCoinApi3Enabled() || AppConfig.isNewCoinEnabled() || AppConfig.isLegacyCoinEnabled() || AppConfig.isHzIntegralEnabled()) {
                xyCountManager.initApiPath("newCoinApi3/clapi/sdk/init", "newCoinLog3/sdk/log/acceptLog", "newCoinLog3/sdk/log/shop/acceptLog");
            } else {
                if (AppConfig.isCoinApi1Enabled()) {
                    xyCountManager.initApiPath("newCoinApi/clapi/sdk/init","newCoinLog/sdk/log/acceptLog","newCoinLog/sdk/log/shop/acceptLog");
                } else if (AppConfig.isCoinApi2Enabled()) {
                    xyCountManager.initApiPath("newCoinApi2/clapi/sdk/init","newCoinLog2/sdk/log/acceptLog","newCoinLog2/sdk/log/shop/acceptLog");
                }
            }

            // Registered only during first initialization, so the SDK can later ask for
            // login-exchange parameters.
            initUniqueIdRequest();
        }
        // A caller's map is modified in place: userId, and possibly eventType, are written into
        // it.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("userId", UserManager.getInstance().getUserId());
        // Under coin API 2 every event gets eventType shop; otherwise only maps without contentId
        // get it. For example, trackVideoView's goodsId map is tagged shop, while trackEvent's
        // contentId map gets no eventType.
        if (AppConfig.isCoinApi2Enabled()) {
            map.put("eventType", "shop");
        } else {
            if (!map.containsKey("contentId")) {
                map.put("eventType", "shop");
            }
        }
        xyCountManager.onEvent(event, map);
    }

    /**
     * 上传文章信息
     */
    public static void trackContent(String eventName, String contentId) {
        // Same as trackComment, with no comment author.
        trackComment(eventName, contentId, null);
    }

    /**
     * Tracks a content event with an optional comment author and no tally, by delegating to
     * trackEvent.
     */
    public static void trackComment(String eventName, String contentId, String commentUserId) {
        trackEvent(eventName, contentId, commentUserId, null);
    }

    /**
     * 将事件名转换后上报云计数
     */
    public static void trackEvent(String eventName, String contentId, final String commentUserId, final String tally) {
        // With no coin scheme enabled, events are sent only for content ids recorded through
        // addVisitedId; while visitedIds is still null, every such event is dropped.
        if (!AppConfig.isCoinApi1Enabled() && !AppConfig.isCoinApi2Enabled() && !AppConfig.isNewCoinEnabled() && !AppConfig.isCoinApi3Enabled() && !AppConfig.isHzIntegralEnabled()) {
            if (visitedIds == null || !visitedIds.contains(contentId)) {
                return;
            }
        }

        // Maps client event names to cloud-count names: read becomes visit and praise becomes
        // support, four names pass unchanged, and any other name ends the call without reporting.
        // eventName must not be null, since a switch on a null String throws NullPointerException.
        switch (eventName) {
            case "read":
                eventName = "visit";
                break;
            case "praise":
                eventName = "support";
                break;
            case "share":
            case "comment":
            case "commentSupport":
            case "view_video":
                break;
            default:
                return;
        }

        // An empty comment author or tally is left out of the map rather than sent as a blank
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        if (!TextUtils.isEmpty(commentUserId)) {
            map.put("commentUserId", commentUserId);
        }
        if (!TextUtils.isEmpty(tally)) {
            map.put("tally", tally);
        }
        sendCountEvent(eventName, map);
    }

    /**
     * 视频阅读
     */
    public static void trackVideoView(String goodsId) {
        // Under the new coin scheme, the view is handed to EventBus subscribers as an
        // AddIntegralEvent carrying the goods id, 0 and 102, instead of being sent as a
        // cloud-count event.
        if (AppConfig.isNewCoinEnabled()) {
            EventBus.getDefault().post(new AddIntegralEvent(goodsId, 0, 102));
        } else {
            // Keyed by goodsId rather than contentId, so sendCountEvent tags the event with
            // eventType shop.
            HashMap<String, String> map = new HashMap<>();
            map.put("goodsId", goodsId);
            sendCountEvent("view_video", map);
        }
    }

    public static void addPendingId(String id) {
        // The set is created on first add; adding the same id twice leaves a single entry.
        if (pendingIds == null) pendingIds = new HashSet<>();
        pendingIds.add(id);
    }

    /**
     * Returns false when no id has ever been added.
     */
    public static boolean isPendingId(String id) {
        return pendingIds != null && pendingIds.contains(id);
    }

    public static void removePendingId(String id) {
        if (pendingIds != null) pendingIds.remove(id);
    }

    /**
     * Makes this content reportable by trackEvent when no coin scheme is enabled.
     */
    public static void addVisitedId(String id) {
        if (visitedIds == null) visitedIds = new HashSet<>();
        visitedIds.add(id);
    }

    /**
     * Installs the request XYCloudCountManager uses to obtain login-exchange parameters;
     * sendCountEvent calls this during first initialization.
     */
    public static void initUniqueIdRequest() {
        XYCloudCountManager.INSTANCE.setUniqueIdRequest(new UniqueIdRequest() {
            @Override
            public void onRequest(UniqueIdCallback callback) {
                // For a logged-out user the callback is never answered, so the SDK receives no
                // parameters from this request.
                if (!UserManager.getInstance().isLoggedIn()) {
                    return;
                }

                // Exchange parameters carry the cloud-count app key, application integralshop and
                // the coins URL as the redirect.
                O2OLoginParams params = new O2OLoginParams();
                params.setAppKey(AppFeatureConfig.getCloudCountAppKey());
                params.setApplication("integralshop");
                params.setRyredirect(AppFeatureConfig.getCoinsUrl());

                // Subscription and delivery both stay on the io scheduler, so callback.onCall runs
                // off the main thread.
                RetrofitManager.getInstance().create(ExchangeApi.class)
                        .exchange(params.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<O2OLoginExchangeResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(O2OLoginExchangeResponse response) {
                                // The callback is invoked only for a successful response that
                                // carries non-null exchange data; any other outcome leaves it
                                // unanswered, and errors are only printed.
                                if (response == null || !response.isSuccess()) return;
                                O2OLoginExchangeData loginExchangeData = response.getMsg();
                                if (loginExchangeData == null) return;

                                // 回调所需参数
                                callback.onCall(loginExchangeData.getTimeStamp(), loginExchangeData.getParams());
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    /**
     * Awards the read task, task id 2, with no resource URL. The Disposable returned by
     * addIntegral is dropped, so the caller cannot cancel the delayed request.
     */
    public static void addReadIntegral(Context context, String objectId) {
        final AddIntegralParam integralParam = new AddIntegralParam();
        integralParam.setUserId(UserManager.getInstance().getUserId());
        integralParam.setContentId(objectId);
        integralParam.setCode("read");
        addIntegral(context, integralParam, null);
    }

    /**
     * Timer mapper that ignores the tick and emits the parameter, so the timer becomes a delayed
     * emission of the request data.
     */
    public static AddIntegralParam passParam(AddIntegralParam integralParam, Long delayVal) throws Exception {
        return integralParam;
    }

    /**
     * No-op error handler, so a failed access report is not routed to RxJava's global error
     * handler.
     */
    public static void onReportError(Throwable throwable) throws Exception {
    }

    /**
     * No-op success handler for reportResourceAccess.
     */
    public static void onReportSuccess(Void aVoid) throws Exception {
    }

    /**
     * Copies the content id as objectId and translates the string code into a numeric task id:
     * login 1, read 2, hzVideo 3, follow 4, share 5, comment 6, hzCollect 7, and 0 for any other
     * code. A null code throws NullPointerException in the switch.
     */
    public static AddIntegralHZParam toHzParam(AddIntegralParam integralParam) {
        final AddIntegralHZParam hzParam = new AddIntegralHZParam();
        hzParam.setObjectId(integralParam.getContentId());
        int taskId;
        switch (integralParam.getCode()) {
            case "login":
                taskId = 1;
                break;
            case "read":
                taskId = 2;
                break;
            case "comment":
                taskId = 6;
                break;
            case "hzVideo":
                taskId = 3;
                break;
            case "follow":
                taskId = 4;
                break;
            case "share":
                taskId = 5;
                break;
            case "hzCollect":
                taskId = 7;
                break;
            default:
                taskId = 0;
                break;
        }
        hzParam.setTaskId(taskId);
        return hzParam;
    }

    /**
     * 执行任务
     */
    public static Observable<BaseResponse3<AddIntegralHZResponse>> signedRequest(AddIntegralHZParam param) {
        // Stamps the current time in milliseconds; the same value is both signed and sent.
        param.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        StringBuilder builder = new StringBuilder();
        // The signed string puts objectId first except for task 1, then taskId and timeStamp. For
        // example, objectId a1, task 2 and time 1000 give objectId=a1&taskId=2&timeStamp=1000,
        // while task 1 at time 1000 gives taskId=1&timeStamp=1000.
        if (param.getTaskId() != 1) {
            builder.append("objectId=").append(param.getObjectId()).append("&");
        }

        builder.append("taskId=").append(param.getTaskId()).append("&").append("timeStamp=").append(param.getTimeStamp());

        RsaSigner rsaSigner = new RsaSigner();
        rsaSigner.setPrivateKey("YOUR_RSA_PRIVATE_KEY");

        // If signing throws, the trace is printed and the request still goes out with a null sign.
        String signStr = null;
        try {
            signStr = rsaSigner.sign(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.setSign(signStr);

        // The URL is the sign key from IntegralKeys.DEFAULT, and nothing is sent until the
        // returned Observable is subscribed.
        return RetrofitManager.getInstance().create(IntegralApi.class)
                .addIntegral(IntegralKeys.DEFAULT.getSignKey(), param);
    }

    /**
     * Reports that content was accessed at the given resource URL, on io threads, with results and
     * errors discarded; disposing the returned Disposable cancels the request.
     */
    public static Disposable reportResourceAccess(String objectId, String param) {
        ReportResourceAccessParams params = new ReportResourceAccessParams();
        params.setContentId(objectId);
        params.setResourceUrl(param);
        return RetrofitManager.getInstance().create(ReportApi.class).reportResourceAccess(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(IntegralReporter::onReportSuccess, IntegralReporter::onReportError);
    }

    public static void onTimerError(Throwable throwable) throws Exception {
    }

    public static void onTimerSubscribe(Disposable disposable) throws Exception {
    }

    public static Disposable reportResourceAccessDelayed(String objectId, String param) {
        // Returns null rather than a Disposable when either argument is empty, so callers must
        // null-check.
        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(param)) return null;
        // After five seconds, the map step starts the access report as its own subscription. That
        // report's Disposable is handed to onTimerSubscribe and ignored, so disposing the returned
        // Disposable cancels only a pending timer, not a report already started.
        return Observable.timer(5L, TimeUnit.SECONDS)
                .map(aLong -> reportAccessAfterDelay(objectId, param, aLong))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(IntegralReporter::onTimerSubscribe, IntegralReporter::onTimerError);
    }

    /**
     * Ignores the timer tick and starts the access report.
     */
    public static Disposable reportAccessAfterDelay(String objectId, String param, Long aLong) throws Exception {
        return reportResourceAccess(objectId, param);
    }

    /**
     * When integral tasks are off, returns null unless the code is hzVideo, which gets only the
     * delayed access report.
     */
    public static Disposable addIntegral(Context context, AddIntegralParam integralParam, String param) {
        if (!AppConfig.isIntegralTaskEnabled()) {
            if (TextUtils.equals("hzVideo", integralParam.getCode())) {
                return reportResourceAccessDelayed(integralParam.getContentId(), param);
            }
            return null;
        }

        // One-element array, so the flatMap lambda can record the task id for the success
        // consumer, which caches the response under that id.
        final int[] taskIds = new int[]{0};
        // 阅读和视频任务延时 5 秒后执行
        return (!TextUtils.equals("read", integralParam.getCode()) && !TextUtils.equals("hzVideo", integralParam.getCode())
                ? Observable.just(integralParam)
                : Observable.timer(5L, TimeUnit.SECONDS).map(aLong -> passParam(integralParam, aLong)))
                .map(new Function<AddIntegralParam, AddIntegralHZParam>() {
                    @Override
                    public AddIntegralHZParam apply(AddIntegralParam integralParam) throws Exception {
                        // Every task, delayed or not, also reports resource access with param;
                        // this is a separate subscription that disposing the returned Disposable
                        // does not stop.
                        reportResourceAccess(integralParam.getContentId(), param);
                        return toHzParam(integralParam);
                    }
                })
                .flatMap(new Function<AddIntegralHZParam, ObservableSource<BaseResponse3<AddIntegralHZResponse>>>() {
                    @Override
                    public ObservableSource<BaseResponse3<AddIntegralHZResponse>> apply(AddIntegralHZParam hzParam) throws Exception {
                        // Recorded before any request, so the consumer saves the response under
                        // the matching task id.
                        taskIds[0] = hzParam.getTaskId();
                        BaseResponse3<AddIntegralHZResponse> cache = new CacheRepository(context).getCachedHzIntegral(hzParam.getTaskId());
                        // The cache lookup is per task id. The skip branch applies only when the
                        // task id is 0 and the cached time's first ten characters match today's.
                        // There the inner test fails on task id 0, so nothing is emitted. Every
                        // other case sends a signed request.
                        if (hzParam.getTaskId() == 0 && cache != null && cache.getData() != null && !TextUtils.isEmpty(cache.getData().getTime())
                                && DateUtils2.getCurrentTime().substring(0, 10).equals(cache.getData().getTime().substring(0, 10))) {
                            // 缓存为当天记录
                            if (hzParam.getTaskId() != 0 && cache.status != 200002) {
                                return signedRequest(hzParam);
                            } else {
                                return Observable.empty();
                            }
                        } else {
                            // 数据需要刷新
                            return signedRequest(hzParam);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Consumer<BaseResponse3<AddIntegralHZResponse>>() {
                    @Override
                    public void accept(BaseResponse3<AddIntegralHZResponse> response) throws Exception {
                        // Every emitted response is cached under its task id, whether or not it
                        // succeeded, and that cache drives the next call's decision.
                        new CacheRepository(context).saveHzIntegral(taskIds[0], response);
                        // Points are announced only when the server reports a positive added
                        // score: EventBus receives the new available score, and a toast shows the
                        // server's message.
                        if (response.isSuccess()) {
                            AddIntegralHZResponse data = response.getData();
                            if (data == null) return;
                            if (data.getAddScore() > 0) {
                                // 更新积分
                                EventBus.getDefault().post(new UpdateIntegralEvent(data.getAvailableScore()));
                                // 展示成功提示
                                ToastUtils2.show(data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed task shows nothing and leaves the cache
                    // unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Records that the user opened a service app, sending BaseParam fields plus appId and userId;
     * failures are only printed.
     */
    public static void reportAppOpen(String applicationId) {
        final HashMap<String, String> map = new BaseParam().getMap();
        map.put("appId", applicationId);
        map.put("userId", UserManager.getInstance().getUserId());
        RetrofitManager.getInstance().create(NewsApi.class)
                .saveUserCommonServiceStats(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 上传日常生活记录
     */
    public static void reportDailyLiving(String id) {
        // Sends only when the daily-living flag is on and both the user id and the record id are
        // non-empty.
        if (!AppConfig.isDailyLivingEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId()) || TextUtils.isEmpty(id)) {
            return;
        }
        DailyLivingParams params = new DailyLivingParams(id);
        RetrofitManager.getInstance().create(ReportApi.class)
                .reportDailyLiving(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void result) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * 活动参与上报
     */
    public static void reportActivity(String activityId) {
        // Requires integral tasks enabled and a logged-in user, since the body carries the user's
        // m2oId.
        if (!AppConfig.isIntegralTaskEnabled()) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        // The same map goes to two endpoints: activityName holds the activity id, and m2oId
        // identifies the user.
        final HashMap<String, String> param = new HashMap<>();
        param.put("activityName", activityId);
        param.put("m2oId", UserManager.getInstance().getUserInfo().getM2oId());

        // The first call posts to the activity key URL, and only its response can update the score
        // and show a toast.
        RetrofitManager.getInstance().create(IntegralApi.class)
                .addActivityIntegral(IntegralKeys.DEFAULT.getActivityKey(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse3<AddIntegralHZResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse3<AddIntegralHZResponse> hzResponseBaseResponse) {
                        // Same success rule as addIntegral: only a positive added score triggers
                        // the update event and the toast.
                        if (hzResponseBaseResponse.isSuccess()) {
                            AddIntegralHZResponse data = hzResponseBaseResponse.getData();
                            if (data == null) return;
                            if (data.getAddScore() > 0) {
                                // 更新积分
                                EventBus.getDefault().post(new UpdateIntegralEvent(data.getAvailableScore()));
                                // 展示成功提示
                                ToastUtils2.show(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

        // The second call posts the same body to the add-integral key URL; its response and errors
        // are ignored.
        RetrofitManager.getInstance().create(IntegralApi.class)
                .addActivityIntegral(IntegralKeys.DEFAULT.getAddIntegralKey(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse3<AddIntegralHZResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse3<AddIntegralHZResponse> hzResponseBaseResponse) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public interface IntegralApi {
        // 执行任务
        @Headers("filterSignature:true")
        @POST
        Observable<BaseResponse3<AddIntegralHZResponse>> addIntegral(@Url String signKey, @Body AddIntegralHZParam param);

        /**
         * The body is declared as Object; reportActivity passes a HashMap of strings.
         */
        @Headers("filterSignature:true")
        @POST
        Observable<BaseResponse3<AddIntegralHZResponse>> addActivityIntegral(@Url String signKey, @Body Object param);

    }
}
