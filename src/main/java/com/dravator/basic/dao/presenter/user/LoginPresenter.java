package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.user.MyAccountParams;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.TranslatorStatusResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;

import java.util.HashMap;
import java.util.List;

import api.ApiService;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;

/**
 * Presenter of the personal centre: the profile and the points go through their logics
 * (UserInfoLogic, PersonalIntegralLogic), the account, O2O and translator calls straight to the
 * back end; each answer goes to the view's handler, a failure to handleError under the request's
 * name.
 */
public class LoginPresenter extends BasePresenter<LoginWrapper.View> implements LoginWrapper.Presenter {

    public LoginPresenter(Context context, LoginWrapper.View view) {
        super(context, view);
    }

    private static ApiService api() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    private static <T extends BaseResponse> Observable<T> observe(Call<T> call) {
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
            handleError(false, requestLogic, reply.status, reply.msg);
        } else if (UserInfoLogic.class.getName().equals(requestLogic)) {
            mView.handleUserInfo((UserInfoBean) reply);
        } else if (PersonalIntegralLogic.class.getName().equals(requestLogic)) {
            mView.handlePersonalIntegral((PersonalIntegralResponse) reply);
        }
    }

    @Override
    public void queryMyAccount(MyAccountParams params) {
        call(observe(api().getMyAccount(params.getMap())), "queryMyAccount", result -> mView.handleQueryMyAccount(result));
    }

    @Override
    public void getO2oToken(O2OBaseParams params) {
        call(api().getO2oLoginInfo(params.getMap()), "getO2oToken", result -> mView.handleO2oToken(result));
    }

    @Override
    public void getO2oUserInfo(O2oTokenResponse token) {
        call(observe(api().getO2oObject(AppFeatureConfig.getO2OLocalBaseUrl() + "api/user/getUserInfo", token.getUtoken(), token.getLesseeCode())),
                "getO2oUserInfo", result -> mView.handleO2oUserInfo(result));
    }

    @Override
    public void isO2oAdmin(O2oTokenResponse token) {
        call(observe(api().checkO2OAdmin(AppFeatureConfig.getO2OLocalBaseUrl() + "api/user/isAdmin", token.getUtoken(), token.getLesseeCode())),
                "isO2oAdmin", result -> mView.handleIsO2OAdmin(result));
    }

    private Observable<TranslatorStatusResponse> translatorStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", UserManager.getInstance().getPhone());
        return api().checkInterpreterStatus(map);
    }

    @Override
    public void requestShowTranslator(List<ChannelBean> list) {
        call(translatorStatus(), "requestShowTranslator", result -> mView.handleShowTranslator(result.getObj(), list));
    }

    @Override
    public void requestTranslatorStatus(boolean fromBtn, boolean wdrw, String yyrzUrl, String wdrwUrl) {
        call(translatorStatus(), "requestTranslatorStatus",
                result -> mView.handleTranslatorStatus(result.getObj(), fromBtn, wdrw, yyrzUrl, wdrwUrl));
    }
}
