/*
 * Presenter for the main screen. It sends app-start, statistics, integral (points), config,
 * splash-ad, web-style and pop-up news requests, and it handles their replies. Most calls go
 * through the inherited request(...) with a logic class. Replies come back in handleSuccessReply
 * or handleError, which pick a branch by comparing the logic class name. Shared state lives in
 * SharedPreferences, the CacheRepository and the Room media-follow table. A pending 10-second
 * integral timer is kept so that destroy can cancel it.
 */
package com.dravator.basic.dao.presenter.main;

import app.config.AppConfig;
import app.config.DateUtils2;
import app.config.IntegralReporter;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import data.CacheKeys;
import app.data.CacheRepository;
import app.login.UserManager;
import app.util.AppContextHolder;
import app.util.FileDownloader;
import app.util.FileUtils;
import app.util.LogUtils;
import util.ManifestUtils;
import app.util.SpUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.InteractiveTopicsService;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.logic.main.BatchDownloadLogic;
import com.dravator.basic.dao.logic.main.OpenAppLogic;
import com.dravator.basic.dao.logic.main.RequestAppConfigLogic;
import com.dravator.basic.dao.logic.main.RequestRunTypeJsonLogic;
import com.dravator.basic.dao.logic.main.RequestSplashADLogic;
import com.dravator.basic.dao.logic.main.WebStyleVersionLogic;
import com.dravator.basic.dao.logic.news.AddIntegralResultLogic;
import com.dravator.basic.dao.logic.news.AddPraiseCountLogic;
import com.dravator.basic.dao.logic.news.AddReadCountLogic;
import com.dravator.basic.dao.logic.news.AddShareCountLogic;
import com.dravator.basic.dao.logic.news.GetPraisedCollectedNewsLogic;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.logic.politics.AddContentVisitLogic;
import com.dravator.basic.dao.logic.subscribe.UserFollowListLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.OpenAppParams;
import com.dravator.basic.dao.model.params.main.OpenAppRecordParams;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddPraiseCountParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.politics.AddContentVisitParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.config.AppConfigBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.AuxiliaryData;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.main.WebStyleVersionResult;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.PopNewsBean;
import com.dravator.basic.dao.model.response.subscribe.UserFollowListResponse;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;
import com.dravator.client.ClientUtils;

