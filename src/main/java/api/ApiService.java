/*
 * Declares, as one Retrofit interface, the HTTP endpoints the app calls for payments and rewards,
 * recharge and coin records, member login and profile, reporter and meeting orders, media-account
 * settings, comments, exams, points, feedback and push messages. Each method pairs a path with one
 * request shape: form fields from a string map, a body object turned into bytes by the Retrofit
 * converter, query parameters, or a full URL passed at call time. The methods share no state, and
 * each request is built only from its arguments. No request is sent until a Call is executed or
 * enqueued, or an Observable is subscribed. Several paths are declared twice with different return
 * types or encodings, so a path change has to be made in every copy.
 */
package api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.PunchTheClockTaskParam;
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam;
import com.dravator.basic.dao.model.response.CkxxAppConfigResponse;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.feedback.FeedbackResponse;
import com.dravator.basic.dao.model.response.gyqmp.GyQmpBaseResponse;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.integral.IntegralDetailListResponse;
import com.dravator.basic.dao.model.response.user.AccountDetailListResponse;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.model.response.user.AccountDetailResponse;
import com.dravator.basic.dao.model.response.user.AccountSettingResponse;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ApperciateBean;
import com.dravator.basic.dao.model.response.user.AuthorityUrlResponse;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.BindWxStatusResponse;
import com.dravator.basic.dao.model.response.user.CanPunchTheClockResponse;
import com.dravator.basic.dao.model.response.user.CashRecordListResponse;
import com.dravator.basic.dao.model.response.user.CashRecordResponse;
import com.dravator.basic.dao.model.response.user.CashRewardListResponse;
import com.dravator.basic.dao.model.response.user.CheckOprPermResponse;
import com.dravator.basic.dao.model.response.user.CoinRecordListResponse;
import com.dravator.basic.dao.model.response.user.CoinRewardListResponse;
import com.dravator.basic.dao.model.response.user.CollectionMediaResponse;
import com.dravator.basic.dao.model.response.user.CollectionResponse;
import com.dravator.basic.dao.model.response.user.CouponParam;
import com.dravator.basic.dao.model.response.user.CouponResponse;
import com.dravator.basic.dao.model.response.user.DgAuthCodeResponse;
import com.dravator.basic.dao.model.response.user.DrawListResponse;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.model.response.user.GovSwitchResponse;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.model.response.user.JudgeMobileResponse;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MobileMediaPointResponse;
import com.dravator.basic.dao.model.response.user.MobileMediaTokenResponse;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.user.NumResponse;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PayResponse;
import com.dravator.basic.dao.model.response.user.PaySetResponse;
import com.dravator.basic.dao.model.response.user.PaySettingPasswordResponse;
import com.dravator.basic.dao.model.response.user.PhoneListResponse;
import com.dravator.basic.dao.model.response.user.PhoneRegisterResult;
import com.dravator.basic.dao.model.response.user.PresentListResponse;
import com.dravator.basic.dao.model.response.user.PunchTheClockListResponse;
import com.dravator.basic.dao.model.response.user.PushMessageDetailResponse;
import com.dravator.basic.dao.model.response.user.PushMessageResponse;
import com.dravator.basic.dao.model.response.user.RealNameAuthenticationResponse;
import com.dravator.basic.dao.model.response.user.RegisterResult;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.StaticsInfoResponse;
import com.dravator.basic.dao.model.response.user.ThirdLoginResult;
import com.dravator.basic.dao.model.response.user.TownListResponse;
import com.dravator.basic.dao.model.response.user.TranslationMsgListResponse;
import com.dravator.basic.dao.model.response.user.TranslatorMsgDetailResponse;
import com.dravator.basic.dao.model.response.user.TranslatorStatusResponse;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.model.response.user.UserAuthorizedResponse;
import com.dravator.basic.dao.model.response.user.UserDeptResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.model.response.user.VerifyAnHuiCodeResponse;
import com.dravator.basic.dao.model.response.user.VerifyCodeResponse;
import com.dravator.basic.dao.model.response.user.VerifyPhoneResponse;
import com.dravator.basic.dao.model.response.user.XwmUserResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit service for the member, payment, media and auxiliary backends. Relative paths resolve
 * against the Retrofit base URL, so a path that starts with "/" drops any path segment the base
 * URL carries and keeps only its host. Methods that return Call and methods that return Observable
 * need whichever call adapter handles each type; changing the return type changes which adapter
 * runs the call.
 */
public interface ApiService {
    //-----------------------支付相关-----------------------
    @FormUrlEncoded
    @POST("contentapi/api/content/payment/rewardPay")
    Call<PayResponse> rewardPay(@FieldMap HashMap<String, String> requestMap);

