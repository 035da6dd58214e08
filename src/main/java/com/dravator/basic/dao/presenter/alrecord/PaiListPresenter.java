/*
 * Sends the list and user-info requests through BasePresenter.request with the matching logic
 * class. The post-permission check, media-id registration and deletion go through call on a
 * LogicApi service instead. Logic replies come back through handleSuccessReply, while each direct
 * call handles its result in its own lambda, which call skips once the view is gone. Failures of
 * direct calls reach handleError under the method's own name string.
 */
package com.dravator.basic.dao.presenter.alrecord;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.record.GetMyPaipaiListLogic;
import com.dravator.basic.dao.logic.subscribe.ObtainAllPaiLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper;

import java.util.HashMap;

import app.login.UserManager;
import data.LogicApi;

/**
 * Presenter of the paipai lists: all published posts (by keyword) and the user's own posts go
 * through their logics, whose class names the view's handleError compares; asking whether the
 * user may post, registering their personal media id and deleting own posts go straight to the
 * back end.
 */
public class PaiListPresenter extends BasePresenter<PaiListWrapper.View> implements PaiListWrapper.Presenter {

    public PaiListPresenter(Context context, PaiListWrapper.View view) {
        super(context, view);
    }

    /**
     * Creates a new LogicApi service from the shared Retrofit on every call; nothing is cached
     * here.
     */
    private static LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestMediaId(CommonParams params) {
        // A reply that arrives but reports failure is shown with a toast, while a transport error
        // caught by call reaches handleError without one.
        call(api().createPaipaiMediaId(params.getMapNotNull()), "requestMediaId", result -> {
            if (result.isSuccess()) {
                mView.handleRegisterMediaId(result);
            } else {
                handleError(true, "requestMediaId", result.status, result.msg);
            }
        });
    }

    @Override
    public void requestAllPaiList(ObtainAllPaiParams obtainAllPaiParams) {
        request(obtainAllPaiParams, ObtainAllPaiLogic.class);
    }

    @Override
    public void requestMyPaiList(GetMyPaipaiParams params) {
        request(params, GetMyPaipaiListLogic.class);
    }

    @Override
    public void getUserInfoDetail(UserInfoParams params) {
        request(params, UserInfoLogic.class);
    }

    @Override
    public void requestCanPaiPai(CommonParams params) {
        // The result goes to the view whether or not it reports success, so the view must check
        // it.
        call(api().canPaipai(params.getMapNotNull()), "requestCanPaiPai", result -> mView.handleCanPaipai(result));
    }

    @Override
    public void deleteMyPaiPai(String ids) {
        // Starts from the base parameters, then adds the ids string as given and the signed-in
        // user's id from UserManager.
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("ids", ids);
        map.put("userId", UserManager.getInstance().getUserId());
        call(api().deletePaipai(map), "deleteMyPaiPai", result -> {
            if (result.isSuccess()) {
                mView.handleDelMyPaiPai();
            } else {
                handleError(true, "deleteMyPaiPai", result.status, result.msg);
            }
        });
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // A reply can arrive after destroy has cleared mView, so it is dropped here.
        if (mView == null) {
            return;
        }
        if (!reply.isSuccess()) {
            handleError(true, requestLogic, reply.status, reply.msg);
        } else if (UserInfoLogic.class.getName().equals(requestLogic)) {
            mView.handleUserInfo((UserInfoBean) reply);
        } else {
            // Every other logic reply is cast to NewsContentResult, which covers both list logics;
            // a new logic started from this presenter needs its own branch above this one.
            mView.handlePaiList((NewsContentResult) reply);
        }
    }
}
