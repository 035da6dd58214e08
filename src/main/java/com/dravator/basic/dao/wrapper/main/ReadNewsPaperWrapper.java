/*
 * Pairs a parameterless requestPaperLastPeriod with handlePaperLastPeriod. Because the request
 * takes no arguments, anything it depends on must already be known to the presenter.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the newspaper reader: the latest period.
 */
public interface ReadNewsPaperWrapper {

    interface View extends IBaseView<Presenter> {
        void handlePaperLastPeriod(PaperLastPeriodResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestPaperLastPeriod();
    }
}
