/*
 * Feeds the personal centre screen. Profile, points, and O2O token and user requests go through
 * logic classes via request(). They return through handleSuccessReply, which first diverts refused
 * replies and then dispatches by the logic's class name. The remaining requests build ApiService
 * observables, either from Retrofit Calls wrapped by observe() or directly, and pass them to
 * call() with a consumer that feeds the view. Several send userMap(), the signed-in user's id and
 * phone from UserManager. The Me tab sections share requestSection(), which skips any section
 * whose config key is empty.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.O2oTokenLogic;
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic;
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.user.MyAccountParams;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.TranslatorStatusResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.config.AppConfig;
import app.config.ChannelUtil;
import app.config.SignInActivityHelper;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;

/**
 * Presenter of the personal centre: the profile, the points and the O2O token and user go through
 * their logics (UserInfoLogic, PersonalIntegralLogic, O2oTokenLogic, O2oUserInfoLogic), the account,
 * O2O admin, translator and the Me tab's entry checks straight to the back end; each answer goes
 * to the view's handler, a failure to handleError under the request's (or logic's) name.
 */
public class LoginPresenter extends BasePresenter<LoginWrapper.View> implements LoginWrapper.Presenter {

    public LoginPresenter(Context context, LoginWrapper.View view) {
        super(context, view);
    }

