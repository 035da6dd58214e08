/*
 * Presenter that builds a channel's news feed for NewsFragmentWrapper.View by zipping up to four
 * RxJava sources: carousel, news list, style cards and sticky news. Most sources first try
 * CacheRepository, then a static JSON path or a query API, and fall back to cached or empty
 * results on error. The requestNewsData overloads set the channel and page and, on page one when
 * the channel has a version path, fetch the version file so caches can be checked against it
 * before calling requestMerge. requestMerge merges style cards, sticky items and adverts into the
 * list on the io thread, then hands the banner and list to the view on the main thread; follow-up
 * requests later fill style cards and live programmes and call updateStyleCardData. Other requests
 * go through BasePresenter.request and return through handleSuccessReply, which routes each result
 * by logic class name.
 */
package com.dravator.basic.dao.presenter.main;

import app.config.AdvertManager;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.config.DateUtils2;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.config.SignInActivityHelper;
import app.data.CacheRepository;
import app.login.UserManager;
import util.LeaderCardConfig;
import app.util.LogUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.GetNewsBySiteCodeLogic;
import com.dravator.basic.dao.logic.news.NewsLiveProgramLogic;
import com.dravator.basic.dao.logic.news.RequestBannerResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestPraiseVideoListResultLogic;
import com.dravator.basic.dao.logic.news.RequestStyleCardContentsLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.LabelNewsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.NewsStyleCardParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.city.CityPlateBean;
import com.dravator.basic.dao.model.response.city.CityPlateDetailResponse;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.main.CloudRctListResponse;
import com.dravator.basic.dao.model.response.main.LeaderConfigResponse;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.LifeCircleDataBean;
import com.dravator.basic.dao.model.response.news.LifeCircleTopicBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserResponse;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsGuiYangStickyContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsMultiChannelCityPlateBean;
import com.dravator.basic.dao.model.response.news.NewsMultiChannelCityPlateListBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StickNewsGuiYangBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.politics.MinshengListResponse;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.EPGBatchListResult;
import com.dravator.basic.dao.model.response.rtf.EPGBatchResult;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

import api.CityApi;
import api.EpgApi;
import api.NewsApi;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Presents to NewsFragmentWrapper.View; every subscription here reports back through mView, and
 * most are bound with RxLifecycleUtils to the view or to the fragment below.
 */
public class NewsFragmentPresenter extends BasePresenter<NewsFragmentWrapper.View> implements NewsFragmentWrapper.Presenter {

    /**
     * Lifecycle owner passed with mView to RxLifecycleUtils.bindViewOrFragment; it stays null when
     * the two-argument constructor is used and is passed on as it is.
     */
    private Fragment fragment;
    /**
     * Cache for carousels, style cards, sticky news and list pages; regular lists are stored under
     * the channel id and recommended lists under "Recommend" plus the id, each with a separate
     * save time.
     */
    private CacheRepository localDataManager;
    /**
     * Set by the three-argument requestNewsData; getRecommendNewsListNetObservable serves the
     * cached recommended list on page one only while this is true, and its background reload
     * passes false so that reload goes to the network.
     */
    private boolean isFirstLoad;
    /**
     * Incremented on each page-one recommend network request and sent as the refreshCount
     * parameter; nothing in this class resets it.
     */
    private int refreshCount;//请求的数量
    /**
     * Channel being loaded; every observable builder reads it, and
     * getContentListParamsByChannelCode writes the derived JSON paths and the looked-up id and
     * type back into it.
     */
    private ChannelBean channelData;
    /**
     * Supplies the carousel (getC), list (getL) and style-card (getS) versions that cached entries
     * must match; it is replaced by the version file response or by the one-shot version held in
     * ChannelUtil.
     */
    private NewsVersionResponse newsVersionData = new NewsVersionResponse();//第一次加载需要进行检查json文件是否有更新
    /**
     * Captured only on page one of the regular channel list, then sent with every later page, so
     * all pages of one refresh carry the same request time.
     */
    private long currentRequestTime;//当前请求时间
    /**
     * Set by requestNewsData and requestChannelAllContentsRx; many branches read caches, versions,
     * banners or sticky items only when it is 1.
     */
    private int pageNum;//点击或者下拉的页面
    /**
     * Page size for the other-site and twenty-four channel requests; the regular channel list
     * takes its size from getContentListParamsByChannel instead.
     */
    private int pageSize = AppFeatureConfig.getDefaultPageSize();
    /**
     * Written by handleStickyNews; insertAdvertNews adds it to every advert position so adverts
     * keep their slot below the block of moved items.
     */
    private int stickyNewsSize;//置顶新闻的数量
    /**
     * Running count of items delivered since page one, adverts included, plus one for a shown
     * leader card; insertAdvertNews subtracts it to turn an advert's feed-wide position into an
     * index within the current page.
     */
    private int newsListSize;//新闻数量的大小
    /**
     * Style-card details keyed by item id from the latest style-card response; list placeholders
     * of content type 20 are matched against it by id.
     */
    private final HashMap<String, NewsItemBean> styleCardMap = new HashMap<>();

    /**
     * Carries the banner and list results out of a zip so onNext can deliver both at once; either
     * may be an empty result when its request was skipped.
     */
    public static class NewsMergeResult {
        public NewsContentResult bannerResult;
        public NewsContentResult newsListResult;

        public NewsContentResult getBannerResult() {
            return bannerResult;
        }

        public NewsContentResult getNewsListResult() {
            return newsListResult;
        }

        public void setBannerResult(NewsContentResult bannerResult) {
            this.bannerResult = bannerResult;
        }

        public void setNewsListResult(NewsContentResult newsListResult) {
            this.newsListResult = newsListResult;
        }
    }

    /**
     * One request for all contents of the channel alias at the current pageNum and the given size,
     * parsed by NewsResponseParser; it has no cache and no error fallback of its own, so a failure
     * ends in the zip's onError in requestChannelAllContentsRx.
     */
    private Observable<NewsContentResult> getAllContentObservable(int size) {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelCode(channelData.getAlias());
        params.setPageNum(pageNum);
        params.setPageSize(size);
        return RetrofitManager.getInstance().create(NewsApi.class).getChannelAllContentsRx(params.getMapNotNull()).map(NewsResponseParser::parseContentBody);
    }

    private Observable<NewsContentResult> getBannerRequestObservable() {
        //虚拟频道配置
        if (channelData.isVirtual() && !AppConfig.isBannerEnabled()) {
            return Observable.just(new NewsContentResult());
        }
        // Channels shown from another site are keyed by their other channel and site codes; all
        // others by carousel JSON path and channel id, and which of these is filled decides the
        // network branch taken below.
        CarouseListParams params = new CarouseListParams();
        if (TextUtils.equals(channelData.getSourceType(), "other")) {
            params.setChannelCode(channelData.getOtherChannel());
            params.setSiteCode(channelData.getOtherSite());
        } else {
            params.setCarouselJsonPath(channelData.getCarouselJsonPath());
            params.setChannelId(channelData.getId());
        }

        // The carousel version travels in the params so the cache check and the save step can both
        // compare against it.
        params.setVersion(newsVersionData.getC());
        return Observable.just(params)
                .flatMap((Function<CarouseListParams, ObservableSource<NewsContentResult>>) params1 -> {
                    //第一步是有缓存
                    NewsContentResult newsContentResult = localDataManager.getCarouselList(params1);
                    // A cached carousel is reused only when saved within 15 minutes (900000 ms)
                    // and its version equals a non-zero requested version; for example version 5
                    // saved 10 minutes ago is served, while a requested version of 0 always goes
                    // to the network.
                    if (newsContentResult != null && System.currentTimeMillis() - newsContentResult.getSaveTime() <= 900000L && params1.getVersion() == newsContentResult.getVersion() && params1.getVersion() != 0) {
                        return Observable.just(newsContentResult);
                    }

                    //第二部是没有缓存
                    String carouseURL = params1.getCarouselJsonPath();
                    // Without a JSON path, an empty site code picks the channel carousel API and a
                    // set site code the shared carousel API; each branch caches only successful
                    // parses.
                    if (TextUtils.isEmpty(carouseURL)) {
                        if (TextUtils.isEmpty(params1.getSiteCode())) {
                            return RetrofitManager.getInstance().create(NewsApi.class).getCarouselListRx(params1.getMap()).map(body -> {
                                NewsContentResult parseResult = NewsResponseParser.parseContentBody(body);
                                if (parseResult.isSuccess()) {
                                    parseResult.setSaveTime(System.currentTimeMillis());
                                    // A response without its own version takes the requested one,
                                    // so the next cache check can match it instead of refetching.
                                    if (parseResult.getVersion() == 0) {
                                        parseResult.setVersion(params.getVersion());
                                    }
                                    localDataManager.saveCarouselList(params, parseResult);
                                }
                                return parseResult;
                            });
                        } else {
                            return RetrofitManager.getInstance().create(NewsApi.class).getShareCarouselListRx(params1.getMap()).map(body -> {
                                NewsContentResult parseResult = NewsResponseParser.parseContentBody(body);
                                if (parseResult.isSuccess()) {
                                    parseResult.setSaveTime(System.currentTimeMillis());
                                    if (parseResult.getVersion() == 0) {
                                        parseResult.setVersion(params.getVersion());
                                    }
                                    localDataManager.saveCarouselList(params, parseResult);
                                }
                                return parseResult;
                            });
                        }
                    } else {
                        // JSON path branch: the file is fetched as a raw body, parsed and cached
                        // the same way as the API responses.
                        return RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlBodyRx(carouseURL).map(body -> {
                            NewsContentResult parseResult = NewsResponseParser.parseContentBody(body);
                            if (parseResult.isSuccess()) {
                                parseResult.setSaveTime(System.currentTimeMillis());
                                if (parseResult.getVersion() == 0) {
                                    parseResult.setVersion(params.getVersion());
                                }
                                localDataManager.saveCarouselList(params, parseResult);
                            }
                            return parseResult;
                        });
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
                    @Override
                    public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                        // Any failure serves the cached carousel regardless of age or version, or
                        // an empty result when nothing is cached, so the zip in requestMerge still
                        // receives a value.
                        NewsContentResult newsContentResult = localDataManager.getCarouselList(params);
                        return Observable.just(newsContentResult == null ? new NewsContentResult() : newsContentResult);
                    }
                });
    }