import api.NewsApi;
import api.StatisticApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class MainActivityPresenter extends BasePresenter<MainActivityWrapper.View> implements MainActivityWrapper.Presenter {

    /**
     * Cache for the per-code integral replies, the splash-ad result and the follow-list "already
     * fetched" marker; it is built once from the presenter's context.
     */
    private CacheRepository localDataManager;

    /**
     * Holds only the most recently started 10-second integral timer. Each deferred read or video
     * integral replaces it, so destroy cancels the latest pending one.
     */
    private Disposable statisticDisposable;

    public MainActivityPresenter(Context context, MainActivityWrapper.View mView) {
        super(context, mView);
        localDataManager = new CacheRepository(context);
    }

    @Override
    public void requestAppConfig() {
        request(RequestAppConfigLogic.class);
    }

    @Override
    public void requestSiteInfo() {
    }

    @Override
    public void setOpenApp() {
        // The open-app record carries the app version name, the "UMENG_CHANNEL" manifest meta-data
        // value as the market, and the device brand.
        OpenAppParams openAppParams = new OpenAppParams();
        openAppParams.setVersion(AppContextHolder.getVersionName(context));
        openAppParams.setMarket(ManifestUtils.getMetaData("UMENG_CHANNEL"));
        openAppParams.setBrand(Build.BRAND);
        request(openAppParams, OpenAppLogic.class);
    }

    @Override
    public void addContentVisit(AddContentVisitParams params) {
        request(params, AddContentVisitLogic.class);
    }

    @Override
    public void openStatistic() {
        // A stored device number of 0 (also the default when nothing is saved) means the server
        // has not yet assigned one, so the else branch fetches it first.
        int deviceId = SpUtils.getInt(context, "KEY_DEVICE_NO", 0);
        Observable<Void> observable;
        if (deviceId != 0) {
            OpenAppRecordParams recordParams = new OpenAppRecordParams(String.valueOf(deviceId));
            observable = RetrofitManager.getInstance().create(StatisticApi.class).recordOpenApp(recordParams.getMap()).subscribeOn(Schedulers.io());

        } else {

            // First-run path: fetch the auxiliary data, save its id as the device number so later
            // launches take the short path, then record the open with that id.
            observable = RetrofitManager.getInstance().create(StatisticApi.class)
                    .getAuxiliaryData(new BaseParam().getMap())
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<AuxiliaryData, ObservableSource<Void>>() {
                        @Override
                        public ObservableSource<Void> apply(AuxiliaryData auxiliaryData) throws Exception {
                            // A null body yields a source that only completes, so the chain ends
                            // with no open record and no device number saved.
                            if (auxiliaryData == null) {
                                //没有设备信息时直接结束
                                return Observer::onComplete;
                            } else {
                                SpUtils.putInt(context, "KEY_DEVICE_NO", auxiliaryData.getId());
                                OpenAppRecordParams recordParams = new OpenAppRecordParams(String.valueOf(auxiliaryData.getId()));
                                return RetrofitManager.getInstance().create(StatisticApi.class)
                                        .recordOpenApp(recordParams.getMap()).subscribeOn(Schedulers.io());
                            }
                        }
                    }).subscribeOn(Schedulers.io());
        }

        // Results and errors are ignored. The subscription is tied to the view's lifecycle so it
        // is dropped with the screen.
        observable.observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<Void>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Void result) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only "read" and "view_video" codes can be deferred, and only when delayed read integral is
     * on and the content id is still pending in IntegralReporter. For example, code "read" with
     * delayed mode on and a pending id starts the timer; delayed mode off turns both flags false.
     */
    @Override
    public void addIntegral(AddIntegralParam params) {
        boolean read = TextUtils.equals("read", params.getCode());
        boolean video = TextUtils.equals("view_video", params.getCode());
        if (AppConfig.isReadIntegralDelayed()) {
            read = read && IntegralReporter.isPendingId(params.getContentId());
        } else {
            read = false;
        }
        if (AppConfig.isReadIntegralDelayed()) {
            video = video && IntegralReporter.isPendingId(params.getContentId());
        } else {
            video = false;
        }
        // The pending check is repeated after the delay because the id may have been reported in
        // the meantime. If it is no longer pending, nothing is sent.
        if (read) {
            //看完10秒才计数
            statisticDisposable = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        //重新检查是否已经统计
                        if (IntegralReporter.isPendingId(params.getContentId())) {
                            addIntegralAndXYCloud(params);
                        }
                    });
        } else if (video) {
            //看完10秒才计数
            statisticDisposable = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        //重新检查是否已经统计
                        if (IntegralReporter.isPendingId(params.getContentId())) {
                            addIntegralAndXYCloud(params);
                        }
                    });
        } else {
            // In external integral mode the points go through IntegralReporter with a null
            // callback, and the codes "read" and "hzVideo" are skipped here. Otherwise the local
            // cloud-plus-server path is used at once.
            if (AppConfig.isExternalIntegralMode()) {
                if (!TextUtils.equals("read", params.getCode()) && !TextUtils.equals("hzVideo", params.getCode())) {
                    IntegralReporter.addIntegral(context, params, null);
                }
            } else {
                addIntegralAndXYCloud(params);
            }
        }

    }

    /**
     * Reports the action to the cloud client, then to an IntegralReporter tracker chosen by code,
     * then may ask the server for the integral result. onlyAddIntegral repeats this without the
     * tracker step.
     */
    private void addIntegralAndXYCloud(AddIntegralParam params) {
        String userId = UserManager.getInstance().getUserId();
        String contentId = params.getContentId();
        String code = params.getCode();
        String nodeId = "";
        String columnId = "";
        String name = "";
        boolean status = false;
        if (!TextUtils.equals("news-cloud.example", "news-cloud.example")) {
            status = true;
        }
        ClientUtils.addIntegralCloud(userId, contentId, code, nodeId, columnId, name, status);
        // "read" tracking also sends the tally, "commentSupport" sends the commented user's id,
        // and every other code goes through the plain content tracker.
        if (TextUtils.equals(params.getCode(), "read")) {
            IntegralReporter.trackEvent(code, contentId, null, params.getTally());
        } else if (TextUtils.equals(params.getCode(), "commentSupport")) {
            IntegralReporter.trackComment(code, contentId, params.getCommentUserId());
        } else {
            IntegralReporter.trackContent(code, contentId);
        }
        // The server result is requested only for users with a phone and id. It is also gated by
        // the reply cached for this code: there must be no cached reply or time, a different day,
        // or the same day with power 1.
        if (UserManager.getInstance().hasPhoneAndId()) {
            AddIntegralResponse integralResult = localDataManager.getIntegralResponse(params.getCode());
            if (integralResult == null || TextUtils.isEmpty(integralResult.getTime())) {
                request(params, AddIntegralResultLogic.class);
            } else if (!DateUtils2.getCurrentDateTime().substring(0, 10).equals(integralResult.getTime().substring(0, 10))) {
                request(params, AddIntegralResultLogic.class);
            } else {
                // Same day as the cached reply: request again only when its power is 1. For
                // example, a same-day reply with power 0 sends no request.
                if (integralResult.getPower() == 1) {
                    request(params, AddIntegralResultLogic.class);
                }
            }
        }
    }

    /**
     * Same cloud report and cached daily gate as addIntegralAndXYCloud, but without the
     * IntegralReporter event tracking step.
     */
    public void onlyAddIntegral(AddIntegralParam params) {
        String userId = UserManager.getInstance().getUserId();
        String contentId = params.getContentId();
        String code = params.getCode();
        String nodeId = "";
        String columnId = "";
        String name = "";
        boolean status = false;
        if (!TextUtils.equals("news-cloud.example", "news-cloud.example")) {
            status = true;
        }
        ClientUtils.addIntegralCloud(userId, contentId, code, nodeId, columnId, name, status);
        if (UserManager.getInstance().hasPhoneAndId()) {
            AddIntegralResponse integralResult = localDataManager.getIntegralResponse(params.getCode());
            if (integralResult == null || TextUtils.isEmpty(integralResult.getTime())) {
                request(params, AddIntegralResultLogic.class);
            } else if (!DateUtils2.getCurrentDateTime().substring(0, 10).equals(integralResult.getTime().substring(0, 10))) {
                request(params, AddIntegralResultLogic.class);
            } else {
                if (integralResult.getPower() == 1) {
                    request(params, AddIntegralResultLogic.class);
                }
            }
        }
    }

    @Override
    public void setWebStyle() {
        request(WebStyleVersionLogic.class);
    }

    /**
     * App-config failures are only logged, and showToast picks which message. Every other failed
     * logic is forwarded to the view.
     */
    @Override
    public void handleError(boolean showToast, final String requestLogic, int responseCode, String errorMessage) {
        if (RequestAppConfigLogic.class.getName().equals(requestLogic)) {
            if (showToast) {
                LogUtils.error("", "AppTheme result is not  _success");
            } else {
                LogUtils.error("", "AppTheme result is null");
            }
        } else {
            mView.handleError(showToast, requestLogic, responseCode, errorMessage);
        }
    }

    /**
     * Dispatches on the logic class name carried with the reply. The cast in each branch assumes
     * the reply type that logic produces.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(final String requestLogic, T reply, P paramsData) {
        if (AddShareCountLogic.class.getName().equalsIgnoreCase(requestLogic)) {
            LogUtils.debug("result:" + reply.status);
        } else if (AddPraiseCountLogic.class.getName().equalsIgnoreCase(requestLogic)) {
            LogUtils.debug("result:" + reply.status);
        } else if (AddContentVisitLogic.class.getName().equalsIgnoreCase(requestLogic)) {
            LogUtils.debug("result:" + reply.status);
        } else if (RequestAppConfigLogic.class.getName().equals(requestLogic)) {
            AppConfigBean appConfigBean = (AppConfigBean) reply;
            downLoadNavIcon(appConfigBean);
        } else if (PopNewsLogic.class.getName().equals(requestLogic)) {
            PopNewsBean popNewsBean = (PopNewsBean) reply;
            // An empty list, or no item whose time window contains now, falls through to the error
            // call below with the reply's own code and response text.
            if (popNewsBean.getData() != null && popNewsBean.getData().size() > 0) {
                PopDataBean popDataBean = getPopNewsBean(popNewsBean);
                if (popDataBean != null) {
                    mView.handlePopNews(popDataBean);
                    return;
                }
            }
            mView.handleError(true, requestLogic, reply._responseCode, reply._response);

        } else if (AddIntegralResultLogic.class.getName().equals(requestLogic)) {
            AddIntegralResponse addIntegralResponse = (AddIntegralResponse) reply;
            mView.handleAddIntegral(addIntegralResponse);
        } else if (TextUtils.equals(UserInfoLogic.class.getName(), requestLogic)) {
            UserInfoBean userInfoBean = (UserInfoBean) reply;
            mView.handleUserInfo(userInfoBean);
        } else if (RequestSplashADLogic.class.getName().equals(requestLogic)) {
            SplashADResult splashADResult = (SplashADResult) reply;
            localDataManager.saveSplashAd(AppThemeInstance.getInstance().getSiteId(), splashADResult);

            if (!TextUtils.isEmpty(splashADResult.getActiveIcon())) {
                BaseApplication.instance().setIconName(splashADResult.getActiveIcon());
            }
            List<SplashADBean> videoList = splashADResult.getVideoList();
            List<SplashADBean> picList = splashADResult.getPicList();
            // Videos take priority: only the first video is downloaded, and pictures are skipped.
            // With no videos, every picture not already in the download directory is fetched.
            if (videoList != null && !videoList.isEmpty()) {
                String filePath = videoList.get(0).getPath();
                if (!FileDownloader.isFileExists(filePath, FileUtils.getDownloadDir())) {
                    FileDownloader.getInstance().download(filePath, FileUtils.getDownloadDir(), null);
                }
            } else if (picList != null && !picList.isEmpty()) {
                for (int i = 0; i < picList.size(); i++) {
                    String filePath = picList.get(i).getPath();
                    if (!FileDownloader.isFileExists(filePath, FileUtils.getDownloadDir())) {
                        FileDownloader.getInstance().download(filePath, FileUtils.getDownloadDir(), null);
                    }
                }
            }
        } else if (RequestRunTypeJsonLogic.class.getName().equals(requestLogic)) {
            // The run-type reply's success flag sets the news intercept property directly.
            AppThemeInstance.getInstance().setInterceptNewsProperty(reply._success);
        } else if (WebStyleVersionLogic.class.getName().equals(requestLogic)) {
            WebStyleVersionResult webStyleVersionResult = (WebStyleVersionResult) reply;
            String cacheWebStyleVersion = SpUtils.getString(context, "KEY_WEBSTYLE_CODE" + AppContextHolder.getContext().getPackageName(), "1.0.0");
            // The server version is compared with plain String.compareTo against the stored value,
            // which defaults to "1.0.0". For example, "1.0.1" sorts after it, so the view is told
            // and the new version is saved.
            if (!TextUtils.isEmpty(cacheWebStyleVersion) && webStyleVersionResult.getV().compareTo(cacheWebStyleVersion) > 0) {
                if (mView != null) {
                    mView.handleWebStyle(true);
                }
                SpUtils.putString(context, "KEY_WEBSTYLE_CODE" + AppContextHolder.getContext().getPackageName(), webStyleVersionResult.getV());
            }
        } else if (TextUtils.equals(requestLogic, UserFollowListLogic.class.getName())) {
            // The cache key is marked before the body is checked, so even an empty follow list
            // stops userLocalData from fetching it again.
            localDataManager.markKeyCached(CacheKeys.FOLLOW_LIST_KEY);
            if (reply instanceof UserFollowListResponse) {
                List<String> dataList = ((UserFollowListResponse) reply).getList();
                if (dataList != null && !dataList.isEmpty()) {
                    List<MediaFollowData> cacheList = new ArrayList<>();
                    // Each followed media code becomes one MediaFollowData row, and all rows are
                    // inserted in a single batch.
                    for (String followMediaCode : dataList) {
                        cacheList.add(new MediaFollowData(followMediaCode));
                    }
                    AppDataBase.getInstance(context).getMediaFollowDao().insertAll(cacheList);
                }
            }
            // The view is notified only for a successful reply. The cache marker and any inserted
            // rows remain either way.
            if (reply.isSuccess()) {
                mView.handleUserFollowList();
            }
        }
    }

    @Override
    public void requestAppAd(String materialUrl) {
        RequestSplashADParam requestSplashADParam = new RequestSplashADParam();
        requestSplashADParam.setJsonUrl(materialUrl);
        request(requestSplashADParam, RequestSplashADLogic.class);
    }

    @Override
    public void userInfo(final UserInfoParams params) {
        request(params, UserInfoLogic.class);
    }

    /**
     * This uses a new CacheRepository from the application context rather than the field.
     */
    @Override
    public void userLocalData(boolean refresh) {
        //缓存用户关注媒体列表
        CacheRepository localDataManager = new CacheRepository(AppContextHolder.getContext());
        // Logged in: fetch the follow list once, until its cache key exists. Logged out: clear the
        // key and the follow table, then notify the view so it can reset.
        if (UserManager.getInstance().isLoggedIn()) {
            if (!localDataManager.hasKey(CacheKeys.FOLLOW_LIST_KEY)) {
                request(new CommonParams(), UserFollowListLogic.class);
            }
        } else {
            localDataManager.removeValue(CacheKeys.FOLLOW_LIST_KEY);
            AppDataBase.getInstance(context).getMediaFollowDao().deleteAll();
            if (mView != null) {
                mView.handleUserFollowList();
            }

        }
        // Refresh forces the praised and collected news request. Otherwise it runs only when that
        // cache key is missing.
        if (refresh) {
            getPraisedCollectedNews(new CommonParams());
        } else {
            if (!localDataManager.hasKey(CacheKeys.PRAISED_NEWS_KEY)) {
                getPraisedCollectedNews(new CommonParams());
            }
        }

        // The interactive topics service is looked up through ARouter and may be absent. When
        // present, it is enabled only on a refresh.
        InteractiveTopicsService service = ARouter.getInstance()
                .navigation(InteractiveTopicsService.class);
        if (service != null) {
            service.setEnabled(refresh);
        }
    }

    private void getPraisedCollectedNews(CommonParams params) {
        request(params, GetPraisedCollectedNewsLogic.class);
    }

    @Override
    public void addShareCount(AddShareCountParams params) {
        request(params, AddShareCountLogic.class);
    }

    @Override
    public void addPraiseCount(AddPraiseCountParams params) {
        request(params, AddPraiseCountLogic.class);
    }

    @Override
    public void addReadCount(AddReadCountParams params) {
        request(params, AddReadCountLogic.class);
    }

    /**
     * 请求弹窗新闻
     */
    @Override
    public void requestPopupsNews(PopNewsParams params, final boolean isAutoClose) {
        // The pop-up JSON is fetched as raw text from the given URL and parsed on the io
        // scheduler, then delivered on the main thread while the view is alive.
        RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlRaw(params.getJsonUrl()).map(NewsResponseParser::parsePopNews)
                .compose(RxLifecycleUtils.bindView(mView)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PopNewsBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(PopNewsBean popNewsBean) {
                if (popNewsBean.getData() != null && popNewsBean.getData().size() > 0) {
                    PopDataBean popDataBean = getPopNewsBean(popNewsBean);
                    if (popDataBean != null) {
                        if (MainActivityPresenter.this.mView != null) {
                            MainActivityPresenter.this.mView.handlePopNews(popDataBean);
                        }
                        return;
                    }
                }
                if (MainActivityPresenter.this.mView != null) {
                    // Here the response code slot carries the auto-close flag, 1 or 0, so the view
                    // can tell how the pop-up was requested when nothing is shown.
                    MainActivityPresenter.this.mView.handleError(true, PopNewsLogic.class.getName(), isAutoClose ? 1 : 0, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (MainActivityPresenter.this.mView != null) {
                    // A network or parse failure is reported the same way as "no item in its time
                    // window", with the same auto-close code.
                    MainActivityPresenter.this.mView.handleError(true, PopNewsLogic.class.getName(), isAutoClose ? 1 : 0, "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the first item, in list order, whose start and end times strictly bracket the
     * current epoch milliseconds, or null. For example, now=500 with windows [100,400] and
     * [450,600] picks the second.
     */
    private PopDataBean getPopNewsBean(PopNewsBean popNewsBean) {
        long currTimes = System.currentTimeMillis();
        for (int i = 0; i < popNewsBean.getData().size(); i++) {
            if (popNewsBean.getData().get(i).getStartTime() < currTimes && popNewsBean.getData().get(i).getEndTime() > currTimes) {
                return popNewsBean.getData().get(i);
            }
        }
        return null;
    }

    private void downLoadNavIcon(AppConfigBean appConfigBean) {
        AppTheme appTheme = appConfigBean.getJson();
        // Theme versions are compared part by part, numeric parts as numbers, so "1.10" sorts
        // after "1.9". Icons are downloaded and the new theme is stored only when
        // the server version sorts strictly after the local one.
        if (compareVersion(AppThemeInstance.getInstance().getAppTheme().getVersion(), appTheme.getVersion()) < 0) {
            // The bundle names the target directory for this theme version, the icon URLs and
            // BatchDownloadLogic, and requestData runs it like any other logic request.
            Bundle downloadParams = new Bundle();
            downloadParams.putString("download_file_path", AppThemeInstance.getInstance().getNavIconDirPath(appTheme.getVersion()));
            List<String> list = new ArrayList<>();
            list.addAll(appConfigBean.getJson().getAttrList());
            // The attribute list is copied into an ArrayList because putStringArrayList needs that
            // type.
            downloadParams.putStringArrayList("download_url", (ArrayList<String>) list);
            downloadParams.putString("request_logic", BatchDownloadLogic.class.getName());
            requestData(downloadParams);
            // The new theme is saved as JSON right after the download is queued, without waiting
            // for the icons to arrive.
            SpUtils.putString(AppContextHolder.getContext(), "APP_THEME", new Gson().toJson(appTheme));
        }
    }

    /**
     * Returns a negative, zero or positive value. A missing part counts as "0", so "1.2" equals
     * "1.2.0".
     */
    private static int compareVersion(String local, String remote) {
        String[] a = local.split("\\.");
        String[] b = remote.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String p = i < a.length ? a[i] : "0";
            String q = i < b.length ? b[i] : "0";
            if (p.matches("\\d+") && q.matches("\\d+")) {
                // Leading zeros are stripped only when both parts are all digits, and one digit is
                // always kept. For example, "007" becomes "7" and "000" becomes "0".
                p = p.replaceFirst("^0+(?=\\d)", "");
                q = q.replaceFirst("^0+(?=\\d)", "");
            }
            // For two numeric parts of different length, the longer one is larger. Same-length
            // numbers and any part with non-digits fall back to string order, so "10" > "9" but
            // "b" > "a10".
            int c = p.matches("\\d+") && q.matches("\\d+") && p.length() != q.length()
                    ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Removes at most one pending BatchDownloadLogic request from the base class's request list
     * before the base teardown runs. Stopping at the first match also avoids reading past a
     * removed element.
     */
    @Override
    public void destroy() {
        if (requestingList != null && !requestingList.isEmpty()) {
            for (int i = 0; i < requestingList.size(); i++) {
                Bundle cachedBundle = requestingList.get(i);
                String logicClazzName = cachedBundle.getString("request_logic");
                if (BatchDownloadLogic.class.getName().equals(logicClazzName)) {
                    requestingList.remove(cachedBundle);
                    break;
                }
            }
        }
        // Cancels the latest deferred integral timer so it cannot call back after the presenter is
        // gone.
        if (statisticDisposable != null) {
            statisticDisposable.dispose();
        }
        super.destroy();
    }

}