    private static ApiService api() {
        // A new ApiService proxy is asked of RetrofitManager on every call.
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    private static <T extends BaseResponse> Observable<T> observe(Call<T> call) {
        // Wraps a blocking Retrofit Call so DataApi.execute runs only when call() subscribes.
        return Observable.fromCallable(() -> DataApi.execute(call));
    }

    @Override
    public void getUserInfoDetail(UserInfoParams params) {
        request(params, UserInfoLogic.class);
    }

    @Override
    public void getPersonalIntegral(PersonalIntegralParams params) {
        request(params, PersonalIntegralLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        // A reply that the back end refused (e.g. an ended session) counts as a failure.
        if (!reply.isSuccess()) {
            // The view handler is skipped for a refused reply; the error carries the logic's class
            // name, status and message.
            handleError(false, requestLogic, reply.status, reply.msg);
        } else if (UserInfoLogic.class.getName().equals(requestLogic)) {
            mView.handleUserInfo((UserInfoBean) reply);
        } else if (PersonalIntegralLogic.class.getName().equals(requestLogic)) {
            mView.handlePersonalIntegral((PersonalIntegralResponse) reply);
        } else if (O2oTokenLogic.class.getName().equals(requestLogic)) {
            mView.handleO2oToken((O2oTokenResponse) reply);
        } else if (O2oUserInfoLogic.class.getName().equals(requestLogic)) {
            // Any other logic name matches no branch and the reply is dropped.
            mView.handleO2oUserInfo((O2OObjResponse) reply);
        }
    }

    @Override
    public void queryMyAccount(MyAccountParams params) {
        call(observe(api().getMyAccount(params.getMap())), "queryMyAccount", result -> mView.handleQueryMyAccount(result));
    }

    @Override
    public void getO2oToken(O2OBaseParams params) {
        request(params, O2oTokenLogic.class);
    }

    @Override
    public void getO2oUserInfo(O2oTokenResponse token) {
        // The O2O token reply itself serves as the params of the user info request, so a token
        // from getO2oToken is needed first.
        request(token, O2oUserInfoLogic.class);
    }

    @Override
    public void isO2oAdmin(O2oTokenResponse token) {
        // The admin check URL is the O2O local base URL with the isAdmin path appended. The
        // token's utoken and lessee code travel as separate arguments.
        call(observe(api().checkO2OAdmin(AppFeatureConfig.getO2OLocalBaseUrl() + "api/user/isAdmin", token.getUtoken(), token.getLesseeCode())),
                "isO2oAdmin", result -> mView.handleIsO2OAdmin(result));
    }

    private Observable<TranslatorStatusResponse> translatorStatus() {
        // Only the signed-in user's phone is sent. Both translator requests share this observable
        // and differ only in how the view is called.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", UserManager.getInstance().getPhone());
        return api().checkInterpreterStatus(map);
    }

    @Override
    public void requestShowTranslator(List<ChannelBean> list) {
        // The channel list passes through unchanged so the view can combine it with the translator
        // status.
        call(translatorStatus(), "requestShowTranslator", result -> mView.handleShowTranslator(result.getObj(), list));
    }

    @Override
    public void requestTranslatorStatus(boolean fromBtn, boolean wdrw, String yyrzUrl, String wdrwUrl) {
        // The flags and URLs are not sent; they are carried to the view together with the status.
        call(translatorStatus(), "requestTranslatorStatus",
                result -> mView.handleTranslatorStatus(result.getObj(), fromBtn, wdrw, yyrzUrl, wdrwUrl));
    }
    /** Documents of the site's config host that name the phones and switches of the Me tab's entries. */
    public static final String PUNCH_THE_CLOCK_JSON = "https://config.example/json/config/punchTheClock.json";
    public static final String GOV_SWITCH_JSON = "https://config.example/json/config/govSwitch.json";
    public static final String LEADER_JSON = "https://config.example/json/config/leaderPhones.json";
    public static final String CLOUD_EDIT_JSON = "https://config.example/json/config/cloudEditPhones.json";

    private static HashMap<String, String> userMap() {
        // A fresh map is built on every call, so callers such as uploadReporterLocation can add
        // keys without touching other requests.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("phone", UserManager.getInstance().getPhone());
        return map;
    }

    @Override
    public void getUnAuditNum() {
        call(api().getUnAuditNum(userMap()), "getUnAuditNum", result -> mView.handleUnAuditNum(result));
    }

    /** The EEDS edition's reporter entries; other editions have none. */
    @Override
    public void requestEedsEnterList() {
        if (!AppConfig.isEeds()) {
            mView.handleEedsEnterList(new ArrayList<>());
        }
    }

    @Override
    public void requestPunchTheClockJson() {
        call(api().canPunchTheClock(PUNCH_THE_CLOCK_JSON), "requestPunchTheClockJson", result -> mView.handlePunchTheClock(result));
    }

    @Override
    public void requestGovSwitchJson() {
        call(api().getGovSwitch(GOV_SWITCH_JSON), "requestGovSwitchJson", result -> mView.handlePoliticalAffairsOfficeSwitch(result));
    }

    /** The GY reporter edition reports the location of every signed-in user. */
    @Override
    public void gyUploadReporterByIdentity() {
        mView.uploadReporterLocation();
    }

    /** A leader (a phone of the leader list) gets the MSB entry. */
    @Override
    public void requestLeader(String phone) {
        // Example: if the leader list's data has the given phone as a key, the view gets true. A
        // null data map or a null phone gives false without a lookup.
        call(api().requestLeader(LEADER_JSON), "requestLeader",
                result -> mView.handleShowMsb(result.getData() != null && phone != null && result.getData().containsKey(phone)));
    }

    @Override
    public void uploadReporterLocation(String latitude, String longitude, String address) {
        HashMap<String, String> map = userMap();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address);
        // The upload's result is ignored; nothing reaches the view.
        call(api().uploadReporterLocation(map), "uploadReporterLocation", result -> { });
    }

    @Override
    public void requestDraftLib() {
        call(api().getDraftLibUser("https://api.example/", userMap()), "requestDraftLib", result -> mView.handleDraftLib(result));
    }

    @Override
    public void getSignInActivity(String token, String sceneCode) {
        // The helper reports through its own callback rather than call(), so the view is checked
        // for null here, as handleSuccessReply does.
        SignInActivityHelper.loadSignInRule(context, token, sceneCode, (response, rule) -> {
            if (mView != null) {
                mView.handleSignInActivity(response, rule);
            }
        });
    }

    @Override
    public void requestFindByVerifyPhone() {
        call(ChannelUtil.createPhoneVerifyObservable(), "requestFindByVerifyPhone", result -> mView.handleFindByVerifyPhone(result));
    }

    @Override
    public void requestCloudEdit() {
        call(api().getBaseUrlMap(CLOUD_EDIT_JSON), "requestCloudEdit", result -> mView.handleCloudEdit(result));
    }

    /** Signs in to the mobile media platform with the user's phone, then asks whether it has news for the user. */
    @Override
    public void requestMobileMediaToken() {
        // flatMap chains the two requests: the media point query starts only after the token reply
        // arrives and carries its token and user id as headers. handleMobileMediaPoint gets true
        // only when isShow is 1.
        call(api().getMobileToken(userMap()).flatMap(token -> {
                    HashMap<String, String> headers = new HashMap<>();
                    // A null token or user id is sent as an empty string, so the header map holds
                    // no null value.
                    headers.put("token", token.getToken() == null ? "" : token.getToken());
                    headers.put("userId", token.getUserId() == null ? "" : token.getUserId());
                    return api().getMediaPoint(headers);
                }), "requestMobileMediaToken", result -> mView.handleMobileMediaPoint(result.getIsShow() == 1));
    }

    @Override
    public void getUnReadMessage() {
        // Boolean.TRUE.equals turns a null or false data value into false.
        call(api().getUnreadMessage(userMap()), "getUnReadMessage",
                result -> mView.handleUnReadMessage(Boolean.TRUE.equals(result.getData())));
    }

    /**
     * One section of the Me tab: the channel list published under the feature config's key, with
     * the key as its alias; without a key the section gets nothing.
     */
    private void requestSection(String key, String name, io.reactivex.rxjava3.functions.Consumer<com.dravator.basic.dao.model.response.ChannelListResult> onResult) {
        // A null or empty key returns before any request, so that section's view handler is never
        // called.
        if (android.text.TextUtils.isEmpty(key)) {
            return;
        }
        call(ChannelUtil.getChannelListByUrl(key).map(result -> {
            // Tagging the result with its key lets the view tell the sections apart. For example,
            // the header request yields a ChannelListResult whose alias is the user header key.
            result.setAlias(key);
            return result;
        }), name, onResult);
    }

    @Override
    public void requestHeaderData() {
        // Each of the five section requests supplies its own AppFeatureConfig key, call name and
        // view handler; they differ only in these.
        requestSection(AppFeatureConfig.getUserHeaderKey(), "requestHeaderData", result -> mView.handleHeaderData(result));
    }

    @Override
    public void requestDailyTask() {
        requestSection(AppFeatureConfig.getUserDailyTaskKey(), "requestDailyTask", result -> mView.handleDailyTask(result));
    }

    @Override
    public void requestAqSlideData() {
        requestSection(AppFeatureConfig.getUserSlideKey(), "requestAqSlideData", result -> mView.handleAqSlideData(result));
    }

    @Override
    public void requestCommonData() {
        requestSection(AppFeatureConfig.getUserCommonKey(), "requestCommonData", result -> mView.handleCommonData(result));
    }

    @Override
    public void requestServiceData() {
        requestSection(AppFeatureConfig.getUserMoreServiceKey(), "requestServiceData", result -> mView.handleServiceData(result));
    }

    /** Whether the user may see the live and assistant entries of a section, from the back end. */
    @Override
    public void requestUserPermission(com.dravator.basic.dao.model.response.ChannelListResult result, boolean live, boolean rbac) {
        // The section result passes through untouched, and the permission data from the reply is
        // handed to the view beside it.
        call(api().getUserPermission(userMap()), "requestUserPermission",
                reply -> mView.handleUserPermission(result, reply.getData()));
    }
}
