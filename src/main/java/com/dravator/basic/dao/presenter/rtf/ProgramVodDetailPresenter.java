/*
 * Serves the live and on-demand detail page: live info, the activity list and play counting are
 * direct API calls, while programme info runs through RequestRTFLiveInfoLogic and comes back in
 * handleSuccessReply. Both the direct live-info call and the logic end in the same
 * handleRTFLiveInfo.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.common.base.BaseResponse;
import android.os.Parcelable;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;

import api.RftApiService;

/**
 * A live radio/TV channel's details and its activities; an on-demand programme's details (through
 * RequestRTFLiveInfoLogic) and counting a recording's plays.
 */
public class ProgramVodDetailPresenter extends BasePresenter<ProgramVodDetailWrapper.View> implements ProgramVodDetailWrapper.Presenter {

    public ProgramVodDetailPresenter(Context context, ProgramVodDetailWrapper.View view) {
        super(context, view);
    }

    /**
     * The service is looked up from RetrofitManager on each call rather than held in a field.
     */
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

    @Override
    public void requestRTFProgramInfo(RTFProgramInfoParams params) {
        // The reply arrives in handleSuccessReply, which forwards an accepted one to
        // handleRTFLiveInfo just as requestRTFLiveInfo does, so the view handles both the same
        // way.
        request(params, RequestRTFLiveInfoLogic.class);
    }

    @Override
    public void addPlayCount(VodIdParams params) {
        // The reply is ignored; nothing tells the view whether the count was added.
        call(api().addVodPlayCount(params.getMap()), "addPlayCount", result -> {
        });
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Only RequestRTFLiveInfoLogic's replies are handled; any other logic name, or a missing
        // view, returns here.
        if (mView == null || !RequestRTFLiveInfoLogic.class.getName().equals(requestLogic)) {
            return;
        }
        // A refused reply is passed to handleError with its status and message instead of reaching
        // the view's success handler.
        if (reply.isSuccess()) {
            mView.handleRTFLiveInfo((RTFLiveInfoResult) reply);
        } else {
            handleError(true, requestLogic, reply.status, reply.msg);
        }
    }
}
