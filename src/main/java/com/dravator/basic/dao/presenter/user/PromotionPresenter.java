/*
 * Runs the invite page's two requests. Each one builds a fresh Retrofit Call and wraps it with
 * observe. It then hands the Observable to the base class's call, together with the request's name
 * and a callback to the view. requestAppUrl forwards every answer, while requestInviteInfo
 * separates accepted answers from refused ones.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.PromotionWrapper;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;

/**
 * Presenter of the invite page: the invite figures of the user's code and the download page.
 */
public class PromotionPresenter extends BasePresenter<PromotionWrapper.View> implements PromotionWrapper.Presenter {

    public PromotionPresenter(Context context, PromotionWrapper.View view) {
        super(context, view);
    }

    /**
     * A new ApiService is taken from the shared RetrofitManager on each request, and no field here
     * keeps it.
     */
    private static ApiService api() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    /**
     * fromCallable defers the blocking DataApi.execute until subscription, but the Call is already
     * built by the caller. A Retrofit Call can be executed only once, so each Observable made here
     * is meant for one subscription.
     */
    private static <T extends BaseResponse> Observable<T> observe(Call<T> call) {
        return Observable.fromCallable(() -> DataApi.execute(call));
    }

    @Override
    public void requestAppUrl() {
        // There is no isSuccess check here, so the view receives refused answers too and must read
        // the status itself.
        call(observe(api().getDownloadPage(new BaseParam().getMap())), "requestAppUrl", result -> mView.handleRequestAppUrlResult(result));
    }

    @Override
    public void requestInviteInfo(GetInviteInfoParams params) {
        call(observe(api().getInviteInfo(params.getMap())), "requestInviteInfo", result -> {
            if (result.isSuccess()) {
                mView.handleInviteInfo(result);
            } else {
                mView.handleError(true, "requestInviteInfo", result.status, result.msg);
            }
        });
    }
}
