/*
 * Declares the HTTP endpoints used for content lists, search, comments, praise, collections, live
 * scenes and bookings, read and share counts, surveys, votes and per-user services, as Retrofit
 * annotations with no code of their own. A Retrofit instance turns each method into a request when
 * it is called, so every method shares that instance's base URL, converters and call adapters.
 * Methods returning Call are run with execute or enqueue, while those returning Observable need an
 * RxJava3 call adapter registered on the instance. Paths without a leading slash resolve under the
 * base URL's path, paths with one resolve from the host root, and absolute URLs or @Url arguments
 * replace the base entirely. Many methods request "/" and differ only in the BaseUrlName header
 * value and the declared result type.
 */
package api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.live.LiveNewListParam;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.allive.DuoCaiBaoResponse;
import com.dravator.basic.dao.model.response.allive.JxxwServiceUrlResponse;
import com.dravator.basic.dao.model.response.allive.SGYHome3CityResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.common.ObjBoolResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceNewResult;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.main.CloudRctListResponse;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.main.RunTypeJsonResponse;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.model.response.news.CollectListResult;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.ContentCheckResponse;
import com.dravator.basic.dao.model.response.news.DGReporterResponse;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsGuiYangStickyContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.NewsVideoListResult;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.PraisedCollectedResponse;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.politics.MinshengListResponse;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.uar.GetHotSearchListResponse;
import com.dravator.basic.dao.model.response.uar.GetLabelListResponse;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.video.VideoActivityResponse;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no state, so one proxy from Retrofit.create can serve every caller at once; each method
 * call builds a fresh request from its arguments.
 */
public interface NewsApi {

    /**
     * Query map entries become URL query parameters, e.g. {a=1, b=2} gives
     * contentapi/api/content/getCarouselList?a=1&b=2, in whatever order the HashMap iterates. A
     * null key or null value makes Retrofit throw when the request is built. getCarouselListRx
     * sends the same request as an Observable.
     */
    @GET("contentapi/api/content/getCarouselList")
    Call<ResponseBody> getCarouselList(@QueryMap HashMap<String, String> map);

    /**
     * Form-encoded POST: the field map becomes an application/x-www-form-urlencoded body, and
     * BaseUrlName is sent as a request header taken from the first argument. Retrofit omits the
     * header when that argument is null. The path has no leading slash, so it resolves under the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("recommend/getHotSearchList")
    Call<GetHotSearchListResponse> getHotSearchList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    /**
     * The parameter object is written as the request body by the registered converter, not
     * form-encoded. For an Observable of a plain type, a non-2xx status arrives through onError
     * rather than as a result.
     */
    @POST("liveapi/live/getUserBookingLive")
    Observable<NewsLiveContentResult> getUserBookingLive(@Body LiveNewListParam param);

    /**
     * The raw body is not converted, so the caller parses it and must close it. On a non-2xx
     * status, body() is null and the content is in errorBody().
     */
    @GET("contentapi/api/content/getContentDetail")
    Call<ResponseBody> getContentDetail(@QueryMap HashMap<String, String> map);

    /**
     * This returns Observable rather than Call, so the request is created through whatever call
     * adapter is registered for Observable.
     */
    @GET("liveapi/live/findByIds")
    Observable<NewsLiveContentResult> findLiveByIds(@QueryMap HashMap<String, String> hashMap);

    /**
     * 获取 限时分会场活动 倒计时
     */
    @GET("/")
    Observable<ActivityCountdownResult> getActivityCountdown(@Header("BaseUrlName") String baseUrlName);


    /**
     * Raw GET under contentapi; like the other ResponseBody calls, the caller parses the JSON
     * itself.
     */
    @GET("contentapi/api/content/getVideoList2")
    Call<ResponseBody> getVideoList2(@QueryMap HashMap<String, String> map);


