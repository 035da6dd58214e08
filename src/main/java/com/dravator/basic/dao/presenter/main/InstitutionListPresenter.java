/*
 * Forwards the institution and organ params to their LogicApi endpoints through call and passes
 * each response's data, not the whole response, to the matching view callback.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.InstitutionParams;
import com.dravator.basic.dao.model.params.main.OrganParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.InstitutionListWrapper;

import data.LogicApi;

/**
 * Loads the institution list and the organ list.
 */
public class InstitutionListPresenter extends BasePresenter<InstitutionListWrapper.View> implements InstitutionListWrapper.Presenter {

    public InstitutionListPresenter(Context context, InstitutionListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestInstitutionListResult(InstitutionParams params) {
        // The service comes from the shared RetrofitManager on each call; only result.getData()
        // reaches the view, so any status or message on the response is not passed on.
        call(RetrofitManager.getInstance().create(LogicApi.class).getInstitutionList(params.getMap()),
                "requestInstitutionListResult", result -> mView.handleInstitutionListResult(result.getData()));
    }

    @Override
    public void requestOrganListResult(OrganParams params) {
        call(RetrofitManager.getInstance().create(LogicApi.class).getOrganList(params.getMap()),
                "requestOrganListResult", result -> mView.handleOrganListResult(result.getData()));
    }
}
