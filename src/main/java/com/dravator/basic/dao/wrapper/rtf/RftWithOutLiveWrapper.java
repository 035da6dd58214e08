package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the page of a channel without a live stream: its programmes page by page, a
 * programme's details, the channel's activities, and counting a recording's plays.
 */
public interface RftWithOutLiveWrapper {

    interface View extends IBaseView<Presenter> {

        void handleChoiceListResult(ChoiceListResult result);

        void handleRTFLiveInfo(RTFLiveInfoResult result);

        void handleActivityResult(RftBaseActivityResult result);

        void handleGetUserSig(NewsLiveUserSigBean userSigBean);
    }

    interface Presenter extends IBasePresenter {

        void requestProgramList(ProgramListParams params);

        void requestRTFProgramInfo(String programId);

        void requestActivityResult(RftActivityParams params);

        void addPlayCount(VodIdParams params);
    }
}
