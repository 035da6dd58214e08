/*
 * Contract for a newspaper screen. The Presenter asks for a paper period from PaperPeriodParams or
 * for the last period from CommonParams. The View has one callback for each result type, and both
 * default to empty bodies.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.paper.PaperPeriodParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface XAReadNewsPaperChannelWrapper {

    interface View extends IBaseView<Presenter> {

        default void handlePaperDetail(PaperPeriodResult result) {

        }

        default void handlePaperLastPeriod(PaperLastPeriodResult result) {

        }

    }

    interface Presenter extends IBasePresenter {

        void requestPaperDetail(PaperPeriodParams paperPeriodParams);

        void requestPaperLastPeriod(CommonParams params);


    }
}
