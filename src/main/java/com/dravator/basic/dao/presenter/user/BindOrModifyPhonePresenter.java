/*
 * Runs the phone binding and change flow: sending codes, checking whether accounts must merge,
 * binding, and changing. Every request goes through load(), which wraps a Retrofit Call in a
 * deferred observable. For each call, load() either forwards a refused answer to the view or
 * diverts it to handleError under the call's name.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.BindOrModifyPhoneWrapper;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Call;

/**
 * Presenter of binding or changing the phone: each answer goes to its view method; one that the
 * back end refused goes to handleError with the back end's message (the code and change answers),
 * the binding and merge check answers go to the view as they are.
 */
public class BindOrModifyPhonePresenter extends BasePresenter<BindOrModifyPhoneWrapper.View> implements BindOrModifyPhoneWrapper.Presenter {

    public BindOrModifyPhonePresenter(Context context, BindOrModifyPhoneWrapper.View view) {
        super(context, view);
    }

    private static ApiService api() {
        // A new ApiService is requested from RetrofitManager on each call.
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    private <T extends BaseResponse> void load(Call<T> request, String name, boolean refusedToView, Consumer<T> onResult) {
        // DataApi.execute runs only when the observable is subscribed, since fromCallable defers
        // it.
        call(Observable.fromCallable(() -> DataApi.execute(request)), name, result -> {
            // Example: sendCode passes refusedToView false, so a refused reply goes to
            // handleError(true, "sendCode", status, msg). isNeedMerge passes true, so the same
            // refused reply reaches handleIsNeedMergeResult.
            if (result.isSuccess() || refusedToView) {
                onResult.accept(result);
            } else {
                mView.handleError(true, name, result.status, result.msg);
            }
        });
    }

    @Override
    public void sendCode(SendCodeParams params) {
        load(api().sendLoginCode(params.getMap()), "sendCode", false, result -> mView.handleSendCodeResult(result));
    }

    @Override
    public void sendChangePhoneCode(SendCodeParams params) {
        // Both code requests share handleSendCodeResult, so the view cannot tell them apart by
        // callback.
        load(api().sendChangePhoneCode(params.getMap()), "sendChangePhoneCode", false, result -> mView.handleSendCodeResult(result));
    }

    @Override
    public void isNeedMerge(IsNeedMergeParams params) {
        load(api().checkMergeBind(params.getMap()), "isNeedMerge", true, result -> mView.handleIsNeedMergeResult(result));
    }

    @Override
    public void bindPhone(BindPhoneParams params) {
        load(api().bindMergePhone(params.getMap()), "bindPhone", true, result -> mView.handleBindPhoneResult(result));
    }

    @Override
    public void modifyPhone(ChangePhoneParams params) {
        load(api().changePhone(params.getMap()), "modifyPhone", false, result -> mView.handleModifyPhoneResult(result));
    }
}