    /**
     * Loads one page of a regular channel list, cache first: page one accepts a cache entry
     * younger than 5 minutes with a matching non-zero list version, and later pages are sliced out
     * of the cached full list before falling back to the paged query.
     */
    private Observable<NewsContentResult> getChannelNewsListRequestObservable() {
        // Only page one refreshes currentRequestTime, so later pages reuse the time of the refresh
        // they continue.
        if (pageNum == 1) {
            currentRequestTime = System.currentTimeMillis();
        }

        Observable<NewsContentListParams> contentListParamsObservable;
        // A channel known only by its alias first has its id looked up, because both the cache key
        // and the list params need the id.
        if (TextUtils.isEmpty(channelData.getId()) && !TextUtils.isEmpty(channelData.getAlias())) {
            // 找到频道Id
            contentListParamsObservable = getContentListParamsByChannelCode(channelData.getAlias());
        } else {
            contentListParamsObservable = Observable.just(getContentListParamsByChannel(channelData));
        }
        return contentListParamsObservable.flatMap(new Function<NewsContentListParams, ObservableSource<NewsContentResult>>() {
            @Override
            public ObservableSource<NewsContentResult> apply(NewsContentListParams params) throws Exception {
                if (params.getPageNum() != 1) {
                    // 独自处理分页的逻辑,先从本地读取数据,如果没有数据则请求网络
                    NewsContentResult newsContentResult = localDataManager.getNewsContent(params.getChannelId());
                    List<NewsItemBean> newsItemBeans = newsContentResult == null ? null : newsContentResult.getList();
                    // Page slice from the cached full list: with page 3 and size 20, from is 40
                    // and to is min(60, size), so a cached list of 50 yields items 40 to 49, while
                    // a list of 40 or fewer goes to the network.
                    int from = (params.getPageNum() - 1) * params.getPageSize();
                    if (newsItemBeans != null && !newsItemBeans.isEmpty() && newsItemBeans.size() > from) {
                        int to = Math.min(params.getPageSize() + from, newsItemBeans.size());
                        newsContentResult.setList(newsItemBeans.subList(from, to));
                        return Observable.just(newsContentResult);
                    } else {
                        // Later pages use the paged query API instead of the channel's JSON file,
                        // and these pages are not cached.
                        params.setRequestJson(false);
                        return getNewsListNetObservable(params).map(new Function<ResponseBody, NewsContentResult>() {
                            @Override
                            public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                                return NewsResponseParser.parseContentBody(responseBody);
                            }
                        });
                    }
                } else {
                    long timeValue = System.currentTimeMillis();
                    // Page-one cache check; the save time is stored under its own key, separate
                    // from the list content.
                    long currentSaveTime = localDataManager.getTimeValue(params.getChannelId());
                    NewsContentResult newsContentResult = localDataManager.getNewsContent(params.getChannelId());
                    // Valid only when saved within 5 minutes (300000 ms) and the cached list
                    // version equals a non-zero requested version; otherwise the entry is
                    // discarded and the network is used.
                    if (newsContentResult != null
                            && timeValue - currentSaveTime <= 300000L
                            && params.getVersion() == newsContentResult.getVersion() && params.getVersion() != 0
                    ) {

                    } else {
                        newsContentResult = null;
                    }

                    if (newsContentResult == null) {
                        return getNewsListNetObservable(params).map(new Function<ResponseBody, NewsContentResult>() {
                            @Override
                            public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                                NewsContentResult newsContentResult = NewsResponseParser.parseContentBody(responseBody);
                                // Only successful responses are cached, and the full list is saved
                                // before it is cut to one page, which is what lets later pages be
                                // sliced from the cache.
                                if (newsContentResult.isSuccess()) {
                                    localDataManager.saveTime(channelData.getId(), timeValue);
                                    localDataManager.saveNewsContent(channelData.getId(), newsContentResult);
                                }

                                List<NewsItemBean> newsItemBeans1 = newsContentResult.getList();
                                if (newsItemBeans1 != null && !newsItemBeans1.isEmpty()) {
                                    // Page one shows at most pageSize items of a longer list, e.g.
                                    // the first 50 for a recommend channel.
                                    newsItemBeans1 = newsItemBeans1.subList(0, Math.min(params.getPageSize(), newsItemBeans1.size()));
                                    newsContentResult.setList(newsItemBeans1);
                                }
                                return newsContentResult;
                            }
                        });
                    } else {
                        List<NewsItemBean> newsItemBeans = newsContentResult.getList();
                        if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
                            newsItemBeans = newsItemBeans.subList(0, Math.min(params.getPageSize(), newsItemBeans.size()));
                            newsContentResult.setList(newsItemBeans);
                        }
                        return Observable.just(newsContentResult);
                    }

                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                // For recommend channels an error yields an empty result, leaving only the
                // recommended part in getRecommendChannelNewsListRequestObservable's zip; other
                // channels fall back to the cached list of any age.
                if (channelData.isOpenRecommend()) {
                    return Observable.just(new NewsContentResult());
                } else {
                    NewsContentResult newsContentResult = localDataManager.getNewsContent(channelData.getId());
                    return Observable.just(newsContentResult == null ? new NewsContentResult() : newsContentResult);
                }
            }
        });
    }


    /**
     * Builds list params from the channel at the current page; requestJson is on whenever a JSON
     * path exists, and getChannelNewsListRequestObservable turns it off for pages after the first.
     */
    private NewsContentListParams getContentListParamsByChannel(ChannelBean channelBean) {
        NewsContentListParams newsContentListParams = new NewsContentListParams();
        newsContentListParams.setChannelId(channelBean.getId());
        newsContentListParams.setPageNum(pageNum);
        int pageSi;
        //推荐频道设置成 50 条
        if (channelBean.isOpenRecommend()) {
            pageSi = 50;
        } else {
            pageSi = AppFeatureConfig.getDefaultPageSize();
        }
        newsContentListParams.setPageSize(pageSi);
        newsContentListParams.setJsonPath(channelBean.getJsonPath());
        newsContentListParams.setCurrentTimeMillis(currentRequestTime);
        newsContentListParams.setVersion(newsVersionData.getL());
        newsContentListParams.setRequestJson(!TextUtils.isEmpty(newsContentListParams.getJsonPath()));
        return newsContentListParams;
    }

    /**
     * Resolves a channel known only by code: the list, carousel, style-card and version paths are
     * derived from the code on the content host and written into channelData, then the sorted
     * channel list is loaded to fill id, type and the sub flag.
     */
    private Observable<NewsContentListParams> getContentListParamsByChannelCode(String channelCode) {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        channelData.setJsonPath(String.format("https://content.example/json/channel/%s/list.json", channelCode));
        channelData.setCarouselJsonPath(
                String.format("https://content.example/json/carousel/%s.carouseljson", channelCode));
        channelData.setStyleCardJsonPath(
                String.format("https://content.example/json/styleCard/%s.styleCardjson", channelCode));
        channelData.setVersionPath(
                String.format("https://content.example/json/channel/%s/channelversion.channeljson",
                        channelCode));

        return ChannelUtil.loadChannelListWithSort(context, params)
                .flatMap(new Function<ChannelListResult, ObservableSource<? extends NewsContentListParams>>() {

                    @Override
                    public ObservableSource<? extends NewsContentListParams> apply(ChannelListResult channelListResult) throws Exception {

                        channelData.setId(channelListResult.getId());
                        channelData.setChannelType(channelListResult.getChannelType());
                        channelData.setIsShowSub(channelListResult.getIsShowSub());

                        return Observable.just(getContentListParamsByChannel(channelData));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentListParams>>() {
                    @Override
                    public ObservableSource<? extends NewsContentListParams> apply(Throwable throwable) throws Exception {
                        return Observable.just(getContentListParamsByChannel(channelData));
                    }
                });
    }

    /**
     * List for the voice channel alias, searched by a fixed keyword rather than by channel, with
     * no paging, cache or error fallback.
     */
    private Observable<NewsContentResult> getFJSearchVoiceNewsListObservable() {
        BaseParam params = new BaseParam();
        HashMap<String, String> maps = params.getMap();
        maps.put("keyword", "声音");
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getContentListByName(maps).map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                        return NewsResponseParser.parseContentBody(responseBody);
                    }
                });
    }

    /**
     * Fetches one topic's detail and stamps the requested topicId onto the response;
     * bindCardType13LifeCircleList matches responses back to their topics by this id.
     */
    private Observable<CityTopicDetailResponse> getLifeCircleDetail(String topicId) {
        BaseParam params = new BaseParam();
        Map<String, String> maps = params.getMap();
        maps.put("topicId", topicId);
        return RetrofitManager.getInstance().create(CityApi.class)
                .getCityTopicDetail(maps)
                .map(cityTopicDetailResponse -> {
                    cityTopicDetailResponse.setTopicId(topicId);
                    return cityTopicDetailResponse;
                });

    }

    /**
     * Adds live-platform data to items that link to it: the live ids of such items are joined by
     * commas into one findLiveByIds call, and each item whose id comes back gets its live bean and
     * content type 53.
     */
    private Observable<NewsContentResult> getNewsListExtraDataRequestObservable(final NewsContentResult result) {
        List<NewsItemBean> newsItemBeans = result.getList();
        if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
            List<NewsItemBean> beans = new ArrayList<>();
            List<String> liveIds = new ArrayList<>();
            for (NewsItemBean newsItemBean : newsItemBeans) {
                if (newsItemBean.isNewLiveLink()) {
                    String liveId = newsItemBean.getArticleBean().getLiveId();
                    if (!TextUtils.isEmpty(liveId)) {
                        beans.add(newsItemBean);
                        liveIds.add(liveId);
                    }
                }
            }

            // No linked live ids means no extra request; the result passes through unchanged.
            if (liveIds.isEmpty()) {
                return Observable.just(result);
            } else {
                BaseParam params = new BaseParam();
                HashMap<String, String> maps = params.getMap();
                maps.put("liveIds", TextUtils.join(",", liveIds));
                return NewLivePlatformRetrofitManager.getInstance()
                        .create(NewsApi.class)
                        .findLiveByIds(maps)
                        .map(liveNewsResult -> {
                            List<LiveNewBean> list = liveNewsResult.getList();
                            if (list != null && !list.isEmpty()) {
                                // Indexed by id so each item is a single lookup; with duplicate
                                // ids the later live bean wins.
                                Map<String, LiveNewBean> map = new HashMap<>();
                                for (LiveNewBean liveNewBean : list) {
                                    map.put(liveNewBean.getId(), liveNewBean);
                                }
                                for (NewsItemBean newsItemBean : beans) {
                                    if (newsItemBean.isNewLiveLink()) {
                                        LiveNewBean liveNewBean = map.get(newsItemBean.getArticleBean().getLiveId());
                                        if (liveNewBean != null) {
                                            newsItemBean.setNewLiveBean(liveNewBean);
                                            newsItemBean.setContentType(53);
                                        }
                                    }
                                }
                            }
                            return result;
                        }).onErrorReturn(throwable -> result);

            }
        } else {
            return Observable.just(result);
        }


    }

    /**
     * JSON paths are encoded but keep ':', '.' and '/' so the scheme and path separators survive;
     * without JSON the params map goes to the list query API.
     */
    private Observable<ResponseBody> getNewsListNetObservable(NewsContentListParams listParams) {
        if (listParams.isRequestJson()) {
            String encodePath = Uri.encode(listParams.getJsonPath(), ":./");//防止地址包含特殊字符导致请求失败
            return RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlBodyAlt3(encodePath);
        } else {
            return RetrofitManager.getInstance().create(NewsApi.class).getContentListRx(listParams.getMap());
        }
    }

    /**
     * Picks the list source in this order: the voice alias, other-site channels, the twenty-four
     * alias, recommend channels (combined refresh on page one, recommend API for later pages),
     * then the regular channel list; each source then passes through
     * getNewsListExtraDataRequestObservable.
     */
    private Observable<NewsContentResult> getNewsListRequestObservable() {
        Observable<NewsContentResult> observable;
        if ("fj_search_voice".equals(channelData.getAlias())) {
            observable = getFJSearchVoiceNewsListObservable();
        } else {
            //频道外显功能加载其他网站的接口
            if (TextUtils.equals(channelData.getSourceType(), "other")) {
                observable = getOtherSiteChannelNewsListRequestObservable();
            } else {
                if ("xinhua_24_1_temp".equals(channelData.getAlias())) {
                    observable = getTwentyFourChannelNewsListRequestObservable();
                } else {
                    if (channelData.isOpenRecommend()) {
                        boolean isLoadRefresh = pageNum == 1;
                        if (isLoadRefresh) {
                            observable = getRecommendChannelNewsListRequestObservable();
                        } else {
                            observable = getRecommendNewsListNetObservable();
                        }
                    } else {
                        observable = getChannelNewsListRequestObservable();
                    }
                }
            }
        }

        return observable.flatMap(new Function<NewsContentResult, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(NewsContentResult newsContentResult) throws Exception {
                // 判断是否需要再额外请求一层数据
                return getNewsListExtraDataRequestObservable(newsContentResult);
            }
        });
    }


    /**
     * Other-site list requested by the other channel and site codes with the shared page size and
     * the current request time; not cached.
     */
    private Observable<NewsContentResult> getOtherSiteChannelNewsListRequestObservable() {
        GetNewsBySiteCodeParams params = new GetNewsBySiteCodeParams();
        params.setChannelCode(channelData.getOtherChannel());
        params.setSiteCode(channelData.getOtherSite());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setCurrentTimeMillis(currentRequestTime);
        return RetrofitManager.getInstance().create(NewsApi.class).getSiteChannelListByCodeRx(params.getMap()).map(new Function<ResponseBody, NewsContentResult>() {
            @Override
            public NewsContentResult apply(ResponseBody body) throws Exception {
                return NewsResponseParser.parseContentBody(body);
            }
        });
    }

    /**
     * Recommend refresh waits for both the recommend API and the channel's own list; the channel
     * items are marked fixed and put first, e.g. 3 channel items and 50 recommended give 53 items
     * with the first 3 fixed.
     */
    private Observable<NewsContentResult> getRecommendChannelNewsListRequestObservable() {
        // 这里需特殊处理一下,推荐频道需要同时请求网络和本地
        return Observable.zip(getRecommendNewsListNetObservable(), getChannelNewsListRequestObservable(), new BiFunction<NewsContentResult, NewsContentResult, NewsContentResult>() {

            @Override
            public NewsContentResult apply(NewsContentResult result1, NewsContentResult result2) throws Exception {
                List<NewsItemBean> list1 = result1.getList();
                // A missing recommended list is replaced with an empty one so the channel items
                // can still be added to it.
                if (list1 == null) {
                    list1 = new ArrayList<>();
                    result1.setList(list1);
                }
                List<NewsItemBean> list2 = result2.getList();
                if (list2 != null && !list2.isEmpty()) {
                    for (NewsItemBean bean : list2) {
                        bean.setFixed(true);
                    }
                    list1.addAll(0, list2);
                }
                return result1;
            }
        });
    }

    /**
     * Recommended list: on the first page-one load a non-empty cached list is served as it is, and
     * when that cache is older than 15 minutes a separate requestNewsData with isFirstLoad false
     * reloads from the network and delivers a second result to the view.
     */
    private Observable<NewsContentResult> getRecommendNewsListNetObservable() {
        return Observable.just(channelData).flatMap(new Function<ChannelBean, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(ChannelBean channelBean) throws Exception {
                NewsContentResult newsContentResult = null;
                if (pageNum == 1 && isFirstLoad) {
                    long timeValue = System.currentTimeMillis();
                    long currentSaveTime = localDataManager.getTimeValue("Recommend" + channelBean.getId());
                    newsContentResult = localDataManager.getNewsContent("Recommend" + channelBean.getId());
                    if (newsContentResult != null && newsContentResult.getList() != null && !newsContentResult.getList().isEmpty()) {
                        //缓存超过15分钟时后台刷新
                        if (timeValue - currentSaveTime > 900000L) {
                            requestNewsData(channelBean, pageNum, false);
                        }
                    } else {
                        newsContentResult = null;
                    }
                }
                if (newsContentResult == null) {
                    BaseParam baseParam = new BaseParam();
                    HashMap<String, String> maps = baseParam.getMap();
                    // The user's m2oId is sent only when logged in.
                    if (UserManager.getInstance().isLoggedIn()) {
                        maps.put("m2oId", UserManager.getInstance().getUserInfo().getM2oId());
                    }
                    // refreshCount rises by one on each page-one request, so the third network
                    // refresh sends 3.
                    if (pageNum == 1) {
                        refreshCount++;
                        maps.put("refreshCount", String.valueOf(refreshCount));
                    }
                    return RetrofitManager.getInstance().create(NewsApi.class).recommendContents(maps).map(new Function<ResponseBody, NewsContentResult>() {
                        @Override
                        public NewsContentResult apply(ResponseBody body) throws Exception {
                            NewsContentResult newsContentResult = NewsResponseParser.parseContentBody(body);
                            if (newsContentResult.isSuccess()) {
                                List<NewsItemBean> list = newsContentResult.getList();
                                if (list != null && !list.isEmpty()) {
                                    for (NewsItemBean bean : list) {
                                        bean.setRecommend(true);
                                        String url = bean.getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            // Each recommended URL gets a from=recommend flag
                                            // unless it already has one: "a/b" becomes
                                            // "a/b?from=recommend" and "a?x=1" becomes
                                            // "a?x=1&from=recommend".
                                            boolean isContain = url.contains("from=recommend");
                                            if (!isContain) {
                                                String connectChar = "?";
                                                boolean urlContainQuestion = url.contains("?");
                                                if (urlContainQuestion) {
                                                    connectChar = "&";
                                                }
                                                url += connectChar + "from=recommend";
                                                bean.setUrl(url);
                                            }
                                        }
                                    }
                                    NewsContentResult oldDbResult = localDataManager.getNewsContent("Recommend" + channelBean.getId());
                                    // Later pages merge the new items into the cached list just
                                    // after its leading top items, and the merged list is capped
                                    // at 20.
                                    if (pageNum > 1) {
                                        int pageSize = 20;
                                        List<NewsItemBean> list1 = oldDbResult == null ? null : oldDbResult.getList();
                                        int startIndex = 0;
                                        if (list1 == null || list1.isEmpty()) {
                                            list1 = new ArrayList<>();
                                        } else {
                                            // startIndex ends one past the last leading item with
                                            // isTop above 0: cached [top, top, n1, n2] gives 2, so
                                            // new items go between the tops and n1.
                                            for (int i = 0; i < list1.size(); i++) {
                                                NewsItemBean bean = list1.get(i);
                                                if (bean.getIsTop() > 0) {
                                                    startIndex = i + 1;
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        list1.addAll(startIndex, list);
                                        int size = list1.size();
                                        // Cap example: 8 cached plus 20 new items make 28, cut to
                                        // the first 20; this merged list is both returned and
                                        // saved.
                                        if (size > pageSize) {
                                            list1 = list1.subList(0, pageSize);
                                        }
                                        newsContentResult.setList(list1);
                                    } else {
                                        if (oldDbResult != null) {
                                            oldDbResult.setList(list);
                                        }
                                    }
                                    // Saved with its time under the "Recommend" key that the
                                    // first-load cache check reads.
                                    localDataManager.saveNewsContent("Recommend" + channelBean.getId(), newsContentResult);
                                    localDataManager.saveTime("Recommend" + channelBean.getId(), System.currentTimeMillis());
                                }
                            }
                            return newsContentResult;
                        }
                    });
                }
                return Observable.just(newsContentResult);
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<NewsContentResult>>() {
            @Override
            public ObservableSource<NewsContentResult> apply(Throwable throwable) throws Exception {
                NewsContentResult newsContentResult = new NewsContentResult();
                newsContentResult.statusError();
                return Observable.just(newsContentResult);
            }
        });

    }

    /**
     * Sticky items from a configured channel alias: filter type 1 keeps only items with isTop of
     * at least 1; any other type keeps the first getTopNewsNum items and marks them top, e.g. 10
     * items with a top count of 3 keep 3.
     */
    private Observable<NewsContentResult> getStickyNewsListByChannelAliasObservable(String alias) {
        return app.config.NewsApi.fetchChannelList(alias).map(result -> {
            List<NewsItemBean> list = result.getList();
            int homeStickNewsFilterType = AppFeatureConfig.getHomeStickNewsFilterType();

            if (homeStickNewsFilterType == 1) {
                if (list != null && !list.isEmpty()) {
                    for (Iterator<NewsItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
                        NewsItemBean item = iterator.next();
                        if (item.getIsTop() < 1) {
                            iterator.remove();
                        }
                    }
                }
            } else {
                if (list != null && !list.isEmpty()) {
                    int size = list.size();
                    int topNewsNum = AppFeatureConfig.getTopNewsNum();
                    size = Math.min(size, topNewsNum);
                    list = list.subList(0, size);
                    for (NewsItemBean bean : list) {
                        bean.setIsTop(1);
                    }
                }
            }

            result.setList(list);
            return result;
        });

    }

    /**
     * City sticky feed from a fixed JSON address: entries with state 1 whose start and end times
     * enclose now are kept; story type 1 becomes an article item of content type 1005 marked top,
     * other types are parsed from their contentInfo map, and each keeps its sort value.
     */
    private Observable<NewsContentResult> getStickyNewsListGuiYangNetObservable() {

        return RetrofitManager.getInstance().create(NewsApi.class).getGuiYangStickyContent("https://www.newsvendor.example/json/guiyang/top.json")
                .map(new Function<NewsGuiYangStickyContentResult, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(NewsGuiYangStickyContentResult result) throws Exception {
                        //过滤,转化
                        NewsContentResult newsContentResult = new NewsContentResult();
                        // _success is set only when a response object is present; the list is
                        // filled only when the response carries one.
                        if (result != null) {
                            newsContentResult._success = true;
                            List<StickNewsGuiYangBean> stickNewsGuiYangBeans = result.getList();
                            if (stickNewsGuiYangBeans != null) {
                                List<NewsItemBean> newsItemBeans = new ArrayList<>();
                                for (StickNewsGuiYangBean stickNewsGuiYangBean : stickNewsGuiYangBeans) {
                                    //过滤,转化
                                    if (stickNewsGuiYangBean.getState() == 1) {
                                        //判断时间戳
                                        long begin = DateUtils2.parseTime(stickNewsGuiYangBean.getStartTime());
                                        long end = DateUtils2.parseTime(stickNewsGuiYangBean.getEndTime());
                                        long current = System.currentTimeMillis();
                                        if (begin <= current && current <= end) {
                                            if (stickNewsGuiYangBean.getStoryType() == 1) {
                                                NewsItemBean newsItemBean = new NewsItemBean(stickNewsGuiYangBean.getId(), 1005);
                                                NewsArticleBean article = new NewsArticleBean();
                                                article.setUrl(stickNewsGuiYangBean.getContentUrl());
                                                article.setTitle(stickNewsGuiYangBean.getTitle());
                                                article.setCreatetime(stickNewsGuiYangBean.getCreateTime());
                                                article.setPublishTime(stickNewsGuiYangBean.getCreateTime());
                                                newsItemBean.setArticleBean(article);
                                                newsItemBean.setSort(stickNewsGuiYangBean.getSort());
                                                newsItemBean.setIsTop(1);
                                                newsItemBeans.add(newsItemBean);
                                            } else {
                                                Map<String, Object> contentInfo = stickNewsGuiYangBean.getContentInfo();
                                                // Entries without contentInfo are skipped, and a
                                                // parse that returns null is dropped.
                                                if (contentInfo == null) {
                                                    continue;
                                                }
                                                NewsItemBean newsItemBean = NewsResponseParser.parseNewsItem(new JSONObject(contentInfo));
                                                if (newsItemBean != null) {
                                                    newsItemBean.setSort(stickNewsGuiYangBean.getSort());
                                                    newsItemBeans.add(newsItemBean);
                                                }
                                            }
                                        }
                                    }
                                }
                                newsContentResult.setList(newsItemBeans);
                                newsContentResult.setTotal(newsItemBeans.size());
                            }
                        }
                        return newsContentResult;
                    }
                });
    }


    private Observable<NewsContentResult> getStickyNewsListNetObservable() {
        // 目前采用的是栏目置顶数据,此接口不调用
        return Observable.just(new NewsContentResult());
    }

    /**
     * Sticky news is loaded only for channel index 0 when login is allowed, and only on page one;
     * every other case gets an empty result.
     */
    private Observable<NewsContentResult> getStickyNewsListObservable() {

        if (AppFeatureConfig.isLoginAllowed() && channelData.getIndex() == 0) {
            if (pageNum != 1) {
                return Observable.just(new NewsContentResult());
            } else {
                return Observable.just(1).flatMap(new Function<Integer, ObservableSource<NewsContentResult>>() {
                    @Override
                    public ObservableSource<NewsContentResult> apply(Integer integer) throws Exception {

                        // Source order: the city feed when AppConfig.isGuiYang(), else the
                        // configured home top news channel alias, else the cached sticky list
                        // checked against the sticky version.
                        if (AppConfig.isGuiYang()) {
                            return getStickyNewsListGuiYangNetObservable();
                        } else {
                            String homeTopNewsPath = AppFeatureConfig.getHomeTopNewsPath();
                            if (!TextUtils.isEmpty(homeTopNewsPath)) {
                                //直接查询某一个频道的置顶栏目
                                return getStickyNewsListByChannelAliasObservable(homeTopNewsPath);
                            } else {
                                // 先从数据库查询,如果有则查询版本号,无则请求接口
                                NewsContentResult newsContentResult = localDataManager.getStickyNews();
                                // A cached list younger than 5 minutes is served only when its
                                // version equals the emitted version and is non-zero; otherwise
                                // getStickyNewsListNetObservable is used.
                                if (newsContentResult != null && System.currentTimeMillis() - newsContentResult.getSaveTime() <= 300000L) {
                                    return getStickyNewsListVersionObservable().flatMap(new Function<Long, ObservableSource<? extends NewsContentResult>>() {
                                        @Override
                                        public ObservableSource<? extends NewsContentResult> apply(Long aLong) throws Exception {
                                            if (newsContentResult.getVersion() != aLong || newsContentResult.getVersion() == 0) {
                                                return getStickyNewsListNetObservable();
                                            } else {
                                                return Observable.just(newsContentResult);
                                            }
                                        }
                                    });
                                } else {
                                    return getStickyNewsListNetObservable();
                                }
                            }
                        }


                    }
                }).map(new Function<NewsContentResult, NewsContentResult>() {

                    @Override
                    public NewsContentResult apply(NewsContentResult result) throws Exception {
                        // 排序
                        if (AppConfig.isGuiYang()) {
                            // The city feed skips sorting, sign type and caching.
                            return result;
                        }
                        // Successful results get a save time, sign type 1 on each item, and an
                        // order of items with a sort value ascending followed by those without one
                        // in their original order, e.g. sorts [3, null, 1] give [1, 3, null]; the
                        // result is then cached.
                        if (result._success) {
                            result.setSaveTime(System.currentTimeMillis());
                            if (result.getList() != null && !result.getList().isEmpty()) {
                                List<NewsItemBean> beans1 = new ArrayList<>();
                                List<NewsItemBean> beans2 = new ArrayList<>();
                                for (NewsItemBean bean : result.getList()) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    bean.setSignType(1);
                                    if (bean.sort != null) {
                                        beans1.add(bean);
                                    } else {
                                        beans2.add(bean);
                                    }
                                }

                                Collections.sort(beans1, (o1, o2) -> o1.getSort() - o2.getSort());
                                beans1.addAll(beans2);
                                result.setList(beans1);
                            }
                            localDataManager.saveStickyNews(result);
                        }

                        return result;
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
                    @Override
                    public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                        // On error the cached sticky list is served regardless of age, or an empty
                        // result.
                        NewsContentResult newsContentResult = localDataManager.getStickyNews();
                        return Observable.just(newsContentResult == null ? new NewsContentResult() : newsContentResult);
                    }
                });
            }
        } else {
            return Observable.just(new NewsContentResult());
        }
    }


    /**
     * Emits 0, which the sticky cache check in getStickyNewsListObservable treats as a mismatch,
     * so that path uses getStickyNewsListNetObservable.
     */
    private Observable<Long> getStickyNewsListVersionObservable() {
        return Observable.just(0L);
    }

    /**
     * Style cards are not loaded for other-site channels; all others follow the carousel's
     * cache-then-network pattern with a 5-minute window and the style-card version.
     */
    private Observable<NewsContentResult> getStyleCardRequestObservable() {
        if (TextUtils.equals(channelData.getSourceType(), "other")) {
            return Observable.just(new NewsContentResult());
        }
        NewsStyleCardParams params = new NewsStyleCardParams();
        params.setStyleCardJsonPath(channelData.getStyleCardJsonPath());
        params.setChannelId(channelData.getId());
        params.setVersion(newsVersionData.getS());

        return Observable.just(params)
                .flatMap((Function<NewsStyleCardParams, ObservableSource<NewsContentResult>>) params1 -> {
                    //第一步是有缓存
                    NewsContentResult newsContentResult = localDataManager.getStyleCards(params1);


                    // Cache reuse needs a save within 300000 ms and a version equal to a non-zero
                    // requested style-card version.
                    if (newsContentResult != null && System.currentTimeMillis() - newsContentResult.getSaveTime() <= 300000L && params1.getVersion() == newsContentResult.getVersion() && params1.getVersion() != 0) {
                        return Observable.just(newsContentResult);
                    }

                    //第二步是没有缓存
                    String styleCardUrl = params1.getStyleCardJsonPath();

                    // Without a JSON path, an empty site code picks the channel-id V2 API and a
                    // set one the site API; only successful parses are cached.
                    if (TextUtils.isEmpty(styleCardUrl)) {
                        if (TextUtils.isEmpty(params1.getSiteCode())) {
                            return RetrofitManager.getInstance().create(NewsApi.class).getStyleCardListByChannelIdV2Rx(params1.getMap()).map(body -> {
                                NewsContentResult parseResult = NewsResponseParser.parseContentBody(body);
                                if (parseResult.isSuccess()) {
                                    parseResult.setSaveTime(System.currentTimeMillis());
                                    if (parseResult.getVersion() == 0) {
                                        parseResult.setVersion(params.getVersion());
                                    }
                                    localDataManager.saveStyleCards(params, parseResult);
                                }
                                return parseResult;
                            });

                        } else {
                            return RetrofitManager.getInstance().create(NewsApi.class).getStyleCardListRx(params1.getMap()).map(body -> {
                                NewsContentResult parseResult = NewsResponseParser.parseContentBody(body);
                                if (parseResult.isSuccess()) {
                                    parseResult.setSaveTime(System.currentTimeMillis());
                                    if (parseResult.getVersion() == 0) {
                                        parseResult.setVersion(params.getVersion());
                                    }
                                    localDataManager.saveStyleCards(params, parseResult);
                                }
                                return parseResult;
                            });
                        }
                    } else {
                        return RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlBodyRx(styleCardUrl).map(body -> {
                            NewsContentResult parseResult = NewsResponseParser.parseContentBody(body);
                            if (parseResult.isSuccess()) {
                                parseResult.setSaveTime(System.currentTimeMillis());
                                if (parseResult.getVersion() == 0) {
                                    parseResult.setVersion(params.getVersion());
                                }
                                localDataManager.saveStyleCards(params, parseResult);
                            }
                            return parseResult;
                        });
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
                    @Override
                    public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                        // Failure falls back to cached style cards of any age, or an empty result.
                        NewsContentResult newsContentResult = localDataManager.getStyleCards(params);
                        return Observable.just(newsContentResult == null ? new NewsContentResult() : newsContentResult);
                    }
                });
    }

    /**
     * List for the twenty-four alias, requested from the original-content API by page, size and
     * request time only, with no channel id and no cache.
     */
    private Observable<NewsContentResult> getTwentyFourChannelNewsListRequestObservable() {
        NewsContentListParams params = new NewsContentListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setCurrentTimeMillis(currentRequestTime);
        HashMap<String, String> maps1 = params.getMap();
        return RetrofitManager.getInstance().create(NewsApi.class).getContentByOriginal(maps1).map(new Function<ResponseBody, NewsContentResult>() {
            @Override
            public NewsContentResult apply(ResponseBody body) throws Exception {
                return NewsResponseParser.parseContentBody(body);
            }
        });
    }

    // 将置顶新闻、书记稿、市长稿依次移到列表最前
    private void handleStickyNews(NewsContentResult result) {
        // Runs only when isNoStickyNews returns false, i.e. page one of a qualifying channel with
        // a non-empty list.
        if (isNoStickyNews(result)) {
            return;
        }
        int topNewsNum = AppFeatureConfig.getTopNewsNum();
        List<NewsItemBean> list = result.getList();
        List<NewsItemBean> topList = new ArrayList<>();
        List<NewsItemBean> secretaryList = new ArrayList<>();
        List<NewsItemBean> mayorList = new ArrayList<>();
        Iterator<NewsItemBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            NewsItemBean bean = iterator.next();
            // Up to getTopNewsNum items with isTop of at least 1 are pulled out; surplus top items
            // stay where they are and can still be caught by the tally checks below.
            if (bean.getIsTop() >= 1 && topList.size() < topNewsNum) {
                topList.add(bean);
                iterator.remove();
                continue;
            }
            // Non-recommended items whose tally contains the first marker go to secretaryList, or
            // the second marker to mayorList; an item containing both is counted only once, in
            // secretaryList.
            if (!bean.isRecommend() && !TextUtils.isEmpty(bean.getTally())) {
                if (bean.getTally().contains("\u4e66\u8bb0\u7a3f")) {
                    secretaryList.add(bean);
                    iterator.remove();
                    continue;
                }
                if (bean.getTally().contains("\u5e02\u957f\u7a3f")) {
                    mayorList.add(bean);
                    iterator.remove();
                }
            }
        }
        // Inserting each group at index 0 in reverse order puts top, then secretary, then mayor
        // items ahead of the rest: with [t1], [s1] and [m1] the list starts t1, s1, m1.
        list.addAll(0, mayorList);
        list.addAll(0, secretaryList);
        list.addAll(0, topList);
        stickyNewsSize = mayorList.size() + secretaryList.size() + topList.size();
    }

    // 按广告配置的位置把广告插入到当前页的新闻列表中
    private void insertAdvertNews(NewsContentResult result) {
        // Advert positions count from the start of the feed, so this page covers newsListSize up
        // to newsListSize plus its length; e.g. with 20 items already shown and a 20-item page, an
        // advert at position 25 and no moved sticky items lands at index 5 of this page.
        List<NewsItemBean> advertList = AdvertManager.getInstance().getChannelAdverts(channelData.getId());
        if (advertList != null && !advertList.isEmpty()) {
            List<NewsItemBean> list = result.getList();
            int size;
            if (list != null) {
                size = list.size();
            } else {
                list = new ArrayList<>();
                size = 0;
            }
            int end = newsListSize + size;
            for (NewsItemBean bean : advertList) {
                int position = bean.getPosition() + stickyNewsSize;
                // An advert exactly at the window's end is appended; each placed advert widens the
                // window by one so later adverts shift with it.
                if (position == end) {
                    list.add(bean);
                    end++;
                    // Each placed advert is reported to AdvertManager as shown.
                    AdvertManager.getInstance().recordAdvertShown(bean.getAdvertBean());
                    continue;
                }
                // Adverts before the window belong to earlier pages and those past it to later
                // ones; both are skipped here.
                if (position >= newsListSize && position < end) {
                    list.add(position - newsListSize, bean);
                    end++;
                    AdvertManager.getInstance().recordAdvertShown(bean.getAdvertBean());
                }
            }
        }
    }

    /**
     * Reversing and then inserting each at index 0 keeps the sticky order at the top: [s1, s2]
     * ends as s1, s2 followed by the list; an item already in the list, per the set built by
     * insertStyleCardNews, is removed first so it does not appear twice.
     */
    private void insertStickyNews(NewsContentResult stickyResult, NewsContentResult newsResult, HashSet<NewsItemBean> newsItemBeanHashSet) {
        if (stickyResult._success && stickyResult.getList() != null && !stickyResult.getList().isEmpty()) {
            List<NewsItemBean> list = newsResult.getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            Collections.reverse(stickyResult.getList());
            for (NewsItemBean bean : stickyResult.getList()) {
                if (newsItemBeanHashSet.contains(bean)) {
                    list.remove(bean);
                }
                list.add(0, bean);
            }
            // Total becomes the merged list's length.
            newsResult.setTotal(list.size());
        }
    }

    /**
     * Rebuilds the news list, expanding style-card placeholders (content type 20) from the latest
     * style-card response and recording every kept item in the set that insertStickyNews uses for
     * duplicate checks.
     */
    private void insertStyleCardNews(NewsContentResult styleCardResult, NewsContentResult newsResult, HashSet<NewsItemBean> newsItemBeanHashSet) {
        if (styleCardResult != null) {
            List<NewsItemBean> styleCardList = styleCardResult.getList();
            if (styleCardList != null) {
                // The map is replaced only when the response carries a list; a null list keeps the
                // previous cards.
                styleCardMap.clear();
                for (NewsItemBean bean : styleCardList) {
                    styleCardMap.put(bean.getId(), bean);
                }
            }
        }
        List<NewsItemBean> list = newsResult.getList();
        if (list != null && !list.isEmpty()) {
            // In basic-function mode style cards and items without a URL are removed before the
            // rebuild.
            if (AppFeatureConfig.isFirstBasicFunction(context)) {
                // 去掉样式卡片和没有链接的新闻
                Iterator<NewsItemBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    NewsItemBean bean = iterator.next();
                    if (bean.getContentType() == 20 || TextUtils.isEmpty(bean.getUrl())) {
                        iterator.remove();
                    }
                }
            }
            List<NewsItemBean> resultList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NewsItemBean bean = list.get(i);
                if (bean.getContentType() == 20) {
                    StyleCardBean styleCardBean = bean.getStyleCardBean();
                    NewsItemBean cardBean = styleCardMap.get(bean.getId());
                    // Every type-20 item is expected to carry a StyleCardBean; its card type
                    // decides how content is filled.
                    int cardType = styleCardBean.getCardType();
                    if (cardBean != null) {
                        // Types 1 to 3 take content either from substation channel requests or
                        // directly from the matched card; 7 and 8 load from the matched card's
                        // JSON path; 12 and 13 start life-circle requests; other types get no
                        // extra fill here.
                        if (cardType >= 1 && cardType <= 3) {
                            if (styleCardBean.isSubstation()) {
                                requestSubstationChannelList(styleCardBean.getChannelCode(), bean);
                            } else {
                                styleCardBean.setContentList(cardBean.getStyleCardBean().getContentList());
                            }
                        } else if (cardType != 7 && cardType != 8) {
                            if (cardType == 12) {
                                requestStyleCardType12List(bean, cardBean.getStyleCardBean());
                            } else if (cardType == 13) {
                                requestStyleCardType13List(bean);
                            }
                        } else {
                            requestStyleCardContentList(cardType, cardBean.getStyleCardBean().getJsonPath(), bean);
                        }
                        // A matched card is kept only if it has content now, is a type whose data
                        // arrives later, is type 9 with city info, or is a substation card; for
                        // example a type 1 card with an empty content list is dropped.
                        if (isValidContentList(styleCardBean) || isSpecialCardType(cardType)
                                || isCardType9WithCityInfo(styleCardBean, cardType) || styleCardBean.isSubstation()) {
                            resultList.add(bean);
                            newsItemBeanHashSet.add(bean);
                        }
                    } else {
                        // A placeholder with no matching card is kept as it is.
                        resultList.add(bean);
                        newsItemBeanHashSet.add(bean);
                    }
                } else {
                    resultList.add(bean);
                    newsItemBeanHashSet.add(bean);
                }
            }
            newsResult.setList(resultList);
        }
    }

    /**
     * True for type 9 cards that carry at least one city info entry.
     */
    private boolean isCardType9WithCityInfo(StyleCardBean styleCardBean, int cardType) {
        return cardType == 9 && styleCardBean.getCityInfoPortBeans() != null && !styleCardBean.getCityInfoPortBeans().isEmpty();
    }

    /**
     * Card types kept even when their content list is empty.
     */
    private boolean isSpecialCardType(int cardType) {
        return Arrays.asList(7, 8, 10, 11, 12, 13, 17).contains(cardType);
    }

    /**
     * True when the card already has at least one content item.
     */
    private boolean isValidContentList(StyleCardBean styleCardBean) {
        return styleCardBean.getContentList() != null && !styleCardBean.getContentList().isEmpty();
    }

    /**
     * Creates the cache over the given context and keeps the fragment for lifecycle binding.
     */
    public NewsFragmentPresenter(Context context, NewsFragmentWrapper.View view, Fragment mFragment) {
        super(context, view);
        localDataManager = new CacheRepository(context);
        fragment = mFragment;
    }

    /**
     * The fragment stays null with this constructor.
     */
    public NewsFragmentPresenter(Context context, NewsFragmentWrapper.View view) {
        super(context, view);
        localDataManager = new CacheRepository(context);
    }

    @Override
    public void getSignInActivity(int visitType, String token, String sceneCode) {
        // Loads the sign-in rule and passes visitType back to the view together with the response
        // and rule.
        SignInActivityHelper.loadSignInRule(context, token, sceneCode, (response, ruleBean) -> mView.handleSignInActivity(visitType, response, ruleBean));
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        mView.handleError(showToast, requestLogic, responseCode, errorMessage);
    }

    /**
     * Routes results of BasePresenter.request by logic class name to the matching view callback;
     * the all-contents and site-code names are compared ignoring case.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String className, T response, P params) {
        if (FollowMediaLogic.class.getName().equals(className)) {
            mView.handleAddFollowSubscribe((CommonResponse) response, (FollowMediaParams) params);
        } else if (DelFollowMediaLogic.class.getName().equals(className)) {
            mView.handleCancelFollowSubscribe((CommonResponse) response, (FollowMediaParams) params);
        } else if (RequestBannerResultLogic.class.getName().equals(className)) {
            mView.handleBannerResult((NewsContentResult) response);
        } else if (RequestNewsListResultLogic.class.getName().equals(className)) {
            mView.handleNewsListResult((NewsContentResult) response);
        } else if (RequestChannelInfoLogic.class.getName().equals(className)) {
            mView.handleChannelInfo((ChannelInfoResponse) response);
        } else if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(className)) {
            // All-contents replies get the same advert placement as requestMerge: newsListSize
            // restarts on page one, adverts are inserted, and the page length including adverts is
            // added to the running count.
            GetChannelAllContentsParams params1 = (GetChannelAllContentsParams) params;
            if (params1.getPageNum() == 1) {
                newsListSize = 0;
            }
            NewsContentResult newsContentResult = (NewsContentResult) response;
            insertAdvertNews(newsContentResult);
            if (newsContentResult.getList() != null) {
                newsListSize = newsListSize + newsContentResult.getList().size();
            }
            mView.handleNewsListResult(newsContentResult);
        } else if (GetNewsBySiteCodeLogic.class.getName().equalsIgnoreCase(className)) {
            mView.handleNewsListResult((NewsContentResult) response);
        } else if (NewsLiveProgramLogic.class.getName().equals(className)) {
            mView.handleNewsLiveProgramList((NewsLiveProgramResponse) response);
        } else if (RequestStyleCardContentsLogic.class.getName().equals(className)) {
            mView.handleStyleCardContents((NewsContentResult) response);
        } else if (RequestPraiseVideoListResultLogic.class.getName().equals(className)) {
            //已点赞
            mView.handleNewsListResult((NewsContentResult) response);
        }
    }

    /**
     * 是否没有置顶新闻
     */
    public boolean isNoStickyNews(NewsContentResult newsContentResult) {
        // Returns false only when the list is non-empty, this is page one, the channel is index 0
        // or sticky is enabled, the top news style and count are both non-zero, and the theme's
        // top-news switch is off; every other case counts as no sticky news.
        boolean isNoStickyNews = true;
        if (newsContentResult != null) {
            List<NewsItemBean> items = newsContentResult.getList();
            if (items != null && !items.isEmpty()) {
                if (pageNum == 1) {
                    if ((channelData != null && channelData.getIndex() == 0) || (AppConfig.isStickyEnabled())) {
                        if (AppFeatureConfig.getTopNewsStyle() != 0 && AppFeatureConfig.getTopNewsNum() != 0) {
                            if (!(AppThemeInstance.getInstance().isTopNewsSyOpen())) {
                                isNoStickyNews = false;
                            }
                        }
                    }
                }
            }
        }
        return isNoStickyNews;
    }

    @Override
    public void requestAlreadyPraise(AlreadyPraiseVideoListParams params) {
        request(params, RequestPraiseVideoListResultLogic.class);
    }

    @Override
    public void requestChannelAllContents(ChannelBean channelBean, GetChannelAllContentsParams params) {
        // Stores the channel because insertAdvertNews, called from handleSuccessReply, reads its
        // id.
        channelData = channelBean;
        request(params, GetChannelAllContentsLogic.class);
    }

    @Override
    public void requestChannelAllContentsRx(ChannelBean channelBean, int pageNum, int pageSize) {
        // Zips the carousel, when enabled, with the all-contents page; pageNum is stored first
        // because getAllContentObservable reads it, and any error gives the view an empty list
        // result.
        boolean isBannerShow = AppConfig.isBannerEnabled();
        this.channelData = channelBean;
        this.pageNum = pageNum;

        Observable<NewsContentResult> bannerRequest = isBannerShow ? getBannerRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> newsRequest = getAllContentObservable(pageSize);
        Observable.zip(bannerRequest, newsRequest, (bannerResult, newsListResult) -> {
            NewsMergeResult newsResult = new NewsMergeResult();
            newsResult.setBannerResult(bannerResult);
            newsResult.setNewsListResult(newsListResult);
            return newsResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<NewsMergeResult>() {
            @Override
            public void onNext(NewsMergeResult newsMergeResult) {
                if (isBannerShow) {
                    mView.handleBannerResult(newsMergeResult.getBannerResult());
                }
                mView.handleNewsListResult(newsMergeResult.getNewsListResult());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.handleNewsListResult(new NewsContentResult());
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void requestChannelInfo(ChannelInfoParams params) {
        request(params, RequestChannelInfoLogic.class);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // The channel list callback is skipped once the view is gone.
        ChannelUtil.loadChannelList(context, params, channelListResult -> {
            if (mView != null) {
                mView.handleChannelListByCode(channelListResult);
            }
        });
    }

    @Override
    public void requestEPG(EPGParams2 params, NewsContentResult newsContentResult) {
        // Fills start and end times of TV and radio programme items from an EPG batch, then
        // removes programmes that have ended, have no start time, are closed, or start too far
        // ahead.
        Observable.zip(Observable.just(newsContentResult), RetrofitManager.getInstance().create(EpgApi.class).getEpgBatch(params.getMap()), new BiFunction<NewsContentResult, EPGBatchListResult, NewsContentResult>() {
            @Override
            public NewsContentResult apply(NewsContentResult newsContentResult, EPGBatchListResult epgBatchListResult) throws Exception {

                List<NewsItemBean> listNewsItem = newsContentResult.getList();

                for (int zxc = 0; zxc < listNewsItem.size(); zxc++) {

                    NewsItemBean newsItemBean = listNewsItem.get(zxc);
                    if (!newsItemBean.isRadioAndTelevisionProgram()) {
                        continue;
                    }

                    TelevisionRadioProgramBean television = newsItemBean.getTvRadioProgramBean();

                    // The first batch entry with the programme's channel id is used; inside it
                    // every EPG entry whose trimmed title equals the programme name sets the
                    // times, so the last such entry wins.
                    for (EPGBatchResult eportRadioListResult : epgBatchListResult.getList()) {

                        if (!eportRadioListResult.getId().equals(television.getChannelId())) {
                            continue;
                        }

                        EPGResult epgResult = eportRadioListResult.getList();

                        for (int dto = 0; dto < epgResult.getList().size(); dto++) {

                            EPGBean epgBean = epgResult.getList().get(dto);

                            if (!television.getProgramName().trim().equals(epgBean.getTitle().trim())) {
                                continue;
                            }

                            television.setStartTime(epgBean.getStartTime());
                            television.setEndTime(epgBean.getEndTime());
                        }
                        // 只处理第一个匹配的频道
                        break;
                    }
                }
                // 数据过滤,根据时间的设置隐藏已经播放完成的视频
                Iterator<NewsItemBean> iterator = newsContentResult.getList().iterator();
                while (iterator.hasNext()) {
                    NewsItemBean tvRadioProgramBean = iterator.next();
                    if (tvRadioProgramBean.isRadioAndTelevisionProgram()) {
                        TelevisionRadioProgramBean tv = tvRadioProgramBean
                                .getTvRadioProgramBean();

                        // secondsUntil gives the seconds from now to the given time; a negative
                        // end value means the programme is over.
                        long together = DateUtils2.secondsUntil(tv.getEndTime());
                        long anotherTogether = DateUtils2.secondsUntil(tv.getStartTime());
                        boolean isShowLive = false;
                        int livaCountDown;
                        // Without a countdown any programme not yet started is hidden; with one it
                        // stays hidden while the whole minutes until start exceed the countdown,
                        // e.g. a start 1800 s away is 30 minutes, hidden for a countdown of 10 and
                        // shown for 45.
                        if (TextUtils.isEmpty(tv.getLiveCountDown())) {
                            isShowLive = anotherTogether > 0;
                        } else {
                            livaCountDown = (int) anotherTogether / 60;
                            int functionCompareSeconds = Integer.parseInt(tv.getLiveCountDown());
                            isShowLive = livaCountDown > functionCompareSeconds;
                        }

                        // Programmes with no start time set, already ended, not yet due or closed
                        // are removed from the list.
                        if (tv.getStartTime() == 0 || together < 0 || isShowLive
                                || tv.getIsClose() == 1) {
                            iterator.remove();
                        }
                    }
                }
                return newsContentResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onNext(NewsContentResult newsContentResult) {
                mView.handleMergeEPGNewsListResult(newsContentResult);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                // On error the view gets back the same result object that was passed in.
                mView.handleMergeEPGNewsListResult(newsContentResult);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void requestLeaderCardData() {
        // Reads the leader card config, stores the show-more and style values in LeaderCardConfig,
        // and fetches the card data only when showing is enabled; every other outcome, errors
        // included, hands the view null.
        RetrofitManager.getInstance().create(CityApi.class).getLeaderConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<LeaderConfigResponse>() {
            @Override
            public void onNext(LeaderConfigResponse leaderConfigResponse) {
                if (leaderConfigResponse != null) {
                    LeaderCardConfig.setShowMore(leaderConfigResponse.isShowMore());
                    LeaderCardConfig.setShowStyle(leaderConfigResponse.getShowStyle());
                    //配置开启后，获取领导卡片具体数据
                    if (leaderConfigResponse.isShowEnable()) {
                        requestLeaderJson();
                    } else {
                        //代表这个配置接口返回,不需要展示领导卡片
                        mView.handleLeaderCardData(null);
                    }
                } else {
                    //代表这个配置接口返回,不需要展示领导卡片
                    mView.handleLeaderCardData(null);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                //代表这个配置接口请求失败,也不需要展示领导卡片
                mView.handleLeaderCardData(null);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Returns an unsubscribed detail request for one city plate id; requestStyleCardType12List
     * collects these for a single zip.
     */
    public Observable<CityPlateDetailResponse> requestLifeCircleList(String id) {
        BaseParam params = new BaseParam();
        Map<String, String> maps = params.getMap();
        maps.put("id", id);
        return RetrofitManager.getInstance().create(CityApi.class).getCityPlateDetail(maps);
    }

    @Override
    public void requestLiveProgram(NewsLiveProgramParams params) {
        request(params, NewsLiveProgramLogic.class);
    }

    @Override
    public void requestNewsByLabel(LabelNewsParams params) {
        // Label list: a null or unsuccessful response, or an error, is replaced by an empty result
        // before reaching the view.
        RetrofitManager.getInstance().create(NewsApi.class).getLabelContentDetailList(params.getMap()).map(NewsResponseParser::parseContentBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onNext(NewsContentResult newsContentResult) {
                if (newsContentResult != null && newsContentResult.isSuccess()) {
                    mView.handleNewsListResult(newsContentResult);
                } else {
                    mView.handleNewsListResult(new NewsContentResult());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.handleNewsListResult(new NewsContentResult());
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void requestNewsBySiteCode(GetNewsBySiteCodeParams params) {
        request(params, GetNewsBySiteCodeLogic.class);
    }

    @Override
    public void requestNewsData(ChannelBean entity, int pageNum, boolean isFirstLoad) {
        // Records isFirstLoad for the recommend cache check, then loads as usual.
        this.isFirstLoad = isFirstLoad;
        requestNewsData(entity, pageNum);
    }

    @Override
    public void requestNewsListResult(NewsContentListParams params) {
        request(params, RequestNewsListResultLogic.class);
    }

    /**
     * Type 8 loads a cloud recommendation list and type 7 a minsheng list from the given URL,
     * stores it on the item's style card and asks the view to redraw that card by id; an empty URL
     * or any other type does nothing, and errors are ignored.
     */
    public void requestStyleCardContentList(int cardType, String url, NewsItemBean bean) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        switch (cardType) {
            case 8:
                RetrofitManager.getInstance().create(NewsApi.class).getCloudRctList(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<CloudRctListResponse>() {
                    @Override
                    public void onNext(CloudRctListResponse response) {
                        if (response != null && bean != null) {
                            StyleCardBean styleCardBean = bean.getStyleCardBean();
                            if (styleCardBean != null) {
                                styleCardBean.setCloudRctmentBeans(response.getList());
                                mView.updateStyleCardData(bean.getId());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
                break;
            case 7:
                RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlMinsheng(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<MinshengListResponse>() {
                    @Override
                    public void onNext(MinshengListResponse response) {
                        if (response != null && bean != null) {
                            StyleCardBean styleCardBean = bean.getStyleCardBean();
                            if (styleCardBean != null) {
                                styleCardBean.setMinshengBeans(response.getList());
                                mView.updateStyleCardData(bean.getId());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
                break;
        }
    }

    @Override
    public void requestStyleCardContents(StyleCardContentsParams params) {
        request(params, RequestStyleCardContentsLogic.class);
    }

    public void requestStyleCardType12List(NewsItemBean bean, StyleCardBean styleCardBean1) {
        // Replaces the item's card with the matched card, then for each photo carousel entry of
        // resource type 2 requests the detail of every city plate id in parallel and hands the
        // requests to bindCardType12LifeCircleList for ordering.
        bean.setStyleCardBean(styleCardBean1);
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean1.getPhotoCarouselCardBeans();
        if (photoCarouselCardBeans == null) {
            return;
        }

        for (PhotoCarouselCardBean photoCarouselCardBean : photoCarouselCardBeans) {
            if (photoCarouselCardBean == null) {
                continue;
            }
            if (photoCarouselCardBean.getResourceType() == 2) {
                NewsMultiChannelCityPlateListBean cityPlateListBean = photoCarouselCardBean.getCityPlateList();
                // A null plate list returns from the whole method, so later carousel entries are
                // not processed.
                if (cityPlateListBean == null) {//校验基本输入
                    return;
                }
                List<NewsMultiChannelCityPlateBean> list = cityPlateListBean.getList();//当前Json中待请求的生活公示频道的信息列表

                ArrayList<CityPlateBean> resultCityPlateBeanList = new ArrayList<>();//最终结果：频道信息列表
                // The result list is attached to the card before any request finishes;
                // bindCardType12LifeCircleList fills it in place later.
                cityPlateListBean.setCityPlateBeanList(resultCityPlateBeanList);
                ArrayList<Observable<CityPlateDetailResponse>> observableList = new ArrayList<>();//生成执行者列表
                HashMap<String, Integer> idIdexMap = new HashMap<>();//维护id 与 index的关系
                // With no plates the request list stays empty and the bind call returns at once.
                if (list == null || list.isEmpty()) { // 校验必要输入

                } else {//发送多个http请求
                    int index = 0;//记录请求的次序，用于将返回结果按照请求次序排列
                    for (NewsMultiChannelCityPlateBean plateBean : list) {
                        if (plateBean == null) {
                            continue;
                        }
                        String id = plateBean.getId();//相应生活公示频道的id
                        // Each id maps to its request order, e.g. ids a, b, c to 0, 1, 2; a
                        // repeated id keeps its last index.
                        idIdexMap.put(id, index);//记录请求次序与 频道id的关系

                        Observable<CityPlateDetailResponse> observable = requestLifeCircleList(id);
                        observableList.add(observable);
                        index = index + 1;
                    }
                }
                //将同时请求到的多个频道信息转化为有序的列表
                bindCardType12LifeCircleList(bean, observableList, resultCityPlateBeanList, idIdexMap);
            }
        }
    }


    public void requestStyleCardType13List(NewsItemBean bean) { //用户等级和活动
        // 开启生活圈活动频道的样式卡片
        if (bean == null) {
            return;
        }
        // Type 13 cards get topic details and a user rank list, each loaded asynchronously into
        // holders attached to the card.
        StyleCardBean styleCardBean = bean.getStyleCardBean();
        if (styleCardBean == null) {
            return;
        }
        List<LifeCircleTopicBean> lifeCircleTopicBeanList = styleCardBean.getLifeCircleTopicBeanList();//当前Json中待请求的生活公示活动频道的信息列表
        LifeCircleDataBean lifeCircleDataBean = new LifeCircleDataBean();//最终结果
        // Holders are attached up front; the two requests below fill them and call
        // updateStyleCardData when they add data.
        styleCardBean.setLifeCircleDataBean(lifeCircleDataBean);
        ArrayList<CityTopicDetailResponse> topicDetailBeanList = new ArrayList<>();//最终结果：活动频道信息列表
        lifeCircleDataBean.setTopicDetailBeanList(topicDetailBeanList);
        ArrayList<Observable<CityTopicDetailResponse>> observableList = new ArrayList<>();//生成执行者列表

        for (LifeCircleTopicBean lifeCircleTopicBean : lifeCircleTopicBeanList) {//发送多个http请求
            if (lifeCircleTopicBean == null) {
                continue;
            }
            Observable<CityTopicDetailResponse> observable = getLifeCircleDetail(lifeCircleTopicBean.getTopicId());//发送查询topic详细信息的请求
            observableList.add(observable);
        }

        bindCardType13LifeCircleList(bean, observableList, topicDetailBeanList, lifeCircleTopicBeanList);


        // The user rank request is observed on the main thread and has no subscribeOn here.
        RetrofitManager.getInstance().create(CityApi.class).getUserRank("https://content.example/json/city/userRank.json").observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<LifeCircleUserResponse>() {
                    @Override
                    public void onNext(LifeCircleUserResponse response) {
                        if (response != null) {
                            List<LifeCircleUserBean> list = response.getList();
                            if (list != null && !list.isEmpty()) {
                                for (Iterator<LifeCircleUserBean> iterator = list.iterator(); iterator.hasNext(); ) {
                                    LifeCircleUserBean bean = iterator.next();
                                    if (bean != null) {
                                        // Users with neither a name nor a head image are removed
                                        // before the list is stored.
                                        if (TextUtils.isEmpty(bean.getUsername()) && TextUtils.isEmpty(bean.getHeadimg())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                lifeCircleDataBean.setUserBeanList(response.getList());
                                mView.updateStyleCardData(bean.getId());
                            }

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public void requestSubstationChannelList(String alias, NewsItemBean bean) {
        // Loads the channel JSON for the card's alias, stores its thumb and channels on the card,
        // then requests each channel's own list; it is bound with bindView(mView) rather than the
        // fragment, and errors are ignored.
        RetrofitManager.getInstance().create(CityApi.class).getChannelJson(String.format("https://content.example/json/channel/%s.channeljson", alias)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<ChannelListResult>() {
            @Override
            public void onNext(ChannelListResult channelListResult) {
                if (channelListResult != null) {
                    List<ChannelBean> channelBeans = channelListResult.getList();
                    if (channelBeans == null) {
                        return;
                    }
                    StyleCardBean styleCardBean = bean.getStyleCardBean();
                    if (styleCardBean != null) {
                        styleCardBean.setHeadImg(channelListResult.getThumb());
                        styleCardBean.setChannelBeans(channelBeans);

                    }
                    for (ChannelBean channelBean : channelBeans) {
                        requestSubstationListByChannel(channelBean.getAlias(), bean);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void requestSubstationListByChannel(final String alias, NewsItemBean bean) {
        // Puts a sub-channel's list on the card channel with the same alias and redraws the card;
        // only the first alias match is updated.
        RetrofitManager.getInstance().create(CityApi.class).getChannelJson(String.format("https://content.example/json/channel/%s.channeljson", alias)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<ChannelListResult>() {
            @Override
            public void onNext(ChannelListResult channelListResult) {
                if (channelListResult != null) {
                    if (bean != null) {
                        StyleCardBean styleCardBean = bean.getStyleCardBean();
                        if (styleCardBean != null) {
                            List<ChannelBean> channelBeans = styleCardBean.getChannelBeans();
                            if (channelBeans != null) {
                                for (ChannelBean channelBean : channelBeans) {
                                    if (TextUtils.equals(channelBean.getAlias(), alias)) {
                                        channelBean.setSubChannelList(channelListResult.getList());
                                        mView.updateStyleCardData(bean.getId());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    @Override
    public void requestTwoChildChannelList(ChannelListParams params, ChannelListParams params1) {
        // Loads two sorted channel lists in parallel and appends the second's channels after the
        // first's; a null first result becomes an empty one, and errors give the view an empty
        // ChannelListResult.
        Observable<ChannelListResult> observable1 = ChannelUtil.loadChannelListWithSort(context, params);
        Observable<ChannelListResult> observable2 = ChannelUtil.loadChannelListWithSort(context, params1);
        Observable.zip(observable1, observable2, new BiFunction<ChannelListResult, ChannelListResult, ChannelListResult>() {
            @Override
            public ChannelListResult apply(ChannelListResult result1, ChannelListResult result2) throws Exception {
                if (result1 == null) {
                    result1 = new ChannelListResult();
                }
                if (result2 != null) {
                    List<ChannelBean> list1 = result1.getList();
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                    }
                    List<ChannelBean> chanelBeans = result2.getList();
                    if (chanelBeans != null && !chanelBeans.isEmpty()) {
                        list1.addAll(chanelBeans);
                    }
                    result1.setList(list1);
                }
                return result1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<ChannelListResult>() {
            @Override
            public void onNext(ChannelListResult channelListResult) {
                if (mView != null) {
                    mView.handleChannelListByCode(channelListResult);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (mView != null) {
                    mView.handleChannelListByCode(new ChannelListResult());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }

    @Override
    public void requestNewsData(ChannelBean entity, int pageNum) {
        // Basic-function mode loads carousel and sticky news but no style cards; the voice alias
        // loads only the list; every other channel loads all four sources.
        if (AppFeatureConfig.isFirstBasicFunction(context)) {
            requestNewsData(true, false, true, entity, pageNum);
        } else {
            if ("fj_search_voice".equals(entity.getAlias())) {
                //声音模块界面,没有轮播图,没有样式卡片,没有置顶新闻
                requestNewsData(false, false, false, entity, pageNum);
            } else {
                requestNewsData(true, true, true, entity, pageNum);
            }
        }
    }

    @Override
    public void requestNewsData(boolean isNeedRequestCarousel, boolean isNeedRequestStyleCard, boolean isNeedRequestStickNews, ChannelBean channelBean, int pageNum) {
        // Shows the channel list, i.e. isShowChannel is true.
        requestNewsData(isNeedRequestCarousel, isNeedRequestStyleCard, isNeedRequestStickNews, true, channelBean, pageNum);
    }

    @Override
    public void requestNewsData(boolean isNeedRequestCarousel, boolean isNeedRequestStyleCard, boolean isNeedRequestStickNews, boolean isShowChannel, ChannelBean channelBean, int pageNum) {
        // channelData and pageNum are set before any request because every observable builder
        // reads them.
        this.channelData = channelBean;
        this.pageNum = pageNum;
        // 查询频道版本号,判断是否有更新
        if (pageNum == 1) {//首次加载先检查版本号
            String versionPath = channelBean.getVersionPath();
            if (!TextUtils.isEmpty(versionPath) && !TextUtils.equals(channelBean.getSourceType(), "other")) {
                // For channel index 0 a version already held by ChannelUtil is used once and
                // cleared, skipping the version request; other channels fetch the version file
                // before merging.
                if (channelBean.getIndex() == 0) {//首页
                    NewsVersionResponse saveVersion = ChannelUtil.getNewsVersion();
                    if (saveVersion == null) {
                        requestVersionPath(isNeedRequestCarousel, isNeedRequestStyleCard, isNeedRequestStickNews, versionPath, isShowChannel);
                    } else {
                        newsVersionData = saveVersion;
                        ChannelUtil.setNewsVersion(null);
                        requestMerge(isNeedRequestCarousel, isNeedRequestStyleCard, isNeedRequestStickNews, isShowChannel);
                    }
                } else {
                    requestVersionPath(isNeedRequestCarousel, isNeedRequestStyleCard, isNeedRequestStickNews, versionPath, isShowChannel);
                }
            } else {
                requestMerge(isNeedRequestCarousel, isNeedRequestStyleCard, isNeedRequestStickNews, isShowChannel);
            }
        } else {//加载更多的时候
            // Later pages load only the list; banner, style cards and sticky news come with page
            // one.
            requestMerge(false, false, false, isShowChannel);
        }
    }

    private void requestLeaderJson() {
        // Fetches leader card data; a non-empty list is marked OK and shown, while an empty list
        // or an error hands the view null.
        RetrofitManager.getInstance().create(CityApi.class).getLeaderHomeCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<LeaderHomeCardBean>() {
            @Override
            public void onNext(LeaderHomeCardBean leaderHomeCardBean) {
                //领导人卡片请求完成
                if (leaderHomeCardBean != null && leaderHomeCardBean.getList() != null && !leaderHomeCardBean.getList().isEmpty()) {
                    leaderHomeCardBean.statusOK();

                    mView.handleLeaderCardData(leaderHomeCardBean);
                    // A shown leader card adds one to newsListSize, which moves later advert
                    // positions by one slot.
                    newsListSize = newsListSize + 1;
                } else {
                    //领导人卡片请求完成
                    mView.handleLeaderCardData(null);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                //代表这个领导人卡片接口请求失败,也不需要展示领导卡片
                mView.handleLeaderCardData(null);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    private void requestLiveProgramName(List<NewsItemBean> itemBeanList) {
        // Collects ids of items with content type 22 or 23 into a comma list, e.g. ids a and b
        // give "a,b" once the trailing comma is cut, and calls requestLiveProgram only when at
        // least one id was found.
        Observable.just(itemBeanList == null ? new ArrayList<NewsItemBean>() : itemBeanList).map(new Function<List<NewsItemBean>, NewsLiveProgramParams>() {

            @Override
            public NewsLiveProgramParams apply(List<NewsItemBean> newsItemBeen) throws Exception {
                StringBuilder channelIds = new StringBuilder();
                for (NewsItemBean newsItemBean : newsItemBeen) {
                    if (!TextUtils.isEmpty(newsItemBean.getId()) && (newsItemBean.getContentType() == 22 || newsItemBean.getContentType() == 23)) {
                        channelIds.append(newsItemBean.getId()).append(",");
                    }
                }
                String ids = null;
                if (channelIds.length() > 0) {
                    ids = channelIds.substring(0, channelIds.length() - 1);
                }
                NewsLiveProgramParams newsLiveProgramParams = new NewsLiveProgramParams();
                newsLiveProgramParams.setChannelIds(ids);
                return newsLiveProgramParams;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewsLiveProgramParams>() {
            @Override
            public void onNext(NewsLiveProgramParams newsLiveProgramParams) {
                if (!TextUtils.isEmpty(newsLiveProgramParams.getChannelIds())) {
                    requestLiveProgram(newsLiveProgramParams);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void requestMerge(boolean requestBanner, boolean requestStyleCard, boolean requestStickNews, boolean isShowChannel) {
        // Each disabled source is replaced by an empty result so the four-way zip always receives
        // four values.
        Observable<NewsContentResult> bannerObservable = requestBanner ? getBannerRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> newsObservable = isShowChannel ? getNewsListRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> styleCardObservable = requestStyleCard ? getStyleCardRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> stickyObservable = requestStickNews ? getStickyNewsListObservable() : Observable.just(new NewsContentResult());
        Observable.zip(bannerObservable, newsObservable, styleCardObservable, stickyObservable, (NewsContentResult result1, NewsContentResult result2, NewsContentResult result3, NewsContentResult result4) -> {
            // Merge order matters: newsListSize restarts on page one; style cards fill the set
            // insertStickyNews uses to drop duplicates; handleStickyNews sets stickyNewsSize,
            // which insertAdvertNews adds to advert positions; finally the page length, adverts
            // included, is added to newsListSize.
            if (pageNum == 1) {
                newsListSize = 0;
            }
            HashSet<NewsItemBean> newsItemBeanHashSet = new HashSet<>();
            insertStyleCardNews(result3, result2, newsItemBeanHashSet);
            insertStickyNews(result4, result2, newsItemBeanHashSet);
            handleStickyNews(result2);
            insertAdvertNews(result2);
            if (result2.getList() != null) {
                newsListSize = newsListSize + result2.getList().size();
            }
            NewsMergeResult newsResult = new NewsMergeResult();
            newsResult.setBannerResult(result1);
            newsResult.setNewsListResult(result2);
            return newsResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<NewsMergeResult>() {
            @Override
            public void onNext(NewsMergeResult newsMergeResult) {
                // The banner is delivered only when it was requested, then the list, then live
                // programme names are requested for the list's items.
                if (requestBanner) {
                    mView.handleBannerResult(newsMergeResult.getBannerResult());
                }
                mView.handleNewsListResult(newsMergeResult.getNewsListResult());
                if (newsMergeResult.getNewsListResult() != null) {
                    requestLiveProgramName(newsMergeResult.getNewsListResult().getList());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any error in the merge gives the view an empty list result and no banner.
                mView.handleNewsListResult(new NewsContentResult());
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void requestVersionPath(final boolean requestBanner, boolean requestStyleCard, boolean requestStickNews, String versionPath, boolean isShowChannel) {
        // Fetches the channel version file into newsVersionData before merging; on error the merge
        // still runs with the previous versions.
        RetrofitManager.getInstance().create(NewsApi.class).getVersionInfo(versionPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<NewsVersionResponse>() {
            @Override
            public void onNext(NewsVersionResponse response) {
                newsVersionData = response;
                requestMerge(requestBanner, requestStyleCard, requestStickNews, isShowChannel);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                requestMerge(requestBanner, requestStyleCard, requestStickNews, isShowChannel);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    public void bindCardType12LifeCircleList(NewsItemBean finalNewsItemBean, ArrayList<Observable<CityPlateDetailResponse>> observableList, List<CityPlateBean> finalCityPlateBeanList, HashMap<String, Integer> finalIdIndexMap) {
        if (observableList.isEmpty()) {
            return;
        }
        // Zips all plate detail requests, so output arrives only after every request succeeds; any
        // failure ends in the empty onError and the card is not updated.
        Observable<List<CityPlateBean>> listObservable = Observable.zip(observableList, os -> {//设置同步监听，当所有的结果都返回后才能进行后续的处理
            TreeMap<Integer, CityPlateBean> indexCityMapTemp = new TreeMap<>();//用于将不同的请求结果按照请求次序进行排列
            List<CityPlateBean> finalResultTemp = new ArrayList<>();
            //异步请求完成，将原始的结果按照指定的顺序排列
            for (Object o : os) {
                if (!(o instanceof CityPlateDetailResponse)) {
                    continue;
                }
                CityPlateDetailResponse responseTemp = (CityPlateDetailResponse) o;
                CityPlateBean cityPlateBeanTemp = responseTemp.getObj();
                if (cityPlateBeanTemp == null) {
                    continue;
                }
                // Results are placed by the request index of their returned id; responses without
                // an object or with an unknown id are dropped.
                Integer indexTemp = finalIdIndexMap.get(cityPlateBeanTemp.getId());
                if (indexTemp == null) {
                    continue;
                }
                int indexInt = indexTemp;
                if (indexInt < 0) {
                    continue;
                }
                indexCityMapTemp.put(indexInt, cityPlateBeanTemp);
            }
            //这里按一开始请求时的顺序
            for (int i = 0; i < observableList.size(); i++) {
                CityPlateBean cityPlateBeanTemp = indexCityMapTemp.get(i);
                if (cityPlateBeanTemp == null) {
                    continue;
                }
                finalResultTemp.add(cityPlateBeanTemp);
            }
            return finalResultTemp;
        });
        //接收器
        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<List<CityPlateBean>>() {
            @Override
            public void onNext(List<CityPlateBean> arrayList) {
                // The shared list is appended on the main thread and the card redrawn only when
                // something came back.
                if (!arrayList.isEmpty()) {//若已经获取的生活公示频道的额外信息显示不为空，则进行显示
                    finalCityPlateBeanList.addAll(arrayList);
                    mView.updateStyleCardData(finalNewsItemBean.getId());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void bindCardType13LifeCircleList(NewsItemBean finalNewsItemBean, ArrayList<Observable<CityTopicDetailResponse>> observableList, List<CityTopicDetailResponse> topicDetailList, List<LifeCircleTopicBean> lifeCircleTopicBeanList) {
        if (observableList.isEmpty()) {
            return;
        }
        // Zips all topic detail requests and orders the responses by the card's topic list,
        // copying each topic's name onto the first response with the same topicId; responses
        // matching no topic are dropped.
        Observable<List<CityTopicDetailResponse>> listObservable = Observable.zip(observableList, os -> {//设置同步监听，当所有的结果都返回后才能进行后续的处理
            List<CityTopicDetailResponse> indexCityMap = new ArrayList<>();
            List<CityTopicDetailResponse> finalResult = new ArrayList<>();
            //异步请求完成，将原始的结果按照话题列表的顺序排列
            for (Object o : os) {
                if (o instanceof CityTopicDetailResponse) {
                    CityTopicDetailResponse responseTemp = (CityTopicDetailResponse) o;
                    indexCityMap.add(responseTemp);
                }
            }
            for (LifeCircleTopicBean lifeCircleTopicBean : lifeCircleTopicBeanList) {
                for (CityTopicDetailResponse cityTopicDetailResponse : indexCityMap) {
                    if (lifeCircleTopicBean != null && cityTopicDetailResponse != null) {
                        if (lifeCircleTopicBean.getTopicId().equals(cityTopicDetailResponse.getTopicId())) {
                            cityTopicDetailResponse.setTopicName(lifeCircleTopicBean.getTopicName());
                            cityTopicDetailResponse.setTopicId(lifeCircleTopicBean.getTopicId());
                            finalResult.add(cityTopicDetailResponse);
                            break;
                        }
                    }
                }
            }
            return finalResult;
        });
        //接收器

        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment)).subscribe(new Observer<List<CityTopicDetailResponse>>() {
            @Override
            public void onNext(List<CityTopicDetailResponse> arrayList) {
                if (!arrayList.isEmpty()) {//若已经获取的生活公示频道的额外信息显示不为空，则进行显示
                    // The holder list attached to the card is appended and the card redrawn only
                    // when at least one topic matched.
                    topicDetailList.addAll(arrayList);
                    mView.updateStyleCardData(finalNewsItemBean.getId());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
