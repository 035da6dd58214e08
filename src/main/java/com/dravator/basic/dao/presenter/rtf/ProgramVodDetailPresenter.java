package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;

import api.RftApiService;

/**
 * A live radio/TV channel's details and its activities.
 */
public class ProgramVodDetailPresenter extends BasePresenter<ProgramVodDetailWrapper.View> implements ProgramVodDetailWrapper.Presenter {

    public ProgramVodDetailPresenter(Context context, ProgramVodDetailWrapper.View view) {
        super(context, view);
    }

    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestRTFLiveInfo(RTFLiveInfoParams params) {
        call(api().getLiveInfo(params.getMap()), "requestRTFLiveInfo", result -> mView.handleRTFLiveInfo(result));
    }

    @Override
    public void requestActivityResult(RftActivityParams params) {
        call(api().getActivityList(params.getMap()), "requestActivityResult", result -> mView.handleActivityResult(result));
    }
}
