package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;

import api.RftApiService;

/**
 * Live channels (through RequestRTFLiveListLogic), whether the on-demand section has categories
 * (RequestVodIsCategoryLogic), its pages and a channel's programme guide.
 */
public class RtfListPresenter extends BasePresenter<RtfListWrapper.View> implements RtfListWrapper.Presenter {

    public RtfListPresenter(Context context, RtfListWrapper.View view) {
        super(context, view);
    }

    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestLiveList(LiveListParams params) {
        request(params, RequestRTFLiveListLogic.class);
    }

    @Override
    public void requestVodIsClassification(LiveListParams params) {
        request(params, RequestVodIsCategoryLogic.class);
    }

    @Override
    public void requestVodNoCategoryList(ChoiceListParams params) {
        call(api().getChoiceList(params.getMap()), "requestVodNoCategoryList", result -> mView.handleChoiceListResult(result));
    }

    @Override
    public void requestVodClassificationList(ChoiceListParams params) {
        call(api().getVodCategoryList(params.getMap()), "requestVodClassificationList", result -> mView.handleVodClassificationResult(result));
    }

    @Override
    public void requestEPG(EPGParams params) {
        call(api().getEpg(params.getMap()), "requestEPG", result -> mView.handleEPGResult(result));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        if (RequestRTFLiveListLogic.class.getName().equals(requestLogic)) {
            mView.handleLiveListResult((LiveListResult) reply);
        } else if (RequestVodIsCategoryLogic.class.getName().equals(requestLogic)) {
            mView.handleVodIsClassification((VodIsClassificationResult) reply);
        }
    }
}
