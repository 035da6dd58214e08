/*
 * Loads the data for a news home screen by firing several HTTP requests and channel-list loads and
 * combining them with RxJava zip. Each public request method builds its sources from the private
 * helper observables, zips them into one holder (HomeData or SGYHomeMergeData), binds the chain to
 * the view's lifecycle and hands the result to a view callback on the main thread. On error the
 * view gets an empty holder instead. Several helpers turn their own failures into empty results,
 * so one failed request does not fail the whole zip. A stored first-open flag picks a
 * delete-then-fetch path for frequent services, and the delete helpers clear that flag. Channel
 * lists come through ChannelUtil, and requestChannelResult checks its cache and any load already
 * in progress before starting a new one.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;
import app.config.ChannelUtil;
import app.config.DeviceInfo;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.data.CacheRepository;
import app.login.UserManager;
import app.util.SpUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;

import api.NewsApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The context and mView used throughout come from BasePresenter. Only the channel callbacks check
 * mView for null; the zip observers call it directly.
 */
public class MainNewsFragmentPresenter extends BasePresenter<MainNewsFragmentWrapper.View> implements MainNewsFragmentWrapper.Presenter {

    public MainNewsFragmentPresenter(Context context, MainNewsFragmentWrapper.View view) {
        super(context, view);
    }

