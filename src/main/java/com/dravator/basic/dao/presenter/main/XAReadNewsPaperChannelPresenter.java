/*
 * Loads the newest e-paper issues and the detail of one issue from LogicApi, each passed to call()
 * with a tag and a lambda that hands the result to the view.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.paper.PaperPeriodParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.XAReadNewsPaperChannelWrapper;

import data.LogicApi;

/**
 * The e-paper channel: the newest issues, and the editions with their articles of one issue.
 */
public class XAReadNewsPaperChannelPresenter extends BasePresenter<XAReadNewsPaperChannelWrapper.View> implements XAReadNewsPaperChannelWrapper.Presenter {

    public XAReadNewsPaperChannelPresenter(Context context, XAReadNewsPaperChannelWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestPaperLastPeriod(CommonParams params) {
        // The params objects supply their fields as a map; the presenter adds none and keeps no
        // state between the two requests.
        call(RetrofitManager.getInstance().create(LogicApi.class).getPaperLastPeriod(params.getMap()),
                "requestPaperLastPeriod", result -> mView.handlePaperLastPeriod(result));
    }

    @Override
    public void requestPaperDetail(PaperPeriodParams params) {
        call(RetrofitManager.getInstance().create(LogicApi.class).getPaperPeriod(params.getMap()),
                "requestPaperDetail", result -> mView.handlePaperDetail(result));
    }
}
