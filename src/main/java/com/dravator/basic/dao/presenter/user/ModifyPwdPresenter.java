/*
 * Changes the user's password. The request runs in a deferred observable that throws when the back
 * end refuses, so only accepted changes reach handleModifyPwdResult.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.ModifyPwdParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ModifyPwdWrappper;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter of the change-password screen; a change that the back end refuses goes to
 * handleError with the back end's message.
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdWrappper.View> implements ModifyPwdWrappper.Presenter {

    public ModifyPwdPresenter(Context context, ModifyPwdWrappper.View view) {
        super(context, view);
    }

    @Override
    public void modifyPwd(ModifyPwdParams params) {
        Observable<CommonResponse> change = Observable.fromCallable(() -> {
            CommonResponse reply = DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).changePassword(params.getMap()));
            // A refused reply becomes an exception carrying the back end's message, which leaves
            // the stream by its error path instead of reaching the result consumer.
            if (!reply.isSuccess()) {
                throw new IllegalStateException(reply.msg);
            }
            return reply;
        });
        call(change, "modifyPwd", result -> mView.handleModifyPwdResult(result));
    }
}
