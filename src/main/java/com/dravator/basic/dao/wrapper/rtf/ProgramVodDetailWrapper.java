package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the radio/TV detail screens: a live channel's details and its activities.
 */
public interface ProgramVodDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleRTFLiveInfo(RTFLiveInfoResult result);

        void handleActivityResult(RftBaseActivityResult result);

        void handleVodProgramList(ProgramListResult result);

        void handleGetUserSig(NewsLiveUserSigBean userSigBean);
    }

    interface Presenter extends IBasePresenter {

        void requestRTFLiveInfo(RTFLiveInfoParams params);

        void requestActivityResult(RftActivityParams params);
    }
}