    /**
     * Posts to the mpapi reward service rather than the contentapi payment path used by rewardPay
     * above. The two methods share a final segment and a response bean but reach different
     * backends, so callers must pick the one that matches the content being rewarded.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/rewardPay")
    Call<PayResponse> payReward(@FieldMap HashMap<String, String> requestMap);

    /**
     * Opens a recharge order on the memberapi recharge prefix. Its status query on the same prefix
     * is queryRechargeResult, not the contentapi checkPayResult.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/createRechargeInfo")
    Call<PayResponse> createRechargeOrder(@FieldMap HashMap<String, String> requestMap);

    /**
     * Content payment on contentapi. Its result is polled through checkPayResult, which sits under
     * the same contentapi/api/content/payment prefix.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/payment/contentpay")
    Call<PayResponse> payContentOrder(@FieldMap HashMap<String, String> requestMap);

    /**
     * Same final segment, contentpay, as payContentOrder, but under mpapi/api/mp/payment, so
     * media-account content is charged by a different service.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/payment/contentpay")
    Call<PayResponse> payMediaContent(@FieldMap HashMap<String, String> requestMap);

    /**
     * Charges for viewing a question on the mpapi payment prefix. It returns the same PayResponse
     * as the other pay calls, so callers can handle the result the same way.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/payment/questionWatchPay")
    Call<PayResponse> payQuestionWatch(@FieldMap HashMap<String, String> requestMap);


    /**
     * Result query for the contentapi payment calls. It returns only CommonResponse, so any order
     * detail has to come from the earlier PayResponse.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/payment/checkPayResult")
    Call<CommonResponse> checkPayResult(@FieldMap HashMap<String, String> requestMap);

    /**
     * Recharge-side result query, paired by prefix with createRechargeOrder.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/queryRechargeResult")
    Call<CommonResponse> queryRechargeResult(@FieldMap HashMap<String, String> requestMap);

    /**
     * Reward-side trade query under mpapi/api/mp/reward, the prefix payReward posts to.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryTradeResult")
    Call<CommonResponse> queryRewardTradeResult(@FieldMap HashMap<String, String> requestMap);

    //-----------------------充值钻石相关-----------------------
    @FormUrlEncoded
    @POST("memberapi/api/recharge/queryMyAccount")
    Call<MyAccountResponse> getMyAccount(@FieldMap HashMap<String, String> requestMap);

    /**
     * Coin ledger from the recharge service, with form fields such as paging passed straight
     * through from the map.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getCoinRecordList")
    Call<CoinRecordListResponse> getCoinRecords(@FieldMap HashMap<String, String> requestMap);

    /**
     * Shares the final segment getCashRecordList with getRewardCashRecords below, but it hits
     * memberapi and returns CashRecordListResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getCashRecordList")
    Call<CashRecordListResponse> getRechargeCashRecords(@FieldMap HashMap<String, String> requestMap);

    /**
     * The mpapi reward version of the cash record list, returning CashRewardListResponse rather
     * than the recharge bean.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getCashRecordList")
    Call<CashRewardListResponse> getRewardCashRecords(@FieldMap HashMap<String, String> requestMap);

    /**
     * Present records come back as CoinRewardListResponse, the same bean family as the coin list
     * rather than a present-specific type.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/present/getPresentRecordList")
    Call<CoinRewardListResponse> getPresentRecords(@FieldMap HashMap<String, String> requestMap);

    /**
     * Looks up one refund by order number and returns a single CashRecordResponse, not a list.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getRefundByOrderSn")
    Call<CashRecordResponse> getRefundByOrderSn(@FieldMap HashMap<String, String> requestMap);

    //----------------------	登录相关 ----------------------
    @FormUrlEncoded
    @POST("memberapi/api/member/doMRegis")
    Call<RegisterResult> registerMember(@FieldMap HashMap<String, String> requestMap);

    /**
     * Retrofit encodes the map as an application/x-www-form-urlencoded body, so a map holding
     * phone and password keys becomes the two fields phone=… and password=…. A null key or value
     * in the map makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMLogin")
    Call<LoginResult> login(@FieldMap HashMap<String, String> requestMap);

    /**
     * Both code senders return CommonResponse, so only the server's status fields tell whether a
     * code went out.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendAuthCode")
    Call<CommonResponse> sendAuthCode(@FieldMap HashMap<String, String> requestMap);

    @FormUrlEncoded
    @POST("memberapi/api/member/sendLoginCode")
    Call<CommonResponse> sendLoginCode(@FieldMap HashMap<String, String> requestMap);

    /**
     * Checks a phone number before registration and returns PhoneRegisterResult rather than the
     * generic CommonResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/isRegister")
    Call<PhoneRegisterResult> isRegistered(@FieldMap HashMap<String, String> requestMap);

    /**
     * The response type is written fully qualified because it is not in the import list. Moving
     * the bean means editing this line as well as the imports.
     */
    @FormUrlEncoded
    @POST("integralapi/api/integral/getPersonalIntegral")
    Call<com.dravator.basic.dao.model.response.user.PersonalIntegralResponse> getPersonalIntegral(@FieldMap HashMap<String, String> requestMap);

