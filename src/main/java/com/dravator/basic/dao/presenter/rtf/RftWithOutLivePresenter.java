/*
 * Serves the channel page that has no live stream: the programme list runs through
 * RequestAllProgramListLogic and returns in handleSuccessReply, while programme info, activities
 * and play counting are direct API calls. Programme info is read from the live-info endpoint and
 * ends in the view's handleRTFLiveInfo.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.RequestAllProgramListLogic;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftWithOutLiveWrapper;

import api.RftApiService;

/**
 * A channel's programmes (through RequestAllProgramListLogic), a programme's details, the
 * channel's activities and counting a recording's plays, for the page without a live stream.
 */
public class RftWithOutLivePresenter extends BasePresenter<RftWithOutLiveWrapper.View> implements RftWithOutLiveWrapper.Presenter {

    public RftWithOutLivePresenter(Context context, RftWithOutLiveWrapper.View view) {
        super(context, view);
    }

    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestProgramList(ProgramListParams params) {
        request(params, RequestAllProgramListLogic.class);
    }

    @Override
    public void requestRTFProgramInfo(String programId) {
        // The params are built here from a bare id, so callers pass only programId.
        RTFProgramInfoParams params = new RTFProgramInfoParams();
        params.setProgramId(programId);
        // The reply goes to handleRTFLiveInfo without a success check, unlike the programme list.
        call(api().getLiveInfo(params.getMap()), "requestRTFProgramInfo", result -> mView.handleRTFLiveInfo(result));
    }

    @Override
    public void requestActivityResult(RftActivityParams params) {
        call(api().getActivityList(params.getMap()), "requestActivityResult", result -> mView.handleActivityResult(result));
    }

    @Override
    public void addPlayCount(VodIdParams params) {
        // The reply is discarded; the view is not told whether the play was counted.
        call(api().addVodPlayCount(params.getMap()), "addPlayCount", result -> {
        });
    }

    /** A refused page goes to handleError under its logic's name, as a failed request does. */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // The name is checked before success: any logic other than RequestAllProgramListLogic
        // returns here, as does any reply while no view is attached.
        if (mView == null || !RequestAllProgramListLogic.class.getName().equals(requestLogic)) {
            return;
        }
        if (reply.isSuccess()) {
            mView.handleChoiceListResult((ChoiceListResult) reply);
        } else {
            handleError(true, requestLogic, reply.status, reply.msg);
        }
    }
}