    /**
     * Calls the mini-program frequent-service delete endpoint, then always follows it with
     * getSGYUserFrequentService. The caller therefore receives the fetched list, never the delete
     * response.
     */
    private Observable<MiniProgramBeanResult> delSGYUserFrequentService() {
        HashMap<String, String> map = new BaseParam().getMap();
        // A logged-out user has no account id, so the device id is sent as userId. When logged in,
        // only the BaseParam defaults go out.
        if (!UserManager.getInstance().isLoggedIn()) {
            map.put("userId", DeviceInfo.getDeviceId());
        }
        // The first-open flag is cleared when this observable is built, not when it succeeds.
        // Later calls to requestSGYHomeData or requestJXXWHomeData take the plain fetch branch
        // even if this delete fails or is never subscribed.
        SpUtils.putBoolean(context, "JXXW_FIRST_OPEN_APP", false);
        return RetrofitManager.getInstance().create(NewsApi.class)
                .delMiniProgramFrequentService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse, Observable<MiniProgramBeanResult>>() {
                    @Override
                    public Observable<MiniProgramBeanResult> apply(BaseResponse baseResponse) throws Exception {
                        // The delete response body is ignored. Its only role is to order the
                        // delete before the fetch.
                        return getSGYUserFrequentService();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<MiniProgramBeanResult>>() {
                    @Override
                    public Observable<MiniProgramBeanResult> apply(Throwable throwable) throws Exception {
                        // A failed delete still falls through to the fetch. Because the fetch
                        // recovers to an empty result, this chain does not emit an error from its
                        // own requests.
                        return getSGYUserFrequentService();
                    }
                });
    }

    /**
     * Same delete-then-fetch sequence as delSGYUserFrequentService, but against the user
     * frequent-service endpoints, producing a ServiceBeanResult for requestJXXWHomeData.
     */
    private Observable<ServiceBeanResult> delUserFrequentService() {
        HashMap<String, String> map = new BaseParam().getMap();
        if (!UserManager.getInstance().isLoggedIn()) {
            map.put("userId", DeviceInfo.getDeviceId());
        }
        // The same shared key is cleared here as in the mini-program variant, so either delete
        // path ends first-open handling for both home variants.
        SpUtils.putBoolean(context, "JXXW_FIRST_OPEN_APP", false);
        return RetrofitManager.getInstance().create(NewsApi.class)
                .delUserFrequentService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse, Observable<ServiceBeanResult>>() {
                    @Override
                    public Observable<ServiceBeanResult> apply(BaseResponse baseResponse) throws Exception {
                        return getJXXWUserFrequentService();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<ServiceBeanResult>>() {
                    @Override
                    public Observable<ServiceBeanResult> apply(Throwable throwable) throws Exception {
                        return getJXXWUserFrequentService();
                    }
                });
    }


    /**
     * Fetches the carousel JSON for the given entry id and parses the raw body with
     * NewsResponseParser. Any network or parse failure becomes an empty NewsContentResult, so a
     * missing banner never fails the surrounding zip.
     */
    private Observable<NewsContentResult> getBannerRequestObservable(String configEntryId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyRx(String.format("https://news.example/json/carousel/%s.carouseljson", configEntryId))
                .map(NewsResponseParser::parseContentBody)
                .onErrorResumeNext(throwable -> Observable.just(new NewsContentResult()));
    }

    /**
     * Fetches a fixed JSON list of mini-program beans. There is no error fallback, so a failure
     * here makes the zip in requestSGYServiceData error out and the view receives an empty
     * SGYHomeMergeData.
     */
    private Observable<List<MiniProgramBean>> getHomecommonservicespathObservable() {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getMiniProgramBeans("https://service.example/miniapp/homecommonservicespath/4c5cd7e99fff44a7a54a70bd161e18ac.json");
    }

    /**
     * Fetches a channel's list JSON by channel id and parses it like the banner. Errors also
     * collapse to an empty NewsContentResult, so each of the four list sources in
     * requestSGYHomeData fails independently.
     */
    private Observable<NewsContentResult> getChannelNewsListRequestObservable(String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://news.example/json/channel/%s/list.json", channelId))
                .map(NewsResponseParser::parseContentBody)
                .onErrorResumeNext(throwable -> Observable.just(new NewsContentResult()));
    }

    /**
     * Same channel list URL as getChannelNewsListRequestObservable, but it keeps only items whose
     * content type is 21 and has no error fallback. For items of types 21, 3 and 21, two remain.
     */
    private Observable<NewsContentResult> getServiceRequestObservable(String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://news.example/json/channel/%s/list.json", channelId))
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    NewsContentResult result = NewsResponseParser.parseContentBody(body);
                    List<NewsItemBean> newsItemBeans = result.getList();
                    // A null or empty list is returned as parsed. Removal goes through the
                    // iterator so the list can shrink while it is walked without a
                    // ConcurrentModificationException.
                    if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
                        Iterator<NewsItemBean> iterator = newsItemBeans.iterator();
                        while (iterator.hasNext()) {
                            NewsItemBean newsItemBean = iterator.next();
                            if (newsItemBean.getContentType() != 21) {
                                iterator.remove();
                            }
                        }
                    }
                    return result;
                });
    }

    /**
     * Keeps only items whose isTop is at least 1. For isTop values 0, 1 and 2 the first is dropped
     * and two remain. There is no error fallback, so a failure fails the zip in
     * requestJXXWHomeData.
     */
    private Observable<NewsContentResult> getTopNewsRequestObservable(String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://news.example/json/channel/%s/list.json", channelId))
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    NewsContentResult result = NewsResponseParser.parseContentBody(body);
                    List<NewsItemBean> newsItemBeans = result.getList();
                    if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
                        Iterator<NewsItemBean> iterator = newsItemBeans.iterator();
                        while (iterator.hasNext()) {
                            NewsItemBean newsItemBean = iterator.next();
                            if (newsItemBean.getIsTop() < 1) {
                                iterator.remove();
                            }
                        }
                    }
                    return result;
                });
    }

    /**
     * Fetches the mini-program frequent-service list keyed by device id, logged in or not. Any
     * error is replaced by an empty MiniProgramBeanResult, so callers always get exactly one item.
     */
    private Observable<MiniProgramBeanResult> getSGYUserFrequentService() {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("deviceId", DeviceInfo.getDeviceId());
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getMiniProgramFrequentService(map)
                .subscribeOn(Schedulers.io())
                .map(result -> result)
                .onErrorResumeNext(new Function<Throwable, Observable<MiniProgramBeanResult>>() {
                    @Override
                    public Observable<MiniProgramBeanResult> apply(Throwable throwable) throws Exception {
                        return Observable.just(new MiniProgramBeanResult());
                    }
                });
    }

    /**
     * Same as getSGYUserFrequentService but for the ServiceBeanResult endpoint. Errors likewise
     * become an empty result.
     */
    private Observable<ServiceBeanResult> getJXXWUserFrequentService() {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("deviceId", DeviceInfo.getDeviceId());
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getUserFrequentService(map)
                .subscribeOn(Schedulers.io())
                .map(result -> result)
                .onErrorResumeNext(new Function<Throwable, Observable<ServiceBeanResult>>() {
                    @Override
                    public Observable<ServiceBeanResult> apply(Throwable throwable) throws Exception {
                        return Observable.just(new ServiceBeanResult());
                    }
                });
    }

    /**
     * Requests the logged-in user's common services, limited to a size of 5 and keyed by
     * UserManager's user id rather than the device id.
     */
    private Observable<MiniProgramBeanResult> getUserCommonServiceListObservable() {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("size", String.valueOf(5));
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getUserCommonServiceList(map);
    }

    /**
     * Starts a fresh channel-list load through ChannelUtil. The result is passed to the view only
     * if one is still attached when the callback fires.
     */
    private void loadNewChannelList(ChannelListParams params) {
        ChannelUtil.loadChannelList(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult result) {
                if (mView != null) {
                    mView.handleChannelResult(result);
                }
            }
        });
    }

    @Override
    public void cacheChannelResult(ChannelListParams params, ChannelListResult channelListResult) {
        // A new CacheRepository is created on each call, so this method keeps no cache state of
        // its own.
        new CacheRepository(context).saveChannelListResult(params, channelListResult);
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {

    }

    /**
     * Resolves a channel list in three ways. A finished cached load is reused, a load already
     * running for the same pid is awaited through a listener, and anything else starts a new load.
     */
    @Override
    public void requestChannelResult(ChannelListParams params) {
        if (ChannelUtil.isChannelLoaded(params.getPid())) {
            ChannelListResult channelListResult = ChannelUtil.getCachedChannel(params.getPid());
            // A cached entry with an empty id counts as no usable data, so a fresh load replaces
            // it.
            if (TextUtils.isEmpty(channelListResult.getId())) {
                loadNewChannelList(params);
            } else {
                // 缓存有channelListResult 直接返回
                if (mView != null) {
                    // Cached results are filtered through filterInnerTestChannels before delivery.
                    // Results from loadNewChannelList and the listener are passed on as received.
                    mView.handleChannelResult(ChannelUtil.filterInnerTestChannels(channelListResult));
                }
            }
        } else {
            // The pid matches the load ChannelUtil is currently running, so this registers a
            // callback for that load instead of starting a duplicate request.
            if (TextUtils.equals(ChannelUtil.getCurrentPid(), params.getPid())) {
                ChannelUtil.setChannelListener(new ChannelUtil.ChannelListCallback() {
                    @Override
                    public void onChannelListLoaded(ChannelListResult result) {
                        if (mView != null) {
                            mView.handleChannelResult(result);
                        }
                    }
                });
            } else {
                loadNewChannelList(params);
            }
        }

    }

    /**
     * Loads banner, main channel list and secondary channel list together. The view gets one
     * HomeData with bannerResult, channelResult and sgyChannelResult set.
     */
    @Override
    public void requestHomeData(String bannerId, String channelId, String sgyChannelId) {
        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(sgyChannelId);
        // With system security protection enabled, an empty ChannelListResult is emitted instead,
        // so no channel request is made and the view sees a channel result with no data.
        Observable<ChannelListResult> observable2 = AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled() ? Observable.just(new ChannelListResult()) : ChannelUtil.loadChannelListWithSort(context, params2);

        Observable<NewsContentResult> observable3 = getBannerRequestObservable(bannerId);

        ChannelListParams params4 = new ChannelListParams();
        params4.setCode(channelId);
        Observable<ChannelListResult> observable4 = AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled() ? Observable.just(new ChannelListResult()) : ChannelUtil.loadChannelListWithSort(context, params4);

        // zip emits once, after every source has produced its first item. The argument order
        // (banner, channel, secondary channel) differs from the order the observables were
        // declared in, and the lambda maps each by position.
        Observable.zip(observable3, observable4, observable2,
                (bannerResult, channelResult, sgyChannelResult) -> {
                    HomeData homeData = new HomeData();
                    homeData.setBannerResult(bannerResult);
                    homeData.setSgyChannelResult(sgyChannelResult);
                    homeData.setChannelResult(channelResult);
                    return homeData;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<HomeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeData result) {
                        mView.handleHomeResult(result);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the view still receives a HomeData, with all fields null, so
                        // it can leave its loading state.
                        mView.handleHomeResult(new HomeData());
                    }
                });
    }

    /**
     * Loads two carousels, filtered top news, a channel list and the user frequent services. The
     * view gets them in one HomeData with firstBannerResult, topNewsResult, channelResult,
     * serviceResult and bannerResult set.
     */
    @Override
    public void requestJXXWHomeData(String bannerId, String topNewsId, String channelId, String serviceCode) {
        Observable<NewsContentResult> bannerResultObservable = getBannerRequestObservable(bannerId);

        Observable<NewsContentResult> topNewsObservable = getTopNewsRequestObservable(topNewsId);

        ChannelListParams params = new ChannelListParams();
        params.setCode(channelId);
        Observable<ChannelListResult> channelListResultObservable = ChannelUtil.loadChannelListWithSort(context, params);

        // The flag defaults to true, so a fresh install takes the delete path.
        // delUserFrequentService clears it, so the next call fetches directly.
        boolean isInfWins_FirstOpenApp = SpUtils.getBoolean(context, "JXXW_FIRST_OPEN_APP", true);
        Observable<ServiceBeanResult> firstUserConstentServiceObservable;
        if (isInfWins_FirstOpenApp) {
            // 第一次打开app, 走删除接口再到详情接口
            firstUserConstentServiceObservable = delUserFrequentService();
        } else {
            firstUserConstentServiceObservable = getJXXWUserFrequentService();
        }

        // serviceCode is used as a carousel entry id. This second carousel is stored as
        // bannerResult, while the bannerId carousel goes to firstBannerResult.
        Observable<NewsContentResult> bannerResultObservable2 = getBannerRequestObservable(serviceCode);
        // Only topNewsObservable and channelListResultObservable can end the zip in an error here.
        // The banner and service sources recover to empty results.
        Observable.zip(bannerResultObservable, topNewsObservable, channelListResultObservable, firstUserConstentServiceObservable, bannerResultObservable2,
                new Function5<NewsContentResult, NewsContentResult, ChannelListResult, ServiceBeanResult, NewsContentResult, HomeData>() {
                    @Override
                    public HomeData apply(NewsContentResult bannerResult, NewsContentResult topNewsResult,
                                          ChannelListResult channelResult, ServiceBeanResult userServiceResult,
                                          NewsContentResult bannerResult2) {
                        HomeData homeData = new HomeData();
                        homeData.setFirstBannerResult(bannerResult);
                        homeData.setTopNewsResult(topNewsResult);
                        homeData.setChannelResult(channelResult);
                        homeData.setServiceResult(userServiceResult);
                        homeData.setBannerResult(bannerResult2);
                        return homeData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<HomeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeData result) {
                        mView.handleHomeResult(result);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure in any source replaces the whole result with an empty
                        // HomeData, discarding the sources that did succeed.
                        mView.handleHomeResult(new HomeData());
                    }
                });
    }

    /**
     * Refreshes only the frequent-service list, choosing the mini-program or the user-service
     * endpoint by AppConfig.isSgyEnabled and calling the matching view handler.
     */
    @Override
    public void requestJXXWUserFrequentService() {
        // Both helpers already recover request errors to empty results, so these observers'
        // onError only logs. The view gets no call in that case.
        if (AppConfig.isSgyEnabled()) {
            getSGYUserFrequentService()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(mView))
                    .subscribe(new Observer<MiniProgramBeanResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(MiniProgramBeanResult result) {
                            mView.handleSGYUserFrequentServiceResult(result);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });

        } else {
            getJXXWUserFrequentService()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(mView))
                    .subscribe(new Observer<ServiceBeanResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ServiceBeanResult result) {
                            mView.handleUserFrequentServiceResult(result);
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

    }


    /**
     * Takes eight ids. Ids one to four feed the first screen part, delivered at once, and ids five
     * to eight feed a second part that the view subscribes to later.
     */
    @Override
    public void requestSGYHomeData(String channelId1, String channelId2, String channelId3, String channelId4, String
            channelId5, String channelId6, String channelId7, String channelId8) {
        ChannelListParams params1 = new ChannelListParams();
        params1.setCode(channelId1);
        Observable<ChannelListResult> observable1 = ChannelUtil.loadChannelListWithSort(context, params1);

        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(channelId2);
        Observable<ChannelListResult> observable2 = ChannelUtil.loadChannelListWithSort(context, params2);

        // Reads the same first-open key the JXXW path uses, so whichever home variant runs first
        // consumes the first-open delete.
        boolean isSgyFirstOpenApp = SpUtils.getBoolean(context, "JXXW_FIRST_OPEN_APP", true);
        Observable<MiniProgramBeanResult> observable3;
        if (isSgyFirstOpenApp) {
            // 第一次打开app, 走删除接口再到详情接口
            observable3 = delSGYUserFrequentService();
        } else {
            observable3 = getSGYUserFrequentService();
        }

        // channelId3's news list fills bannerResult in the first merge. channelId6, channelId7 and
        // channelId8 go into the deferred merge.
        Observable<NewsContentResult> observable4 = getChannelNewsListRequestObservable(channelId3);

        ChannelListParams params5 = new ChannelListParams();
        params5.setCode(channelId4);
        Observable<ChannelListResult> observable5 = ChannelUtil.loadChannelListWithSort(context, params5);

        ChannelListParams params6 = new ChannelListParams();
        params6.setCode(channelId5);
        Observable<ChannelListResult> observable6 = ChannelUtil.loadChannelListWithSort(context, params6);

        Observable<NewsContentResult> observable7 = getChannelNewsListRequestObservable(channelId6);

        Observable<NewsContentResult> observable8 = getChannelNewsListRequestObservable(channelId7);

        Observable<NewsContentResult> observable9 = getChannelNewsListRequestObservable(channelId8);

        // Not subscribed here; handed to the view to load the second part of the page
        Observable<SGYHomeMergeData> mergeDataObservable = Observable.zip(observable5, observable6, observable7, observable8, observable9,
                new Function5<ChannelListResult, ChannelListResult,
                        NewsContentResult, NewsContentResult, NewsContentResult, SGYHomeMergeData>() {
                    @Override
                    public SGYHomeMergeData apply(ChannelListResult topChannelListResult,
                                                  ChannelListResult channelListResult,
                                                  NewsContentResult topNewsListTopPicResult,
                                                  NewsContentResult topNewsListResult,
                                                  NewsContentResult topNewsListNoTopPicResult
                                                  ) {
                        SGYHomeMergeData merge = new SGYHomeMergeData();
                        merge.setMhwyChannelResult(topChannelListResult);
                        merge.setZjbsChannelResult(channelListResult);
                        merge.setHdzqTopNewsListResult(topNewsListTopPicResult);
                        merge.setHdzqNewsListResult(topNewsListResult);
                        merge.setDspNewsListResult(topNewsListNoTopPicResult);
                        return merge;
                    }
                });

        // The first zip maps by position: channelId1 to topServiceResult, channelId2 to
        // channelListResult, frequent services, then the channelId3 list as bannerResult.
        Observable.zip(observable1, observable2, observable3, observable4,
                new Function4<ChannelListResult, ChannelListResult,
                        MiniProgramBeanResult, NewsContentResult,
                        SGYHomeMergeData>() {
                    @Override
                    public SGYHomeMergeData apply(ChannelListResult topChannelListResult,
                                                  ChannelListResult channelListResult,
                                                  MiniProgramBeanResult messageAndServiceResult,
                                                  NewsContentResult bannerResult
                    ) {
                        SGYHomeMergeData merge = new SGYHomeMergeData();
                        merge.setTopServiceResult(topChannelListResult);
                        merge.setChannelListResult(channelListResult);
                        merge.setFrequentServiceResult(messageAndServiceResult);
                        merge.setBannerResult(bannerResult);
                        return merge;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<SGYHomeMergeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SGYHomeMergeData mergeData) {
                        // The cold deferred observable is passed along with the first result. It
                        // has no schedulers set here, so threading is decided wherever the view
                        // subscribes to it.
                        mView.handleSGYHomeResult(mergeData, mergeDataObservable);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Even on failure the view gets the deferred observable, so the second
                        // part can still load when the first part fails.
                        mView.handleSGYHomeResult(new SGYHomeMergeData(), mergeDataObservable);
                    }
                });

    }

    /**
     * Combines a sorted channel list, the fixed common-services list and a channel news list
     * (stored as bannerResult) into one SGYHomeMergeData for the service screen.
     */
    @Override
    public void requestSGYServiceData(String channelId1, String channelId2) {
        ChannelListParams params1 = new ChannelListParams();
        params1.setCode(channelId1);
        Observable<ChannelListResult> observable1 = ChannelUtil.loadChannelListWithSort(context, params1);

        Observable<List<MiniProgramBean>> observable2 = getHomecommonservicespathObservable();

        Observable<NewsContentResult> observable3 = getChannelNewsListRequestObservable(channelId2);
        Observable.zip(observable1, observable2, observable3,
                new Function3<ChannelListResult, List<MiniProgramBean>, NewsContentResult, SGYHomeMergeData>() {
                    @Override
                    public SGYHomeMergeData apply(ChannelListResult channelListResult,
                                                  List<MiniProgramBean> frequentServiceList,
                                                  NewsContentResult bannerResult) {
                        SGYHomeMergeData merge = new SGYHomeMergeData();
                        merge.setChannelListResult(channelListResult);
                        merge.setFrequentServiceList(frequentServiceList);
                        merge.setBannerResult(bannerResult);
                        return merge;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<SGYHomeMergeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SGYHomeMergeData mergeData) {
                        mView.handleSGYServiceResult(mergeData);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The common-services source has no fallback, so its failure alone is
                        // enough to send an empty SGYHomeMergeData here.
                        mView.handleSGYServiceResult(new SGYHomeMergeData());
                    }
                });
    }


    /**
     * Result holder shared by requestHomeData and requestJXXWHomeData. Each fills only its own
     * subset of fields and leaves the others null; an error delivers an instance with every field
     * null, so readers must check each field.
     */
    public static class HomeData {
        public NewsContentResult bannerResult;
        public ChannelListResult channelResult;
        public ChannelListResult sgyChannelResult;
        public NewsContentResult topNewsResult;
        public NewsContentResult firstBannerResult;
        public ServiceBeanResult serviceResult;

        public NewsContentResult getBannerResult() {
            return bannerResult;
        }

        public ChannelListResult getChannelResult() {
            return channelResult;
        }

        public ServiceBeanResult getServiceResult() {
            return serviceResult;
        }

        public ChannelListResult getSgyChannelResult() {
            return sgyChannelResult;
        }

        public NewsContentResult getFirstBannerResult() {
            return firstBannerResult;
        }

        public NewsContentResult getTopNewsResult() {
            return topNewsResult;
        }

        public void setBannerResult(NewsContentResult bannerResult) {
            this.bannerResult = bannerResult;
        }

        public void setChannelResult(ChannelListResult channelResult) {
            this.channelResult = channelResult;
        }

        public void setServiceResult(ServiceBeanResult serviceResult) {
            this.serviceResult = serviceResult;
        }

        public void setSgyChannelResult(ChannelListResult sgyChannelResult) {
            this.sgyChannelResult = sgyChannelResult;
        }

        public void setFirstBannerResult(NewsContentResult firstBannerResult) {
            this.firstBannerResult = firstBannerResult;
        }

        public void setTopNewsResult(NewsContentResult topNewsResult) {
            this.topNewsResult = topNewsResult;
        }
    }

}