    /**
     * Call version of the profile fetch. It does nothing until execute or enqueue is invoked.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/getInfo")
    Call<UserInfoBean> getMemberProfile(@FieldMap HashMap<String, String> requestMap);

    /**
     * Same endpoint as getMemberProfile, typed with Observable instead of Call. Both must be kept
     * in step if the path or the response bean changes.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/getInfo")
    Observable<UserInfoBean> fetchMemberProfile(@FieldMap HashMap<String, String> requestMap);

    /**
     * Profile fields to change go in as form fields, and the reply is a plain CommonResponse with
     * no updated profile.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/updateInfo")
    Call<CommonResponse> updateMemberInfo(@FieldMap HashMap<String, String> requestMap);

    /**
     * Password reset and the notice-based recovery below share the memberapi/api/member prefix.
     * They differ only in path and in the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doResetPass")
    Call<CommonResponse> resetPassword(@FieldMap HashMap<String, String> requestMap);

    /**
     * The path segment is spelled findBackPasswordByNoice, and the server matches paths exactly,
     * so the Java method name cannot be used to rebuild it.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/findBackPasswordByNoice")
    Call<CommonResponse> findBackPasswordByNotice(@FieldMap HashMap<String, String> requestMap);

    /**
     * The verification code sent here feeds the reset and recovery calls above. Like the other
     * senders, it reports only through CommonResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendForgotPwdCode")
    Call<CommonResponse> sendForgotPasswordCode(@FieldMap HashMap<String, String> requestMap);

    /**
     * Sends the code that changePhone below expects. The two calls must be made in that order by
     * the caller.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendChangePhoneCode")
    Call<CommonResponse> sendChangePhoneCode(@FieldMap HashMap<String, String> requestMap);

    /**
     * Changes the bound phone number with the fields in the map, typically including the code sent
     * by sendChangePhoneCode.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/changePhone")
    Call<CommonResponse> changePhone(@FieldMap HashMap<String, String> requestMap);

    /**
     * This is the only login-section call that returns Observable, and its parameter is named map
     * rather than requestMap.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/checkPass")
    Observable<CommonResponse> checkPassword(@FieldMap HashMap<String, String> map);

    /**
     * Password change as a form post. checkPassword above can be used first to verify the old one,
     * since it uses the same prefix.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doChangePass")
    Call<CommonResponse> changePassword(@FieldMap HashMap<String, String> requestMap);

    /**
     * Sign-out is a server call that returns CommonResponse. Any local session clearing is up to
     * the caller.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/userSignOut")
    Call<CommonResponse> signOut(@FieldMap HashMap<String, String> requestMap);

    /**
     * Fetches a token typed as AliTokenResponse from the member service.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/getAliToken")
    Call<AliTokenResponse> getAliToken(@FieldMap HashMap<String, String> requestMap);

    /**
     * The leading slash makes this path skip any path in the base URL. With a base URL whose path
     * is /app/, this goes to /memberapi/qrCode/verify on that host, while loginOrRegister below
     * goes to /app/memberapi/api/member/doMLoginOrRegis.
     */
    @FormUrlEncoded
    @POST("/memberapi/qrCode/verify")
    Observable<VerifyCodeResponse> verifyQrCode(@FieldMap HashMap<String, String> requestMap);

    /**
     * A combined login-or-register endpoint that returns the same LoginResult as login, so callers
     * can share the result handling.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMLoginOrRegis")
    Call<LoginResult> loginOrRegister(@FieldMap HashMap<String, String> requestMap);

    @POST("memberapi/api/member/uploadTempHeadFile")
    Observable<UploadHeadImgResult> uploadTempHeadFile(@Body RequestBody file);

    /**
     * Same raw-body upload as uploadTempHeadFile, but as a Call and to the uploadFile path.
     */
    @POST("memberapi/api/member/uploadFile")
    Call<UploadHeadImgResult> uploadFile(@Body RequestBody file);