    @GET("contentapi/api/content/getRelatedContent")
    Call<ResponseBody> getRelatedContent(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getAudioListBySort")
    Call<ResponseBody> getAudioListBySort(@QueryMap HashMap<String, String> map);

    @POST("/recommendapi/recommend/contents")
    Observable<ResponseBody> recommendContents(@Body Object requestBody);

    /**
     * 阅读合作积分，完整地址由调用方传入
     */
    @Headers({"filterSignature:true"})
    @GET
    Observable<BaseResponse3<AddIntegralHZResponse>> addIntegralHzByUrl(@Url String url);


    /**
     * Requests the root of the base host with no query or body, so the BaseUrlName header value is
     * the only input that changes per call. The root document is converted into the declared
     * response type.
     */
    @GET("/")
    Observable<CloudRctListResponse> getCloudRctList(@Header("BaseUrlName") String baseUrlName);

    /**
     * The same root request as getCloudRctList but as a Call with a different target type; the
     * body must fit RunTypeJsonResponse or conversion fails.
     */
    @GET("/")
    Call<RunTypeJsonResponse> getRunTypeJson(@Header("BaseUrlName") String baseUrlName);


    @GET("contentapi/api/topic/getTopicAudioContents")
    Call<ResponseBody> getTopicAudioContents(@QueryMap HashMap<String, String> map);

    /**
     * Accepts any Map, not only HashMap. The response is converted into a string-to-string map, so
     * the body's shape must fit that type.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getPraiseByUserNum")
    Observable<HashMap<String, String>> getPraiseByUserNum(@FieldMap Map<String, String> fields);

    /**
     * 多彩宝 获取链接
     */
    @GET("/miniprogramapi/dcb/getAuthUrl")
    Observable<DuoCaiBaoResponse> getDuoCaiBaoAuthUrl(@QueryMap HashMap<String, String> param);


    /**
     * Same host-root prefix as recommendContents. The body object is serialized by the converter
     * according to what is passed.
     */
    @POST("/recommendapi/recommend/dislike")
    Observable<ObjBoolResponse> dislikeRecommend(@Body Object requestBody);

    /**
     * Same request as getShareCarouselListRx; this one returns a Call.
     */
    @GET("contentapi/api/sharechannel/getShareCarouselList")
    Call<ResponseBody> getShareCarouselList(@QueryMap HashMap<String, String> hashMap);


    //获取阅读，点赞，收藏数量
    @FormUrlEncoded
    @POST("auxiliaryapi/api/read/getStatisticsCountBatch")
    Observable<NewsPropertiesResult> getStatisticsCountBatch(@FieldMap HashMap<String, String> hashMap);

    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addCommentPraise")
    Call<CommentPraiseBean> addCommentPraise(@FieldMap HashMap<String, String> hashMap);

    /**
     * The Response wrapper makes the Observable emit for non-2xx statuses too, giving the status
     * code and headers. The body is null in that case, with the content in errorBody(). The raw
     * body must be closed.
     */
    @GET("/")
    Observable<Response<ResponseBody>> fetchBaseUrlRaw(@Header("BaseUrlName") String baseUrlName);

    /**
     * 取消评论点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delCommentPraise")
    Observable<CommentPraiseBean> delCommentPraiseRx(@FieldMap HashMap<String, String> hashMap);

    /**
     * 投票
     */
    @GET("https://activity.example/voteapi/api/func/getTimestamp")
    Call<TimeStampResult> getVoteTimestamp(@QueryMap HashMap<String, String> map);

    /**
     * 首页配置
     */
    @GET("json/sgy3-home.json")
    Observable<SGYHome3CityResponse> getSgy3HomeJson();


    /**
     * Combines a BaseUrlName header with query parameters. The typed result is null in body() on a
     * non-2xx status.
     */
    @GET("surveyapi/api/survey/getSurvey")
    Call<SurveyDetailResult> getSurvey(@Header("BaseUrlName") String baseUrlName, @QueryMap HashMap<String, String> hashMap);

    /**
     * Form POST to the v3 search path; searchContentsV2 and searchContents reach the v2 and the
     * GET variants.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/search/v3")
    Call<ResponseBody> searchContentsV3(@FieldMap HashMap<String, String> map);

    /**
     * 保存操作统计
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/statistics/save")
    Call<CommonResponse> saveOperationStatistics(@FieldMap HashMap<String, String> map);

    /**
     * This has the same path as getShareStyleCardList, but returns Observable.
     */
    @GET("contentapi/api/sharechannel/getStyleCardList")
    Observable<ResponseBody> getStyleCardListRx(@QueryMap HashMap<String, String> map);

    /**
     * Form POST whose response is converted to a program list. Errors reach the subscriber through
     * onError.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/searchVod")
    Observable<VodProgramListResult> searchVodPrograms(@FieldMap HashMap<String, String> params);

    /**
     * 新闻评论
     */

    @FormUrlEncoded
    @POST("contentapi/api/content/addComment")
    Observable<AddCommentResponse> addCommentRx(@FieldMap HashMap<String, String> hashMap);

    /**
     * Same path and form fields as addCommentRx. A Call can be executed or enqueued only once, so
     * a retry needs clone().
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addComment")
    Call<AddCommentResponse> addComment(@FieldMap HashMap<String, String> hashMap);

    /**
     * Root request keyed only by the header, converted into the sticky-content type.
     */
    @GET("/")
    Observable<NewsGuiYangStickyContentResult> getGuiYangStickyContent(@Header("BaseUrlName") String baseUrlName);

    /**
     * This gives the raw body as Observable; the caller must close it.
     */
    @GET("/")
    Observable<ResponseBody> fetchBaseUrlBodyRx(@Header("BaseUrlName") String baseUrlName);

    //获取入驻详情
    @GET("entryapi/api/entry/getEntry")
    Call<EntryDetailResult> getEntry(@Header("BaseUrlName") String baseUrlName, @QueryMap HashMap<String, String> map);


    /***
     * 小程序--保存点击
     */
    @POST("/miniprogramapi/app/userCommonServiceStatsSave")
    Observable<BaseResponse> saveUserCommonServiceStats(@Body HashMap<String, String> param);

    /**
     * GET with query map; compare getReadCount and getMpReadCount, which use other paths under the
     * same read service and return the same type.
     */
    @GET("auxiliaryapi/api/read/getLiveReadCount")
    Observable<NewsPropertiesBean> getLiveReadCount(@QueryMap HashMap<String, String> map);

    /**
     * Form POST that adds a collection; deleteCollect posts to the matching delete path with the
     * same result type.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/collect")
    Call<NewsCollectBean> collect(@FieldMap HashMap<String, String> map);

    /**
     * Call form of getStyleCardListRx; both hit sharechannel/getStyleCardList.
     */
    @GET("contentapi/api/sharechannel/getStyleCardList")
    Call<ResponseBody> getShareStyleCardList(@QueryMap HashMap<String, String> hashMap);

    /**
     * Form POST; getChannelAllContentsRx sends the same request as an Observable.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getChannelAllContents")
    Call<ResponseBody> getChannelAllContents(@FieldMap HashMap<String, String> map);

    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addCommentPraise")
    Observable<CommentPraiseBean> addCommentPraiseRx(@FieldMap HashMap<String, String> hashMap);


    /**
     * 获取直播列表
     */
    @GET("/liveapi/live/findLiveList")
    Observable<NewsLiveContentResult> findLiveList(@QueryMap HashMap<String, String> map);

    /**
     * 批量获取阅读数
     */
    @GET("auxiliaryapi/api/read/getReadCountBatch")
    Observable<NewsPropertiesResult> getReadCountBatch(@QueryMap HashMap<String, String> hashMap);

    /**
     * Raw GET; the caller closes the body.
     */
    @GET("contentapi/api/content/getBreakingNews")
    Call<ResponseBody> getBreakingNews(@QueryMap HashMap<String, String> map);

    /**
     * Header plus form fields, sent to a relative recommend path under the base URL.
     */
    @FormUrlEncoded
    @POST("recommend/personalizedContentList")
    Call<ResponseBody> getRecommendPersonalized(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    /**
     * 云平台获取直播间评论
     */
    @FormUrlEncoded
    @POST("/trainingapi/api/training/live/getCommentList")
    Call<LiveCommentListResult> getTrainingLiveCommentList(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取用户常用服务
     */
    @POST("/miniprogramapi/app/userCommonServiceList")
    Observable<MiniProgramBeanResult> getUserCommonServiceList(@Body HashMap<String, String> params);

    /**
     * Same method, path and parameter as searchContentsV2Alt, so both produce identical requests.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/search/v2")
    Call<ResponseBody> searchContentsV2(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取版本
     */
    @GET("/")
    Observable<NewsVersionResponse> getVersionInfo(@Header("BaseUrlName") String baseUrlName);

    /**
     * Header plus form fields; the result is converted into a label list.
     */
    @FormUrlEncoded
    @POST("recommend/getLabelList")
    Call<GetLabelListResponse> getLabelList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    /**
     * Root GET keyed by the header, returned raw; the fetchBaseUrlBody methods send the same
     * request.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlPage(@Header("BaseUrlName") String baseUrlName);

    /**
     * Form POST to the auxiliary service, converted into a praised-and-collected result.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/content/getPraisesAndCollect")
    Call<PraisedCollectedResponse> getPraisesAndCollect(@FieldMap HashMap<String, String> hashMap);

    //获取风格卡片内容通过频道id
    @GET("contentapi/api/content/getStyleCardListByChannelIdV2")
    Call<ResponseBody> getStyleCardListByChannelIdV2(@QueryMap HashMap<String, String> hashMap);

    /**
     * GET variant of search: fields go into the query string here, not into a form body.
     */
    @GET("contentapi/api/content/search")
    Call<ResponseBody> searchContents(@QueryMap HashMap<String, String> map);

    /**
     * An absolute URL in the annotation replaces the base URL, so the host is fixed regardless of
     * the Retrofit instance; getVoteTimestamp and getTimestampEntry work the same way on sibling
     * paths.
     */
    @GET("https://activity.example/surveyapi/api/func/getTimestamp")
    Call<TimeStampResult> getSurveyTimestamp(@QueryMap HashMap<String, String> map);

    /**
     * This has the same path as getCarouselList, but returns Observable.
     */
    @GET("contentapi/api/content/getCarouselList")
    Observable<ResponseBody> getCarouselListRx(@QueryMap HashMap<String, String> hashMap);

    /**
     * Root request keyed by the header, converted into a video-activity result.
     */
    @GET("/")
    Observable<VideoActivityResponse> getVideoActivity(@Header("BaseUrlName") String baseUrlName);

    /***
     * 查询短视频与电商橱窗广告绑定数据
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getContentVideoLink")
    Call<ShortVideoBindDataResult> getShortVideoBindData(@FieldMap HashMap<String, String> param);

    /**
     * The argument is the whole URL. A relative string is resolved against the base URL, and an
     * absolute one replaces it.
     */
    @GET
    Call<OtherSiteResult> getOtherSite(@Url String url);

    /**
     * Form POST returning the collected items as a typed list.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getCollectList")
    Call<CollectListResult> getCollectList(@FieldMap HashMap<String, String> hashMap);

    /**
     * This returns the raw body as Observable; the caller closes it.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getContentListByName")
    Observable<ResponseBody> getContentListByName(@FieldMap HashMap<String, String> hashMap);

    /**
     * Same root request as fetchBaseUrlPage and the numbered fetchBaseUrlBodyAlt methods; only the
     * header argument changes the target.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody(@Header("BaseUrlName") String baseUrlName);

    /**
     * Form POST under the scene live service; getNoLiveReportList uses the same form and result
     * type on a sibling path.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveReportList")
    Call<LiveReportListResult> getLiveReportList(@FieldMap HashMap<String, String> hashMap);

    /**
     * Identical to fetchBaseUrlBody in path, header and return type.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt1(@Header("BaseUrlName") String baseUrlName);

    /**
     * Root request converted into a string map, so the document's shape must fit that type.
     */
    @GET("/")
    Observable<HashMap<String, String>> fetchBaseUrlMap(@Header("BaseUrlName") String baseUrlName);

    /**
     * Scene-service comment list; getTrainingLiveCommentList returns the same type from a
     * host-root training path.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getCommentList")
    Call<LiveCommentListResult> getSceneLiveCommentList(@FieldMap HashMap<String, String> hashMap);

    /**
     * Header plus form fields on a relative entry path.
     */
    @FormUrlEncoded
    @POST("entryapi/third/getUserEntryList")
    Call<CloudEntryListResult> getUserEntryList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> hashMap);

    /**
     * Form POST converted into the living-program result.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getChannelLivingProgram")
    Call<NewsLiveProgramResponse> getChannelLivingProgram(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取风格卡片内容
     */
    @GET("contentapi/api/styleCard/getStyleCardContentList")
    Call<ResponseBody> getStyleCardContentList(@QueryMap HashMap<String, String> map);

    //用户点赞
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraiseByUser")
    Observable<NewsNRRPraiseData> addPraiseByUser(@FieldMap Map<String, String> fields);

    //获取用户服务
    @FormUrlEncoded
    @POST("serviceapi/api/service/getUserFrequentService")
    Observable<ServiceBeanResult> getUserFrequentServiceByUrl(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> param);


    /**
     * 设置预约
     */
    @POST("liveapi/live/setBooking")
    Observable<DoAdvanceNewResult> setBooking(@Body Object param);

    /**
     * Inverse of addContentPraise: same fields and result type, delete path.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delPraise")
    Call<NewsPraiseBean> delContentPraise(@FieldMap HashMap<String, String> hashMap);

    /**
     * Sibling of getLiveReportList with the same parameter and result type.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getNoLiveReportList")
    Call<LiveReportListResult> getNoLiveReportList(@FieldMap HashMap<String, String> map);

    /**
     * Same root GET as the other fetchBaseUrlBody methods, raw body, caller closes it.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt2(@Header("BaseUrlName") String baseUrlName);

    /**
     * 删除常用服务
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/delUserFrequentService")
    Observable<BaseResponse> delUserFrequentService(@FieldMap HashMap<String, String> map);

    /**
     * Form POST adding praise to content; delContentPraise removes it.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraise")
    Call<NewsPraiseBean> addContentPraise(@FieldMap HashMap<String, String> hashMap);


    /**
     * 获取直播列表
     */
    @GET("liveapi/live/getLiveList")
    Observable<NewsLiveContentResult> getLiveList(@QueryMap HashMap<String, String> map);

    //获取标签下新闻
    @FormUrlEncoded
    @POST("contentapi/api/label/getLabelContentDetailList")
    Observable<ResponseBody> getLabelContentDetailList(@FieldMap HashMap<String, String> hashMap);

    /**
     * This is the raw-body Observable root fetch; the caller closes it.
     */
    @GET("/")
    Observable<ResponseBody> fetchBaseUrlBodyAlt3(@Header("BaseUrlName") String baseUrlName);

    /**
     * 根据code获取该频道的直播列表
     */
    @GET("/liveapi/live/getColumnLiveListByCode")
    Observable<NewsLiveContentResult> getColumnLiveListByCode(@QueryMap HashMap<String, String> map);

    /**
     * 获取评论列表
     */
    @GET("contentapi/api/content/getCommentList")
    Call<CommentListResult> getCommentList(@QueryMap HashMap<String, String> map);

    /**
     * 获取排在第一位子频道下的内容列表
     */
    @GET("contentapi/api/content/getSiteChannelListByCode1")
    Observable<ResponseBody> getSiteChannelListByCode1(@QueryMap HashMap<String, String> hashMap);

    /**
     * 直播列表 获取所有 提前预告 正在直播。
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getAllList")
    Call<NewsLiveListResult> getLiveAllList(@FieldMap HashMap<String, String> map);

    /**
     * Inverse of collect; same result type.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/deleteCollect")
    Call<NewsCollectBean> deleteCollect(@FieldMap HashMap<String, String> hashMap);

    //小程序--获得用户常用服务
    @FormUrlEncoded
    @POST("miniprogramapi/api/service/getUserFrequentService")
    Observable<MiniProgramBeanResult> getMiniProgramFrequentService(@FieldMap HashMap<String, String> param);

    /**
     * Form POST converted into the article text info result.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getArticlesTxtInfo")
    Call<GetArticlesTxtInfoResponse> getArticlesTxtInfo(@FieldMap HashMap<String, String> hashMap);

    /**
     * This has the same path as getContentList, but returns Observable.
     */
    @GET("contentapi/api/content/getContentList")
    Observable<ResponseBody> getContentListRx(@QueryMap HashMap<String, String> map);

    /**
     * This is the Observable twin of getSiteChannelListByCode.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode")
    Observable<ResponseBody> getSiteChannelListByCodeRx(@QueryMap HashMap<String, String> hashMap);

    /**
     * Call<Void> discards the body, so the caller only gets the status and headers. This relative
     * path sits directly under the base URL, while addContentReadCount reaches the contentapi
     * path.
     */
    @GET("addReadCountByLog")
    Call<Void> addReadCountByLogUrl(@Header("BaseUrlName") String baseUrlName, @QueryMap HashMap<String, String> hashMap);

    /**
     * Root GET keyed only by the header, returned raw.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt4(@Header("BaseUrlName") String baseUrlName);

    /**
     * Raw GET of the praise list; the caller parses and closes it.
     */
    @GET("contentapi/api/content/getPraiseList")
    Call<ResponseBody> getPraiseList(@QueryMap HashMap<String, String> map);

    /**
     * Form POST of an integral event, converted into the add-integral result.
     */
    @FormUrlEncoded
    @POST("integralapi/api/integral/event/add")
    Call<AddIntegralResponse> addIntegralEvent(@FieldMap HashMap<String, String> hashMap);

    /**
     * Call form of getContentListRx on the same path.
     */
    @GET("contentapi/api/content/getContentList")
    Call<ResponseBody> getContentList(@QueryMap HashMap<String, String> map);

    /**
     * Root GET, raw body, identical in shape to the other fetchBaseUrlBody methods.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt5(@Header("BaseUrlName") String baseUrlName);

    /**
     * GET with query map, converted into the live-content result that the other live list methods
     * also return.
     */
    @GET("liveapi/live/getRecommendLiveList")
    Observable<NewsLiveContentResult> getRecommendLiveList(@QueryMap HashMap<String, String> hashMap);

    /**
     * 常用服务、常用小程序
     */
    @GET("/")
    Observable<List<MiniProgramBean>> getMiniProgramBeans(@Header("BaseUrlName") String baseUrlName);

    /**
     * Root GET keyed by the header; raw body to be closed by the caller.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt6(@Header("BaseUrlName") String baseUrlName);

    //get评论详情列表
    @FormUrlEncoded
    @POST("contentapi/api/content/getChildCommentList")
    Call<CommentListResult> getChildCommentList(@FieldMap HashMap<String, String> hashMap);

    /**
     * 来源获取原文url
     */
    @GET("contentapi/api/content/getContentByOriginal")
    Observable<ResponseBody> getContentByOriginal(@QueryMap HashMap<String, String> urlMap);

    /**
     * 获取推荐内容列表
     */
    @GET("contentapi/api/content/getRecommendContentList")
    Call<ResponseBody> getRecommendContentList(@QueryMap HashMap<String, String> map);


    /**
     * GET converted into the slow-live response; errors arrive through onError.
     */
    @GET("auxiliaryapi/api/realTimePreview/getRealTimePreview")
    Observable<SlowLiveResponse> getRealTimePreview(@QueryMap HashMap<String, String> hashMap);

    /**
     * Header plus query; the typed vote detail is null in body() on a non-2xx status.
     */
    @GET("voteapi/api/vote/getVote")
    Call<VoteDetailResult> getVote(@Header("BaseUrlName") String baseUrlName, @QueryMap HashMap<String, String> map);

    //取消评论点赞
    @FormUrlEncoded
    @POST("contentapi/api/content/delCommentPraise")
    Call<CommentPraiseBean> delCommentPraise(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取阅读量
     */
    @GET("auxiliaryapi/api/read/getReadCount")
    Observable<NewsPropertiesBean> getReadCount(@QueryMap HashMap<String, String> hashMap);

    /**
     * Form POST converted into the live praise-count result.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveStatistics")
    Call<LivePraiseCountResult> getLiveStatistics(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取分享栏目轮播列表
     */
    @GET("contentapi/api/sharechannel/getShareCarouselList")
    Observable<ResponseBody> getShareCarouselListRx(@QueryMap HashMap<String, String> hashMap);

    /**
     * Accepts any Map for the form fields.
     */
    @FormUrlEncoded
    @POST("sceneapi/config/queryGiftReward")
    Call<LiveGiftRewardConfigResponse> queryGiftReward(@FieldMap Map<String, String> fields);

    /**
     * Raw GET; the caller handles parsing and closing.
     */
    @GET("contentapi/api/content/getContentListByPublishTime")
    Call<ResponseBody> getContentListByPublishTime(@QueryMap HashMap<String, String> hashMap);

    /**
     * Root GET keyed by the header, raw body.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt7(@Header("BaseUrlName") String baseUrlName);

    //获取风格卡片栏目
    @GET("contentapi/api/styleCard/getTopicInfo")
    Call<ResponseBody> getTopicInfo(@QueryMap HashMap<String, String> hashMap);

    /**
     * 查询置顶的好文好片内容
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getIsTopContentList")
    Call<ResponseBody> getIsTopContentList(@FieldMap HashMap<String, String> hashMap);

    /**
     * 礼物打赏
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/givePresent")
    Call<SendGiftResponse> givePresent(@FieldMap HashMap<String, String> hashMap);

    /**
     * Form POST whose result uses the common response type.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addShareCount")
    Call<CommonResponse> addShareCount(@FieldMap HashMap<String, String> hashMap);

    /**
     * This returns the raw body as Observable; the caller closes it.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getMyAdvanceList")
    Observable<ResponseBody> getMyAdvanceList(@FieldMap HashMap<String, String> map);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/addPraise")
    Call<NewsPraiseBean> addLivePraise(@FieldMap HashMap<String, String> hashMap);

    /**
     * Call<Void>: the response body is dropped and only the status reaches the caller.
     */
    @GET("contentapi/api/content/addReadCountByLog")
    Call<Void> addContentReadCount(@QueryMap HashMap<String, String> param);

    /**
     * Raw GET of a live scene's detail; the caller parses it.
     */
    @GET("sceneapi/api/scene/live/getLiveDetail")
    Call<ResponseBody> getLiveDetail(@QueryMap HashMap<String, String> hashMap);

    /**
     * Form POST with a raw body result, unlike the Void results of the other read-count logging
     * calls.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addLiveReadCountByLog")
    Call<ResponseBody> addLiveReadCountByLog(@FieldMap HashMap<String, String> hashMap);

    /**
     * Same path and fields as cancelAdvanceRx; doAdvance posts the matching booking request.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/cancelAdvance")
    Call<DoAdvanceResult> cancelAdvance(@FieldMap HashMap<String, String> hashMap);

    //删除我的评论
    @FormUrlEncoded
    @POST("contentapi/api/content/delMyComment")
    Observable<BaseResponse> delMyComment(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取用户常用服务
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getUserFrequentService")
    Observable<ServiceBeanResult> getUserFrequentService(@FieldMap HashMap<String, String> param);

    /**
     * This fetches the raw body from the base root, as Observable.
     */
    @GET("/")
    Observable<ResponseBody> fetchBaseUrlBodyAlt8(@Header("BaseUrlName") String baseUrlName);

    /**
     * Root GET keyed by the header, raw body.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt9(@Header("BaseUrlName") String baseUrlName);

    //获取频道集第N个栏目的内容
    @FormUrlEncoded
    @POST("contentapi/api/content/getChannelAllContents")
    Observable<ResponseBody> getChannelAllContentsRx(@FieldMap HashMap<String, String> hashMap);


    /**
     * Inverse of addLivePraise on the scene live path, same result type.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/delPraise")
    Call<NewsPraiseBean> delLivePraise(@FieldMap HashMap<String, String> hashMap);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doComment")
    Call<CommonResponse> doComment(@FieldMap HashMap<String, String> hashMap);

    /**
     * Form POST converted into the advance-count result.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getAdvanceCount")
    Call<GetAdvanceCountResponse> getAdvanceCount(@FieldMap HashMap<String, String> hashMap);


    /**
     * 直播列表 获取所有 提前预告 正在直播。
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveListByState")
    Observable<ResponseBody> getLiveListByState(@FieldMap HashMap<String, String> param);

    //小程序--删除常用服务
    @FormUrlEncoded
    @POST("miniprogramapi/api/service/delUserFrequentService")
    Observable<BaseResponse> delMiniProgramFrequentService(@FieldMap HashMap<String, String> param);

    /**
     * 由模板id获取im模板地址
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getIMRequestAddr")
    Call<ALImAddrResponse> getIMRequestAddr(@FieldMap HashMap<String, String> hashMap);

    /**
     * 增加点赞数
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraiseCount")
    Call<CommonResponse> addPraiseCount(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取服务授权链接
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/ykb/url-auth")
    Observable<JxxwServiceUrlResponse> ykbUrlAuth(@FieldMap HashMap<String, String> params);

    //新闻搜索
    @FormUrlEncoded
    @POST("contentapi/api/content/search/v2")
    Call<ResponseBody> searchContentsV2Alt(@FieldMap HashMap<String, String> hashMap);

    /**
     * Root GET, raw body; same request as fetchBaseUrlBody.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt10(@Header("BaseUrlName") String baseUrlName);

    /**
     * 取消报名
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/cancelAdvance")
    Observable<DoAdvanceResult> cancelAdvanceRx(@FieldMap HashMap<String, String> hashMap);

    //根据场景频道Id获取视频列表
    @GET("contentapi/api/video/getVideoList")
    Call<NewsVideoListResult> getVideoList(@QueryMap HashMap<String, String> hashMap);

    /**
     * Root GET, raw body; same request as fetchBaseUrlBody.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt11(@Header("BaseUrlName") String baseUrlName);

    //获取版本信息
    @GET("/")
    Call<NewsVersionResponse> fetchBaseUrlVersion(@Header("BaseUrlName") String baseUrlName);

    /**
     * 根据频道集的map获取风格卡片内容
     */

    @GET("contentapi/api/content/getStyleCardListByChannelIdV2")
    Observable<ResponseBody> getStyleCardListByChannelIdV2Rx(@QueryMap HashMap<String, String> hashMap);

    /**
     * 报名、预定预约
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doAdvance")
    Call<DoAdvanceResult> doAdvance(@FieldMap HashMap<String, String> hashMap);

    /**
     * Call form of getSiteChannelListByCodeRx on the same path.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode")
    Call<ResponseBody> getSiteChannelListByCode(@QueryMap HashMap<String, String> hashMap);

    /**
     * Root request keyed by the header, converted into an article.
     */
    @GET("/")
    Observable<NewsArticleBean> fetchBaseUrlArticle(@Header("BaseUrlName") String baseUrlName);

    //获取记者预约列表
    @POST("/")
    Observable<DGReporterResponse> fetchBaseUrlDGReporter(@Header("BaseUrlName") String baseUrlName);

    //获取民生播列表
    @GET("/")
    Observable<MinshengListResponse> fetchBaseUrlMinsheng(@Header("BaseUrlName") String baseUrlName);

    /**
     * 报名、预定预约
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doAdvance")
    Observable<DoAdvanceResult> doAdvanceRx(@FieldMap HashMap<String, String> hashMap);

    /**
     * 获取用户配置
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getUserConfig")
    Call<NewsLiveUserSigBean> getUserConfig(@FieldMap HashMap<String, String> hashMap);

    /**
     * Absolute URL, so the base URL plays no part; the query map is still appended.
     */
    @GET("https://activity.example/entryapi/api/func/getTimestamp")
    Call<TimeStampResult> getTimestampEntry(@QueryMap HashMap<String, String> hashMap);

    //直播搜索结果，加上code限制等
    @FormUrlEncoded
    @POST("contentapi/api/content/searchLiveByCode")
    Call<ResponseBody> searchLiveByCode(@FieldMap HashMap<String, String> hashMap);

    //评论列表-新版
    @FormUrlEncoded
    @POST("contentapi/api/content/getFirstCommentList")
    Call<CommentListResult> getFirstCommentList(@FieldMap HashMap<String, String> hashMap);

    /**
     * Header plus form fields on a relative recommend path, raw result.
     */
    @FormUrlEncoded
    @POST("recommend/relateContentList")
    Call<ResponseBody> getRelatedContentList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> hashMap);

    /**
     * No parameters: fetches a JSON file under the base URL's path and converts it into a list of
     * strings, so the file must hold a JSON array of strings.
     */
    @GET("json/hotWords.json")
    Observable<List<String>> getHotWords();

    /**
     * Root GET keyed by the header; raw body to be closed.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBodyAlt12(@Header("BaseUrlName") String baseUrlName);

    /**
     * Form POST to the word-check service, converted into a check result delivered through the
     * Observable.
     */
    @FormUrlEncoded
    @POST("supervisionapi/words/contentCheck")
    Observable<ContentCheckResponse> contentCheck(@FieldMap HashMap<String, String> hashMap);

    /**
     * GET with query map; same result type as getReadCount and getLiveReadCount.
     */
    @GET("auxiliaryapi/api/read/getMpReadCount")
    Observable<NewsPropertiesBean> getMpReadCount(@QueryMap HashMap<String, String> hashMap);



    /** The recommended contents, as recommendContents asks them, for a blocking call. */
    @POST("/recommendapi/recommend/contents")
    Call<ResponseBody> getRecommNews(@Body Object requestBody);

    /** The media accounts' lives matching a keyword, as LogicApi.searchMediaLives asks them. */
    @GET("mediaapi/api/media/searchLiveList")
    Call<ResponseBody> searchLiveType(@QueryMap HashMap<String, String> map);

    /** A channel's news on another site, as LogicApi.getNewsBySiteCode asks them. */
    @GET("contentapi/api/content/getNewsBySiteCode")
    Call<ResponseBody> getNewsBySiteCode(@QueryMap HashMap<String, String> map);

    /** The site's default news list. */
    @GET("contentapi/api/content/getDefaultNews")
    Call<ResponseBody> getDefaultNews(@QueryMap HashMap<String, String> map);

    /** Reports the app's first installation on the device. */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/app/firstInstallation")
    Call<CommonResponse> submitFirstInstallation(@FieldMap HashMap<String, String> map);

    /** A JSON document of a static host, read as it is. */
    @GET
    Observable<ResponseBody> getJson(@Url String url);
}
