/*
 * Backs the profile and settings screens by two routes. Sign-out and code sending go through logic
 * classes and return through handleSuccessReply, which diverts refused replies to handleError.
 * Profile updates and head image uploads use succeeded(), which throws on a refused reply so only
 * accepted ones reach the view. Cancelling the reporter location is sent and its result ignored.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.MultipartBodies;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;

import java.util.HashMap;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter of the profile and settings screens: sign-out and the code go through their logics
 * (LoginOutLogic, SendCodeLogic), the profile change and the head image upload straight to the
 * back end. A reply that the back end refused goes to handleError with its message.
 */
public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoWrapper.View> implements ModifyUserInfoWrapper.Presenter {

    public ModifyUserInfoPresenter(Context context, ModifyUserInfoWrapper.View view) {
        super(context, view);
    }

    private static ApiService api() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    private <T extends BaseResponse> Observable<T> succeeded(retrofit2.Call<T> call) {
        // fromCallable defers the call until subscription. A refused reply throws with its
        // message, so the consumer given to call() only sees accepted replies.
        return Observable.fromCallable(() -> {
            T reply = DataApi.execute(call);
            if (!reply.isSuccess()) {
                throw new IllegalStateException(reply.msg);
            }
            return reply;
        });
    }

    @Override
    public void requestLoginOut() {
        // Sign-out sends only the base params of a new BaseParam.
        request(new BaseParam(), LoginOutLogic.class);
    }

    @Override
    public void sendCode(SendCodeParams params) {
        request(params, SendCodeLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        if (!reply.isSuccess()) {
            // A refused sign-out or code reply stops here, before its view handler.
            handleError(true, requestLogic, reply.status, reply.msg);
        } else if (LoginOutLogic.class.getName().equals(requestLogic)) {
            mView.handleLoginOutResult((CommonResponse) reply);
        } else if (SendCodeLogic.class.getName().equals(requestLogic)) {
            mView.handleSendCodeResult((CommonResponse) reply);
        }
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoParams params) {
        // The params go back to the view with the result, so it can apply the submitted changes.
        call(succeeded(api().updateMemberInfo(params.getMap())), "modifyUserInfo",
                result -> mView.handleModifyUserInfoResult(result, params));
    }

    @Override
    public void uploadHeadImg(UploadHeadImgParams params) {
        HashMap<String, Object> files = new HashMap<>();
        // The image goes in under the key file, alongside the params map, when MultipartBodies
        // builds the request body.
        files.put("file", params.getFile());
        call(succeeded(api().uploadFile(MultipartBodies.build(params.getMap(), files))), "uploadHeadImg",
                result -> mView.handleUploadHeadImgResult(result));
    }

    @Override
    public void cancelReporterLocation(String latitude, String longitude, String address) {
        // Starts from the base params' non-null map, then adds the location; the result is
        // ignored.
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address);
        call(api().cancelReporterLocation(map), "cancelReporterLocation", result -> { });
    }
}