    /**
     * Binds a phone during an account merge. checkMergeBind below reports whether such a merge is
     * needed.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMergeBindPhone")
    Call<BindPhoneResult> bindMergePhone(@FieldMap HashMap<String, String> requestMap);

    /**
     * Returns IsNeedMergeResult, the check that decides whether bindMergePhone has to be called.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMergeBindCheck")
    Call<IsNeedMergeResult> checkMergeBind(@FieldMap HashMap<String, String> requestMap);

    /**
     * Uses the v2 path segment, so it reaches a different endpoint from any unversioned
     * third-party path.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/v2/doMThirdLoginout")
    Call<ThirdLoginResult> thirdPartyLogout(@FieldMap HashMap<String, String> requestMap);

    /**
     * Service list for one group id, passed as a form field in the map.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getServiceListByGroupId")
    Call<ServiceNoChildResult> getServiceListByGroup(@FieldMap HashMap<String, String> requestMap);

    /**
     * Call version of the level-and-service list. fetchLevelServices below posts to the same path.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getLevelAndServiceList")
    Call<AppServiceResult> getLevelServices(@FieldMap HashMap<String, String> requestMap);

    /**
     * Duplicate of getLevelServices that returns Observable. The server path is shared.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getLevelAndServiceList")
    Observable<AppServiceResult> fetchLevelServices(@FieldMap HashMap<String, String> requestMap);

    //----------------------	报料接单相关 ----------------------
    @FormUrlEncoded
    @POST("planningapi/reporter/cancelLocation")
    Observable<CommonResponse> cancelReporterLocation(@FieldMap HashMap<String, String> requestMap);

    /** The reporter's location, uploaded on the Me tab (a plain path: no file of the app names it). */
    @FormUrlEncoded
    @POST("planningapi/reporter/uploadLocation")
    Observable<CommonResponse> uploadReporterLocation(@FieldMap HashMap<String, String> requestMap);

    /**
     * The only reporter call here that returns Call; its neighbours return Observable, so the
     * caller's handling differs.
     */
    @FormUrlEncoded
    @POST("planningapi/reporter/refuseConnection")
    Call<CommonResponse> refuseReporterConnection(@FieldMap HashMap<String, String> requestMap);

    /**
     * Retrofit sends the host argument only as a header named BaseUrlName and skips that header
     * when the value is null. The path itself still resolves against the base URL.
     */
    @FormUrlEncoded
    @POST("entryapi/third/verifier/checkOprPerm")
    Observable<CheckOprPermResponse> checkEntryOperationPermission(@Header("BaseUrlName") String host,
                                                               @FieldMap HashMap<String, String> mapParam);

    //----------------------	会议室接单相关 ----------------------
    @POST("meet/ulapi/client/reporter/cancelLocation")
    Observable<CommonResponse> cancelMeetLocation(@Body HashMap<String, String> requestMap);

    @POST("meet/ulapi/client/reporter/refuseConnection")
    Call<CommonResponse> refuseMeetConnection(@Body HashMap<String, String> requestMap);


    //----------------------	个人主页-媒立方 ----------------------
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getMediaPaySet")
    Call<PaySetResponse> getMediaPaySetting(@FieldMap HashMap<String, String> requestMap);

    /**
     * Same path as getMediaPaySetting above, read into AccountSettingResponse instead of
     * PaySetResponse. One server reply is mapped onto two beans, so both must match it.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getMediaPaySet")
    Call<AccountSettingResponse> getMediaPayConfig(@FieldMap HashMap<String, String> requestMap);

    /**
     * Sets the media payment password and returns PaySettingPasswordResponse, the same bean as
     * checkPaySettingPassword below.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/setMediaPwd")
    Call<PaySettingPasswordResponse> setMediaPassword(@FieldMap HashMap<String, String> requestMap);

    /**
     * Saves the media payment settings read by the two getMediaPaySet calls. It returns only a
     * status.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/setMediaPaySet")
    Call<CommonResponse> setMediaPaySettings(@FieldMap HashMap<String, String> requestMap);

    /**
     * Verifies the payment-settings password. It shares its response type with setMediaPassword.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/checkPwd")
    Call<PaySettingPasswordResponse> checkPaySettingPassword(@FieldMap HashMap<String, String> requestMap);

    /**
     * Withdrawal history, returned as DrawListResponse.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryCashOutList")
    Call<DrawListResponse> getCashOutList(@FieldMap HashMap<String, String> requestMap);

    /**
     * Media account balance and detail. applyCashOut below is the call that draws on it.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryMediaAccount")
    Call<AccountDetailResponse> queryMediaAccount(@FieldMap HashMap<String, String> requestMap);

    /**
     * Submits a withdrawal request, and the reply carries only a status.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/applyCashOut")
    Call<CommonResponse> applyCashOut(@FieldMap HashMap<String, String> requestMap);

    /**
     * Ends a live broadcast through the mpapi cast service.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/cast/stopLive")
    Call<CommonResponse> stopLive(@FieldMap HashMap<String, String> requestMap);

    /**
     * Deletes from the mpapi content collection. getCollectList below reads from contentapi, so
     * deleting here and listing there touch different services.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/delCollect")
    Call<CommonResponse> deleteCollect(@FieldMap HashMap<String, String> requestMap);

    /**
     * Collection list from contentapi. getMyCollectedMedia further down reads the mpapi
     * collection.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getCollectList")
    Call<CollectionResponse> getCollectList(@FieldMap HashMap<String, String> requestMap);

    /**
     * App configuration fetched as a form post from the auxiliary service.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/ckxx/getAppConfig")
    Observable<CkxxAppConfigResponse> getCkxxAppConfig(@FieldMap HashMap<String, String> requestMap);


    @POST("dataoperationapi/task/list")
    Observable<PunchTheClockListResponse> getPunchTheClockList(@Body PunchTheClockTaskParam punchTheClockTaskParam);

    /**
     * Reports task progress as a converter-serialized body and returns the base response type.
     */
    @POST("dataoperationapi/task/upload/action")
    Observable<BaseResponse> uploadTaskRate(@Body UploadTaskRateParam uploadTaskRateParam);

