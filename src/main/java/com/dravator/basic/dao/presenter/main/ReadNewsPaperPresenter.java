/*
 * Asks the back end, through LogicApi, for the newspaper's latest period with only the base
 * parameters, and hands the reply to the view's handlePaperLastPeriod.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.ReadNewsPaperWrapper;

import data.LogicApi;

/**
 * Loads the newspaper's latest period.
 */
public class ReadNewsPaperPresenter extends BasePresenter<ReadNewsPaperWrapper.View> implements ReadNewsPaperWrapper.Presenter {

    public ReadNewsPaperPresenter(Context context, ReadNewsPaperWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestPaperLastPeriod() {
        // No success check happens here: any reply that call delivers goes straight to the view,
        // whereas ShotListPresenter sends a refused reply to handleError.
        call(RetrofitManager.getInstance().create(LogicApi.class).getPaperLastPeriod(new BaseParam().getMap()),
                "requestPaperLastPeriod", result -> mView.handlePaperLastPeriod(result));
    }
}
