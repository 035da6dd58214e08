/*
 * A single request/answer pair: requestEPG takes EPGParams and returns nothing. The guide is
 * delivered to the View's handleEPGResult as an EPGResult.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a channel's programme guide for one day.
 */
public interface EPGWrapper {

    interface View extends IBaseView<Presenter> {

        void handleEPGResult(EPGResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestEPG(EPGParams params);
    }
}