    //-----------------------媒立方-----------------------

    @FormUrlEncoded
    @POST("mpapi/api/mp/question/createQuestionByCharge")
    Call<PayResponse> createChargedQuestion(@FieldMap HashMap<String, String> params);

    /**
     * Media-side collection list, separate from the contentapi list of getCollectList.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getMyCollectContentList")
    Call<CollectionMediaResponse> getMyCollectedMedia(@FieldMap HashMap<String, String> requestMap);

    /**
     * Reward preset amounts, read into ApperciateBean; the class name is used exactly as spelled.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getRewardPreset")
    Call<ApperciateBean> getRewardPresets(@FieldMap HashMap<String, String> params);

    /**
     * Presents given on one content item, selected by the fields in the map.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/present/getContentPresentList")
    Call<PresentListResponse> getContentPresents(@FieldMap HashMap<String, String> requestMap);

    /**
     * Returns BindWxStatusResponse for the reward author status. getAuthorityUrl below shares the
     * prefix.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryAuthorStatus")
    Call<BindWxStatusResponse> queryRewardAuthorStatus(@FieldMap HashMap<String, String> requestMap);

    /**
     * Fetches an authorization URL for the reward service.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getAuthorityUrl")
    Call<AuthorityUrlResponse> getAuthorityUrl(@FieldMap HashMap<String, String> requestMap);

    /**
     * 翻译宝
     */
    @POST("/translationapi/interpreter/interpreterOrNot")
    Observable<TranslatorStatusResponse> checkInterpreterStatus(@Body HashMap<String, String> params);

    /**
     * The translation paths start with "/", so like checkInterpreterStatus they ignore any path in
     * the base URL.
     */
    @POST("/translationapi/message/getMessageList")
    Observable<TranslationMsgListResponse> getTranslatorMessages(@Body HashMap<String, String> params);

    /**
     * Message detail for one id passed in the body map. It is paired with getTranslatorMessages
     * above.
     */
    @POST("/translationapi/message/getMessageInfo")
    Observable<TranslatorMsgDetailResponse> getTranslatorMessageDetail(@Body HashMap<String, String> params);


    //-----------------------客户端接口-----------------------
    //获取绑定的委办局信息
    @GET("auxiliaryapi/yw/get/user/bind-info")
    Observable<BindRankModularData> getUserBindInfo(@QueryMap HashMap<String, String> params);

    @GET("auxiliaryapi/yw/get/town-list")
    Observable<TownListResponse> getTownList(@QueryMap HashMap<String, String> params);

    /**
     * The bind posts form fields but is read into TownListResponse, the same bean as the town
     * list.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/yw/user/bind")
    Observable<TownListResponse> bindTownUser(@FieldMap HashMap<String, String> params);

    //O2O
    @GET("/shopapi/api/ryPlatform/getLoginToken")
    Call<O2oTokenResponse> getO2oLoginToken(@QueryMap HashMap<String, String> params);

    //O2O
    @GET("/shopapi/api/ryPlatform/getLoginToken")
    Observable<O2oTokenResponse> getO2oLoginInfo(@QueryMap HashMap<String, String> params);

    /**
     * The relative path has no service prefix, so with the base URL alone it resolves to
     * openOrCloseRecommend directly under the base path. apiPrefix travels only as the BaseUrlName
     * header.
     */
    @FormUrlEncoded
    @POST("openOrCloseRecommend")
    Observable<BaseResponse> toggleRecommend(@Header("BaseUrlName") String apiPrefix, @FieldMap HashMap<String, String> requestMap);

    /**
     * Comments the user wrote, on contentapi, with paging and filters as query parameters.
     */
    @GET("contentapi/api/content/getMyCommentList")
    Call<CommentListResult> getMyComments(@QueryMap HashMap<String, String> params);

    /**
     * Comments aimed at the user on contentapi; they are read into the same CommentListResult as
     * getMyComments.
     */
    @GET("contentapi/api/content/getAtMeCommentList")
    Call<CommentListResult> getAtMeComments(@QueryMap HashMap<String, String> params);

