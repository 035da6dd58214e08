/*
 * Runs the two requests of recovering a password: sendCode asks for the SMS code, and retrievePwd
 * sends RetrievePwdParams to findBackPasswordByNotice. Both take the same route: a Call is run by
 * DataApi.execute inside fromCallable, handed to the base class's call, then split by isSuccess.
 * Nothing is kept between the two steps, so each params object must carry all its own input.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.SetPassWrapper;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter of setting a password by SMS code: a refused answer goes to handleError with the back
 * end's message, an accepted one to the view.
 */
public class SetPassPresenter extends BasePresenter<SetPassWrapper.View> implements SetPassWrapper.Presenter {

    public SetPassPresenter(Context context, SetPassWrapper.View view) {
        super(context, view);
    }

    @Override
    public void sendCode(SendCodeParams params) {
        ApiService api = RetrofitManager.getInstance().create(ApiService.class);
        // The ApiService is taken outside the callable, but the Call is built inside it. So the
        // request is created and sent only when the Observable is subscribed, and each
        // subscription makes a new Call.
        call(Observable.fromCallable(() -> DataApi.execute(api.sendForgotPasswordCode(params.getMap()))), "sendCode", result -> {
            if (result.isSuccess()) {
                mView.handleSendCodeResult(result);
            } else {
                mView.handleError(true, "sendCode", result.status, result.msg);
            }
        });
    }

    @Override
    public void retrievePwd(RetrievePwdParams params) {
        ApiService api = RetrofitManager.getInstance().create(ApiService.class);
        // Same route as sendCode; only the endpoint, the tag and the view handler differ.
        call(Observable.fromCallable(() -> DataApi.execute(api.findBackPasswordByNotice(params.getMap()))), "retrievePwd", result -> {
            if (result.isSuccess()) {
                mView.handleRetrievePwd(result);
            } else {
                mView.handleError(true, "retrievePwd", result.status, result.msg);
            }
        });
    }
}
