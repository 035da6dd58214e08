/*
 * Declares the personal centre's requests and the callbacks that answer them. Most requests answer
 * through a View method of a matching name. The O2O calls form a chain: the O2oTokenResponse from
 * getO2oToken is the argument of getO2oUserInfo and isO2oAdmin, so the token has to arrive first.
 * The section requests and requestUserPermission work on ChannelListResult, and a loaded section
 * list can be passed back in for the permission check.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.response.ChannelListResult;

import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.MyAccountParams;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.CanPunchTheClockResponse;
import com.dravator.basic.dao.model.response.user.GovSwitchResponse;
import com.dravator.basic.dao.model.response.user.NumResponse;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.ThirdLoginResult;
import com.dravator.basic.dao.model.response.user.UserDeptResult;
import com.dravator.basic.dao.model.response.user.TranslatorStatusBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * Contract of the personal centre (the Me tab): the signed-in user's profile, points, account and
 * the O2O and translator entries. A screen overrides the answers that it shows; the others do
 * nothing.
 */
public interface LoginWrapper {

    interface View extends IBaseView<Presenter> {
        default void handleUserInfo(UserInfoBean userInfo) {
        }

        default void handleLoginResult(LoginResult result) {
        }

        default void handleThirdLoginResult(ThirdLoginResult result) {
        }

        default void handleSendCodeResult(CommonResponse result) {
        }

        default void handlePersonalIntegral(PersonalIntegralResponse response) {
        }

        default void handlePersonalIntegralHZ(BaseResponse3<AddIntegralHZResponse> response) {
        }

        default void handleQueryMyAccount(MyAccountResponse response) {
        }

        default void handleO2oToken(O2oTokenResponse response) {
        }

        default void handleO2oUserInfo(O2OObjResponse response) {
        }

        default void handleIsO2OAdmin(O2OIsAdminResponse response) {
        }

        /**
         * canVerify is a boxed Boolean, so it can be null, and an implementation that unboxes it
         * must allow for that.
         */
        default void handleFindByVerifyPhone(Boolean canVerify) {
        }

        default void handleSiteInfoResult(RequestSiteInfoResult result) {
        }

        /**
         * Has the same List<ChannelBean> parameter as requestShowTranslator, with the translator
         * status placed before it.
         */
        default void handleShowTranslator(TranslatorStatusBean status, List<ChannelBean> list) {
        }

        /**
         * After the status come the same four parameters that requestTranslatorStatus takes, so
         * the View gets the button flag and both URLs with the answer.
         */
        default void handleTranslatorStatus(TranslatorStatusBean status, boolean fromBtn, boolean wdrw, String yyrzUrl, String wdrwUrl) {
        }

        /**
         * Takes no arguments, unlike the Presenter's uploadReporterLocation(latitude, longitude,
         * address). The two are separate methods on separate interfaces despite sharing a name.
         */
        default void uploadReporterLocation() {
        }

        default void handleDraftLib(UserDeptResult result) {
        }

        default void handleCloudEdit(Map<String, String> phones) {
        }

        default void handleEedsEnterList(List<MeItemBean> entries) {
        }

        default void handleUnAuditNum(NumResponse response) {
        }

        default void handlePoliticalAffairsOfficeSwitch(GovSwitchResponse response) {
        }

        default void handlePunchTheClock(CanPunchTheClockResponse response) {
        }

        default void handleUnReadMessage(boolean unread) {
        }

        default void handleMobileMediaPoint(boolean show) {
        }

        default void handleShowMsb(boolean show) {
        }

        default void handleSignInActivity(SignInActivityResponse response, ActivitySignInRuleBean rule) {
        }

        /** The Me tab's sections (style 3): the channel lists that the feature config names. */
        default void handleHeaderData(ChannelListResult result) {
        }

        default void handleDailyTask(ChannelListResult result) {
        }

        default void handleAqSlideData(ChannelListResult result) {
        }

        default void handleCommonData(ChannelListResult result) {
        }

        default void handleServiceData(ChannelListResult result) {
        }

        /** A section's list with what the user may see: "liveUser" and "rbacUser". */
        default void handleUserPermission(ChannelListResult result, Map<String, Boolean> permissions) {
        }
    }

    interface Presenter extends IBasePresenter {
        void getUserInfoDetail(UserInfoParams params);

        void getPersonalIntegral(PersonalIntegralParams params);

        void queryMyAccount(MyAccountParams params);

        void getO2oToken(O2OBaseParams params);

        /**
         * Needs the O2oTokenResponse that getO2oToken produced. isO2oAdmin takes the same token,
         * so both wait for that call.
         */
        void getO2oUserInfo(O2oTokenResponse token);

        void isO2oAdmin(O2oTokenResponse token);

        void requestShowTranslator(List<ChannelBean> list);

        void requestTranslatorStatus(boolean fromBtn, boolean wdrw, String yyrzUrl, String wdrwUrl);

        void getUnAuditNum();

        void requestEedsEnterList();

        void requestPunchTheClockJson();

        void requestGovSwitchJson();

        void gyUploadReporterByIdentity();

        void requestLeader(String phone);

        /**
         * Latitude, longitude and address are all passed as strings.
         */
        void uploadReporterLocation(String latitude, String longitude, String address);

        void requestDraftLib();

        /**
         * Both arguments are strings. The answer reaches handleSignInActivity together with an
         * ActivitySignInRuleBean.
         */
        void getSignInActivity(String token, String sceneCode);

        void requestFindByVerifyPhone();

        void requestCloudEdit();

        void requestMobileMediaToken();

        void getUnReadMessage();

        /**
         * Each of the five section requests, from here to requestServiceData, answers through the
         * View method of the matching name with a ChannelListResult.
         */
        void requestHeaderData();

        void requestDailyTask();

        void requestAqSlideData();

        void requestCommonData();

        void requestServiceData();

        /**
         * Takes a section list that is already loaded plus two flags. handleUserPermission
         * receives that list back with a map of permissions.
         */
        void requestUserPermission(ChannelListResult result, boolean live, boolean rbac);
    }
}