    /** The user's own comments and the comments received on media-account content, and the same on circle posts (plain paths: no file of the app names them). */
    @GET("mpapi/api/mp/comment/getMyCommentList")
    Observable<com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse> getMyMediaComments(@QueryMap HashMap<String, String> params);

    /**
     * Media-account comments aimed at the user, read into the same bean as getMyMediaComments.
     */
    @GET("mpapi/api/mp/comment/getAtMeCommentList")
    Observable<com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse> getAtMeMediaComments(@QueryMap HashMap<String, String> params);

    /**
     * Circle-post comments from topicsapi use the strait CommentListResponse, a different type
     * from the contentapi and mpapi comment beans.
     */
    @GET("topicsapi/api/comment/getMyCommentList")
    Observable<com.dravator.basic.dao.model.response.strait.CommentListResponse> getMyPostComments(@QueryMap HashMap<String, String> params);

    /** The user's own questions to media accounts and letters to them (plain paths: no file of the app names them). */
    @GET("mpapi/api/mp/question/queryQuestionByUser")
    Observable<com.dravator.basic.dao.model.response.subscribe.AnswerListResponse> getMyQuestions(@QueryMap HashMap<String, String> params);

    /**
     * Letters the user left for media accounts, read into LeaveMessageListResponse.
     */
    @GET("mpapi/api/mp/message/queryMessageByUser")
    Observable<com.dravator.basic.dao.model.response.subscribe.LeaveMessageListResponse> getMyLetters(@QueryMap HashMap<String, String> params);

    /**
     * Circle-post comments aimed at the user, the topicsapi counterpart of getAtMeComments.
     */
    @GET("topicsapi/api/comment/getAtMeCommentList")
    Observable<com.dravator.basic.dao.model.response.strait.CommentListResponse> getAtMePostComments(@QueryMap HashMap<String, String> params);

    /**
     * Shares the mpapi comment prefix but returns Call where the neighbouring mpapi comment calls
     * return Observable.
     */
    @GET("mpapi/api/mp/comment/getCommentForMe")
    Call<MediaCommentListResponse> getCommentsForMe(@QueryMap HashMap<String, String> params);

    /**
     * Requests an auth code from the shop service as a form post.
     */
    @FormUrlEncoded
    @POST("shopapi/user/auth-code")
    Observable<DgAuthCodeResponse> getAuthCode(@FieldMap HashMap<String, String> params);

    //实名认证
    @GET("/serviceapi/api/service/ykb/user-auth")
    Observable<RealNameAuthenticationResponse> getRealNameAuth(@QueryMap HashMap<String, String> params);

    /**
     * Typed as Object, so callers get whatever untyped structure the converter produces and must
     * cast it.
     */
    @GET("memberapi/realAuth/getLatestAudit")
    Observable<Object> getLatestRealNameAudit(@QueryMap HashMap<String, String> params);

    @POST
    Call<AccountDetailListResponse> getAccountDetailList(@Url String appUrl, @Header("utoken") String token,
                                                           @Header("lesseeCode") String lesseeCode, @Body HashMap<String, String> params);

    /**
     * Has no body parameter, so Retrofit sends the POST with an empty body. Only the URL and the
     * two headers carry data.
     */
    @POST
    Call<O2OIsAdminResponse> checkO2OAdmin(@Url String appUrl, @Header("utoken") String token,
                                             @Header("lesseeCode") String lesseeCode);

    /**
     * Same shape as checkO2OAdmin: a URL chosen per call, two headers and an empty POST body.
     */
    @POST
    Call<O2OObjResponse> getO2oObject(@Url String appUrl, @Header("utoken") String token,
                                        @Header("lesseeCode") String lesseeCode);

    /**
     * An absolute URL, so the Retrofit base URL plays no part. The static filterSignature:true
     * header is added to every request, next to utoken and lesseeCode.
     */
    @Headers("filterSignature:true")
    @POST("https://api.example/shopapi/ulapi/coupon/myCoupon")
    Observable<CouponResponse> getMyCoupons(@Header("utoken") String token, @Header("lesseeCode") String lesseeCode,
                                        @Body CouponParam couponParam);

    /**
     * Login info from the shop culture path, read into XwmUserResponse.
     */
    @FormUrlEncoded
    @POST("shopapi/culture/getCultureLoginInfo")
    Observable<XwmUserResponse> getCultureLoginInfo(@FieldMap HashMap<String, String> params);

    // 打卡积分
    @GET("/")
    Observable<CanPunchTheClockResponse> canPunchTheClock(@Header("BaseUrlName") String apiPrefix);

    /**
     * The leading slash sends this to /rconfigapi on the base host whatever path the base URL has.
     */
    @FormUrlEncoded
    @POST("/rconfigapi/center/map/queryByPhone")
    Observable<JudgeMobileResponse> queryMapByPhone(@FieldMap HashMap<String, String> params);

