/*
 * Declares Retrofit endpoints for app config, statistics, media subscriptions, leaders, papers,
 * policies, news tips, anchor lives, the question, message and paipai services, and shot
 * materials. Methods returning Call are run by their caller, mostly blocking through
 * DataApi.execute; Observable methods use an RxJava 3 call adapter and run when subscribed.
 * Endpoints typed ResponseBody hand back the raw reply for a custom parser, while the others let
 * the Gson converter build the bean. Paths without a leading slash resolve against the base URL
 * that RetrofitManager gives the service.
 */
package data;

import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.allive.ALLiveFinishResponse;
import com.dravator.basic.dao.model.response.allive.CreateAVRoomResponse;
import com.dravator.basic.dao.model.response.allive.CreateLiveResponse;
import com.dravator.basic.dao.model.response.allive.EnterIMRoomResponse;
import com.dravator.basic.dao.model.response.shot.CommentResponse;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.model.response.config.AppConfigBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.main.WebStyleVersionResult;
import com.dravator.basic.dao.model.response.subscribe.UserFollowListResponse;

import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.dravator.basic.dao.model.response.burst.BurstListResult;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import io.reactivex.rxjava3.core.Observable;

/**
 * Back-end calls of the logics that api.NewsApi and api.ApiService do not declare.
 */
public interface LogicApi {

    /**
     * The path "/" is the host root. The address to fetch travels in the BaseUrlName header, and
     * DataApi.requestAppConfig passes AppFeatureConfig.FEATURE_CONFIG_URL there.
     */
    @GET("/")
    Call<AppConfigBean> getAppConfig(@Header("BaseUrlName") String baseUrlName);

    /**
     * Same scheme as getAppConfig. DataApi.webStyleVersion passes the theme base URL plus
     * json/webStyle/version.json.
     */
    @GET("/")
    Call<WebStyleVersionResult> getWebStyleVersion(@Header("BaseUrlName") String baseUrlName);

