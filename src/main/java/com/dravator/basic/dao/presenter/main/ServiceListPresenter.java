/*
 * Fetches services by level and the services of one group, each through call() with a tag, and
 * hands the result to the matching view method.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Services by level, and the services of one group.
 */
public class ServiceListPresenter extends BasePresenter<ServiceListWrapper.View> implements ServiceListWrapper.Presenter {

    public ServiceListPresenter(Context context, ServiceListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestServiceListResult(ServiceParams params) {
        // fetchLevelServices already returns an observable, so it is passed to call() as it is.
        call(RetrofitManager.getInstance().create(ApiService.class).fetchLevelServices(params.getMap()),
                "requestServiceListResult", result -> mView.handleServiceListResult(result));
    }

    @Override
    public void requestServiceNoChildResult(ServiceNoChildParams params) {
        // getServiceListByGroup is wrapped in fromCallable, so DataApi.execute runs it only when
        // the observable is subscribed, not when this method is called.
        call(Observable.fromCallable(() -> DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).getServiceListByGroup(params.getMap()))),
                "requestServiceNoChildResult", result -> mView.handleServiceNoChildResult(result));
    }
}
