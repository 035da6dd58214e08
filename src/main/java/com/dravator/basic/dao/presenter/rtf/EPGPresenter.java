/*
 * Fetches one channel's programme guide with a single direct API call and hands the result to the
 * view's handleEPGResult.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.EPGWrapper;

import api.RftApiService;

/**
 * A channel's programme guide for one day.
 */
public class EPGPresenter extends BasePresenter<EPGWrapper.View> implements EPGWrapper.Presenter {

    public EPGPresenter(Context context, EPGWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestEPG(EPGParams params) {
        // The params' map is the whole query; the reply reaches the view with no success check
        // here.
        call(RetrofitManager.getInstance().create(RftApiService.class).getEpg(params.getMap()),
                "requestEPG", result -> mView.handleEPGResult(result));
    }
}
