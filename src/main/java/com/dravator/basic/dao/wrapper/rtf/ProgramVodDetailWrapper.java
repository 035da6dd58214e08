/*
 * Has four requests and four handlers. Live info and activities pair by name. handleVodProgramList
 * and handleGetUserSig have no request of the same name. No handler takes the answer to
 * addPlayCount.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the radio/TV detail screens: a live channel's or an on-demand programme's details,
 * the channel's activities, and counting a recording's plays.
 */
public interface ProgramVodDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleRTFLiveInfo(RTFLiveInfoResult result);

        void handleActivityResult(RftBaseActivityResult result);

        void handleVodProgramList(ProgramListResult result);

        /**
         * NewsLiveUserSigBean comes from the live package and is also used by
         * RftWithOutLiveWrapper's View.
         */
        void handleGetUserSig(NewsLiveUserSigBean userSigBean);
    }

    interface Presenter extends IBasePresenter {

        void requestRTFLiveInfo(RTFLiveInfoParams params);

        void requestActivityResult(RftActivityParams params);

        void requestRTFProgramInfo(RTFProgramInfoParams params);

        /**
         * Takes only a VodIdParams, and this View declares no handler for its outcome, so a caller
         * gets no answer back through this contract.
         */
        void addPlayCount(VodIdParams params);
    }
}