    /**
     * Path "/" with only a BaseUrlName header: on its own Retrofit requests the root of the base
     * URL's host, so these calls differ only in their header value and response type.
     */
    @GET("/")
    Observable<GovSwitchResponse> getGovSwitch(@Header("BaseUrlName") String apiPrefix);

    /**
     * Another "/" request; the BindRankModilarConfig name is used exactly as spelled.
     */
    @GET("/")
    Observable<BindRankModilarConfig> getBindRankConfig(@Header("BaseUrlName") String apiPrefix);

    // 站点配置 (AppConfig.fetchSiteInfo)
    @GET
    Observable<Response<ResponseBody>> getSiteJson(@Url String url);

    @GET
    Observable<IntegralTaskResponse> getIntegralRule(@Url String url);

    // 静态 JSON 原文 (热搜等)
    @GET
    Observable<ResponseBody> getFromUrl(@Url String url);

    // 搜索关键词上报
    @FormUrlEncoded
    @POST("contentapi/api/content/saveSearchKeyword")
    Observable<CommonResponse> saveSearchKeyword(@FieldMap HashMap<String, String> map);

    /**
     * Reads a phone list from "/" selected by the BaseUrlName header.
     */
    @GET("/")
    Observable<PhoneListResponse> getPhoneList(@Header("BaseUrlName") String apiPrefix);

    /**
     * Same AppServiceResult type as getLevelServices, but fetched from "/" with a BaseUrlName
     * header.
     */
    @GET("/")
    Observable<AppServiceResult> getAppServices(@Header("BaseUrlName") String apiPrefix);

    /**
     * The whole reply is read as a JSON list of strings, so an object-shaped body fails
     * conversion.
     */
    @GET("/")
    Observable<List<String>> getBaseUrlList(@Header("BaseUrlName") String apiPrefix);

    /**
     * Expects a top-level array of sign-in rule beans.
     */
    @GET("/")
    Observable<List<ActivitySignInRuleBean>> getSignInRules(@Header("BaseUrlName") String apiPrefix);

    /**
     * Expects a flat object of string to string; a nested or non-string value fails conversion.
     */
    @GET("/")
    Observable<Map<String, String>> getBaseUrlMap(@Header("BaseUrlName") String apiPrefix);

    /**
     * Wraps a string map in GyQmpBaseResponse, so the reply is the wrapper object rather than the
     * bare map that getBaseUrlMap expects.
     */
    @GET("/")
    Observable<GyQmpBaseResponse<Map<String, String>>> requestLeader(@Header("BaseUrlName") String apiPrefix);

    /**
     * A GET that carries both a BaseUrlName header and query parameters. Compare
     * checkEntryOperationPermission, which posts form fields to entryapi.
     */
    @GET("shopdoaction/user/third/checkOprPerm")
    Observable<CheckOprPermResponse> checkShopOperationPermission(@Header("BaseUrlName") String apiPrefix,
                                                              @QueryMap HashMap<String, String> params);

    // 未读消息
    @POST("pccgroup/lapi/send/task/unReadMessage")
    Observable<GyQmpBaseResponse<Boolean>> getUnreadMessage(@Body HashMap<String, String> params);

    /**
     * Combines a leading-slash path, which drops the base URL's path, with the BaseUrlName header
     * and form fields taken from keyWords.
     */
    @FormUrlEncoded
    @POST("/draftlibapi/user/getDraftLibCurrentUser")
    Observable<UserDeptResult> getDraftLibUser(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> keyWords);

    /**
     * Without a leading slash, this draftlibapi call keeps the base URL's path, unlike
     * getDraftLibUser above.
     */
    @FormUrlEncoded
    @POST("draftlibapi/manuscript/getUnAuditNum")
    Observable<NumResponse> getUnAuditNum(@FieldMap HashMap<String, String> params);

    //--------------------------数据看板-------------------------------------
    @POST("https://api.example/newCoinApi2/clapi/statistics/getStaticsInfo")
    Observable<StaticsInfoResponse> getStaticsInfo(@Header("token") String token);

    //-----------------------反馈-----------------------
    @POST("operationapi/api/operation/feedback/list")
    Observable<FeedbackResponse> getFeedbackList(@Body HashMap<String, String> params);

    /**
     * Form-encoded feedback. submitFeedbackBody below posts to the same path with a raw body, so
     * both must change together.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/feedback/doFeedback")
    Observable<CommonResponse> submitFeedback(@FieldMap HashMap<String, String> params);

    /**
     * Sends a caller-built RequestBody to the doFeedback path, which suits multipart content that
     * the form version cannot carry.
     */
    @POST("operationapi/api/operation/feedback/doFeedback")
    Call<CommonResponse> submitFeedbackBody(@Body RequestBody body);