    @FormUrlEncoded
    @POST("auxiliaryapi/api/app/openApp")
    Call<CommonResponse> openApp(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("auxiliaryapi/api/content/addContentVisit")
    Call<CommonResponse> addContentVisit(@FieldMap HashMap<String, String> map);

    /**
     * The follow list, follow and delFollow all sit on the media service. Only the list has its
     * own response type.
     */
    @FormUrlEncoded
    @POST("mediaapi/api/media/getUserFollowList")
    Call<UserFollowListResponse> getUserFollowList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/follow")
    Call<CommonResponse> followMedia(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/delFollow")
    Call<CommonResponse> delFollowMedia(@FieldMap HashMap<String, String> map);

    @GET("contentapi/api/content/getChannelInfo")
    Call<ChannelInfoResponse> getChannelInfo(@QueryMap HashMap<String, String> map);

    /**
     * The body comes back undecoded. The caller must read and close it.
     */
    @GET("contentapi/api/content/getNewsBySiteCode")
    Call<ResponseBody> getNewsBySiteCode(@QueryMap HashMap<String, String> map);

    /**
     * An Observable of a bean emits the converted body on 2xx and an HttpException error
     * otherwise, so subscribers need an error handler.
     */
    @FormUrlEncoded
    @POST("mediaapi/api/media/addPraise")
    Observable<NewsPraiseBean> mediaAddPraise(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/delPraise")
    Observable<NewsPraiseBean> mediaDelPraise(@FieldMap HashMap<String, String> map);

    /**
     * Collect and uncollect return only the common status, unlike praise, which returns
     * NewsPraiseBean.
     */
    @FormUrlEncoded
    @POST("mediaapi/api/media/addCollect")
    Observable<CommonResponse> mediaAddCollect(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/delCollect")
    Observable<CommonResponse> mediaDelCollect(@FieldMap HashMap<String, String> map);

    /**
     * BaseResponse3 wraps a generic payload, here a list of InstitutionBean. Gson takes the type
     * argument from this declaration.
     */
    @GET("organapi/api/institution/getInstitutionList")
    Observable<BaseResponse3<List<InstitutionBean>>> getInstitutionList(@QueryMap HashMap<String, String> map);

    @GET("organapi/api/organ/getOrganList")
    Observable<BaseResponse3<List<OrganBean>>> getOrganList(@QueryMap HashMap<String, String> map);

    /**
     * The same wrapper around one LeaderDetailBean instead of a list.
     */
    @GET("leaderapi/api/leader/getLeaderDetail")
    Observable<BaseResponse3<LeaderDetailBean>> getLeaderDetail(@QueryMap HashMap<String, String> map);

    @GET("leaderapi/api/leader/getLeaderChannelList")
    Observable<LeaderChannelListResult> getLeaderChannelList(@QueryMap HashMap<String, String> map);

    @GET("leaderapi/api/leader/getLeaderList")
    Observable<LeaderListResult> getLeaderList(@QueryMap HashMap<String, String> map);

    /**
     * The latest paper issue and a chosen issue parse into separate result types.
     */
    @GET("paperapi/api/paper/getLastPeriod")
    Observable<PaperLastPeriodResult> getPaperLastPeriod(@QueryMap HashMap<String, String> map);

    @GET("paperapi/api/paper/getPeriod")
    Observable<PaperPeriodResult> getPaperPeriod(@QueryMap HashMap<String, String> map);

    /**
     * Served under liveapi/live, apart from the liveapi/alive endpoints below.
     */
    @GET("liveapi/live/getLiveChannelList")
    Observable<LiveChannelListResult> getLiveChannelList(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/searchMediaList")
    Observable<SubscribeRecommendListResult> searchMediaList(@QueryMap HashMap<String, String> map);

    /**
     * Observable<Response<ResponseBody>> emits the reply for any HTTP status. Callers check
     * isSuccessful and parse the raw body themselves; only network failures arrive as errors.
     */
    @GET("mediaapi/api/media/getContentDetail")
    Observable<Response<ResponseBody>> getMediaContentDetail(@QueryMap HashMap<String, String> map);

    /**
     * Media info by id and by code both parse into MediaBean and are run as Calls.
     */
    @GET("mediaapi/api/media/getMediaInfo")
    Call<com.dravator.basic.dao.model.response.subscribe.MediaBean> getMediaInfo(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getMediaInfoByCode")
    Call<com.dravator.basic.dao.model.response.subscribe.MediaBean> getMediaInfoByCode(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getAudioAround")
    Observable<Response<ResponseBody>> getSubscribeAudioAround(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getAudiosByAttention")
    Observable<Response<ResponseBody>> getAudiosByAttention(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getAreaList")
    Call<AreaListBean> getMediaAreaList(@QueryMap HashMap<String, String> map);

    /**
     * The auth code and register check are form posts run as Calls. Only the check has a typed
     * result.
     */
    @FormUrlEncoded
    @POST("mediaapi/api/media/sendAuthCode")
    Call<CommonResponse> sendMediaAuthCode(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/checkRegister")
    Call<CheckRegisterResponse> checkMediaRegister(@FieldMap HashMap<String, String> map);

    @POST("mediaapi/api/media/uploadLogo")
    Call<UploadHeadImgResult> uploadMediaIcon(@Body RequestBody body);

    /** A media account application (ApplyMediaParams) with its documents as parts. */
    @POST("mediaapi/api/media/applyMedia")
    Call<CommonResponse> applyMedia(@Body RequestBody body);

    /** A news tip (content, phone) with its pictures as parts. */
    @POST("burstapi/api/burst/submit")
    Call<CommonResponse> submitBurst(@Body RequestBody body);

    /**
     * Tip list and tip detail parse into the same BurstListResult type.
     */
    @GET("burstapi/api/burst/getMyBurstList")
    Call<BurstListResult> getMyBurstList(@QueryMap HashMap<String, String> map);

    @GET("burstapi/api/burst/getBurstDetail")
    Call<BurstListResult> getBurstDetail(@QueryMap HashMap<String, String> map);

    /**
     * Media groups by code, then the media list of one group.
     */
    @GET("mediaapi/api/media/getGroupListByCode")
    Call<MediaGroupListResult> getMediaGroupListByCode(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getGroupMediaList")
    Call<SubscribeRecommendListResult> getGroupMediaList(@QueryMap HashMap<String, String> map);

    /**
     * Hot and followed content come back raw for the caller to parse.
     */
    @GET("mediaapi/api/media/getHotContentList")
    Observable<Response<ResponseBody>> getMediaHotContents(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getFollowContentList")
    Observable<Response<ResponseBody>> getMediaFollowContents(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getRecommendMediaList")
    Observable<SubscribeRecommendListResult> getRecommendMediaList(@QueryMap HashMap<String, String> map);

    /**
     * Policy labels reuse InstitutionBean as their element type; policies are wrapped in
     * BaseResponse3 like the organ lists.
     */
    @GET("policyapi/api/policy/getLabelList")
    Observable<BaseResponse3<List<InstitutionBean>>> getPolicyLabelList(@QueryMap HashMap<String, String> map);

    @GET("policyapi/api/policy/getPolicyList")
    Observable<BaseResponse3<List<CqljPolicyBean>>> getPolicyList(@QueryMap HashMap<String, String> map);

    // the anchor lives (allive logics)
    @FormUrlEncoded
    @POST("liveapi/alive/avRoomLivingInfo")
    Call<CommonResponse> avRoomLivingInfo(@FieldMap HashMap<String, String> map);

    /**
     * Like every liveapi/alive endpoint here, it is run blocking by the DataApi method of the same
     * name through execute.
     */
    @FormUrlEncoded
    @POST("liveapi/alive/addShowLivePraise")
    Call<CommonResponse> addShowLivePraise(@FieldMap HashMap<String, String> map);

    @POST("liveapi/alive/addinform")
    Call<CommentResponse> addinform(@Body RequestBody body);

    /**
     * Appraise and cancelAppraise take the same AlLiveAppraiseParams in DataApi.
     */
    @FormUrlEncoded
    @POST("liveapi/alive/alLiveAppraise")
    Call<CommonResponse> alLiveAppraise(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/cancelAppraise")
    Call<CommonResponse> cancelAppraise(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/canComment")
    Call<CommonResponse> canComment(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/canLive")
    Call<CommonResponse> canLive(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/cancelKickMember")
    Call<CommonResponse> cancelKickMember(@FieldMap HashMap<String, String> map);

    /**
     * One of the allive calls with its own response type, alongside createAVRoomInfo, enterIMRoom,
     * finishLive and getImAddr; the rest return CommonResponse.
     */
    @FormUrlEncoded
    @POST("liveapi/alive/creatLive")
    Call<CreateLiveResponse> creatLive(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/createAVRoomInfo")
    Call<CreateAVRoomResponse> createAVRoomInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/deleteLive")
    Call<CommonResponse> deleteLive(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/enterIMRoom")
    Call<EnterIMRoomResponse> enterIMRoom(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/fansJoinAVRoomInfo")
    Call<CommonResponse> fansJoinAVRoomInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/finishLive")
    Call<ALLiveFinishResponse> finishLive(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("liveapi/alive/getImAddr")
    Call<ALImAddrResponse> getImAddr(@FieldMap HashMap<String, String> map);

    /**
     * The mpapi endpoints post forms and mostly return Observables of typed beans. publishPaipai,
     * obtainAllPai and getMyPaipaiList are the ones run as Calls.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/queryQuestionByMedia")
    Observable<com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean> queryQuestionByMedia(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/message/queryMessageByMedia")
    Observable<com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean> queryMessageByMedia(@FieldMap HashMap<String, String> map);

    /**
     * A url-encoded form post like the rest; the field map is the whole request.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/uploadFile")
    Observable<com.dravator.basic.dao.model.response.alrecord.InputFileResponse> paipaiUploadFile(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/createPaipai")
    Observable<com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse> createPaipai(@FieldMap HashMap<String, String> map);

    /**
     * OSS config and media config are fetched separately and parse into different beans.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/getOssConfig")
    Observable<com.dravator.basic.dao.model.response.subscribe.OSSConfigBean> getPaipaiOssConfig(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/getMediaConfig")
    Observable<com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse> getPaipaiMediaConfig(@FieldMap HashMap<String, String> map);

    /**
     * Run as a Call, unlike the other paipai writes, which are Observables.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/publishPaipai")
    Call<CommonResponse> publishPaipai(@FieldMap HashMap<String, String> map);

    /**
     * Content by type, category and relation, and the live search, all come back as raw replies.
     */
    @GET("mediaapi/api/media/getContentListByType")
    Observable<Response<ResponseBody>> getMediaContentListByType(@QueryMap HashMap<String, String> map);

    /**
     * Creating a question or a message returns only the common status.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/createQuestion")
    Observable<CommonResponse> createQuestion(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/question/getQuestionDetail")
    Observable<com.dravator.basic.dao.model.response.subscribe.QuestionDetailResult> getQuestionDetail(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/message/getMessageDetail")
    Observable<com.dravator.basic.dao.model.response.subscribe.LeaveMessageListResponse> getMessageDetail(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/message/createMessage")
    Observable<CommonResponse> createMessage(@FieldMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getContentListByCategory")
    Observable<Response<ResponseBody>> getMediaContentListByCategory(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/getRelativeContentList")
    Observable<Response<ResponseBody>> getMediaRelativeContentList(@QueryMap HashMap<String, String> map);

    @GET("mediaapi/api/media/searchLiveList")
    Observable<Response<ResponseBody>> searchMediaLives(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/getPushUrl")
    Call<com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult> getMediaPushUrl(@FieldMap HashMap<String, String> map);

    /**
     * Call<ResponseBody> gives the raw reply. body() is null on a non-2xx status, and a read body
     * must be closed.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/obtainAllPai")
    Call<ResponseBody> obtainAllPai(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/getMyPaipaiList")
    Call<ResponseBody> getMyPaipaiList(@FieldMap HashMap<String, String> map);

    /**
     * Deleting and the can-paipai check return Observables, unlike the paipai list calls above.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/deletePaipai")
    Observable<CommonResponse> deletePaipai(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/canPaipai")
    Observable<com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse> canPaipai(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/paipai/createMediaId")
    Observable<com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse> createPaipaiMediaId(@FieldMap HashMap<String, String> map);

    /**
     * Reads CommonResponse2, not the CommonResponse that createShot returns.
     */
    @FormUrlEncoded
    @POST("activityapi/api/material/uploadShot")
    Observable<com.dravator.basic.common.base.CommonResponse2> uploadShotToActivity(@FieldMap HashMap<String, String> map);

    /**
     * The shot list, the user's own list and a shot's detail are form posts that share the shot
     * response types.
     */
    @FormUrlEncoded
    @POST("activityapi/api/material/getShotList")
    Observable<com.dravator.basic.dao.model.response.shot.ShotListResoponse> getShotList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("activityapi/api/material/getMyShotList")
    Observable<com.dravator.basic.dao.model.response.shot.ShotListResoponse> getMyShotList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("activityapi/api/material/getShotDetail")
    Observable<com.dravator.basic.dao.model.response.shot.ShotDetailResponse> getShotDetail(@FieldMap HashMap<String, String> map);

    @POST("activityapi/api/material/createShot")
    Observable<CommonResponse> createShot(@Body okhttp3.RequestBody body);
}