    @FormUrlEncoded
    @POST
    Observable<SignInActivityResponse> getSignInActivity(@Url String url, @Header("token") String token, @Field("id") String activityId);

    /**
     * Every entry of postMap is sent as a header and nothing as a body, so the POST goes out with
     * an empty body. A null key or value in the map throws.
     */
    @POST("/mtwgateway/mtwApi/point/pointShow")
    Observable<MobileMediaPointResponse> getMediaPoint(@HeaderMap Map<String, String> postMap);

    /**
     * Takes a plain Map instead of a HashMap, and the leading slash sends it to /mtwgateway on the
     * base host.
     */
    @FormUrlEncoded
    @POST("/mtwgateway/mtwApi/web/user/getToken")
    Observable<MobileMediaTokenResponse> getMobileToken(@FieldMap Map<String, String> postMap);

    /**
     * Push message list as a form post, with paging fields from the map.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/push/pushContentList")
    Observable<PushMessageResponse> getPushContentList(@FieldMap HashMap<String, String> body);

    /**
     * Detail for one push message, chosen by fields in the map.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/push/getPushDetail")
    Observable<PushMessageDetailResponse> getPushDetail(@FieldMap HashMap<String, String> body);

    /**
     * Form post under lotteryapi/noLogin, with apiPrefix sent as the BaseUrlName header.
     */
    @FormUrlEncoded
    @POST("lotteryapi/noLogin/findByVerifyPhone")
    Observable<VerifyPhoneResponse> findByVerifyPhone(@Header("BaseUrlName") String apiPrefix, @FieldMap HashMap<String, String> requestMap);

    /**
     * Checks text against the member service's sensitive-word list and reports through
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/checkSensitiveWords")
    Observable<CommonResponse> checkSensitiveWords(@FieldMap HashMap<String, String> params);


    /**
     * The leading slash drops the base URL's path, as with verifyQrCode on the same memberapi host
     * root.
     */
    @FormUrlEncoded
    @POST("/memberapi/ahm/verify")
    Observable<VerifyAnHuiCodeResponse> verifyAnHuiCode(@FieldMap HashMap<String, String> params);

    /**
     * The body map allows Object values, so numbers, booleans or nested maps reach the converter
     * unchanged, not as strings.
     */
    @POST("miniprogramapi/user/open-info")
    Observable<UserAuthorizedResponse> getUserOpenInfo(@Body HashMap<String, Object> params);

    /**
     * A GET with query parameters from the map, on a leading-slash memberapi path.
     */
    @GET("/memberapi/api/member/getInviteInfo")
    Call<GetInviteInfoResponse> getInviteInfo(@QueryMap HashMap<String, String> body);

    // 被邀请人（输入邀请码）
    @FormUrlEncoded
    @POST("memberapi/api/member/setInviteCode")
    Call<CommonResponse> setInviteCode(@FieldMap HashMap<String, String> body);

    /**
     * Download page info from contentapi, read into GetDownloadPageResult.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getDownloadPage")
    Call<GetDownloadPageResult> getDownloadPage(@FieldMap HashMap<String, String> body);

    /** Exams of one kind (fixed, random or stage answering), paged. */
    @FormUrlEncoded
    @POST("examapi/api/exam/getExamList")
    Observable<ExamListBean> getExamList(@FieldMap HashMap<String, String> body);

    /**
     * Exam specials list from examapi, paged through fields in the map.
     */
    @FormUrlEncoded
    @POST("examapi/api/exam/getSpecialList")
    Observable<ExamSpecialListBean> getExamSpecialList(@FieldMap HashMap<String, String> body);

    /** The user's answer records with their scores, paged. */
    @FormUrlEncoded
    @POST("examapi/api/exam/getAnswerRecords")
    Observable<ExamScoreListBean> getQuestionAndAnswer(@FieldMap HashMap<String, String> body);

    /** The user's exam summary: points won and number of answers. */
    @FormUrlEncoded
    @POST("examapi/api/exam/getExamDetail")
    Observable<ExamDetailBean> getExamDetails(@FieldMap HashMap<String, String> body);

    /** The signed-in user's points detail, newest first, paged. */
    @FormUrlEncoded
    @POST("integralapi/api/integral/getIntegralDetail")
    Observable<IntegralDetailListResponse> getIntegralDetail(@FieldMap HashMap<String, String> body);

    /** What the user may see in the Me tab: data "liveUser" and "rbacUser". */
    @FormUrlEncoded
    @POST("memberapi/api/member/getUserPermission")
    Observable<com.dravator.basic.common.base.BaseResponse3<java.util.HashMap<String, Boolean>>> getUserPermission(@FieldMap HashMap<String, String> params);
}
