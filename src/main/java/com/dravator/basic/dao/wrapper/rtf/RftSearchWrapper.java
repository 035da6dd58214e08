/*
 * searchProgram takes RTFSearchParams and returns nothing. Matches come back to
 * handleSearchProgramList as a ChoiceListResult, the same type RtfListWrapper uses for programme
 * lists.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.RTFSearchParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the radio/TV programme search.
 */
public interface RftSearchWrapper {

    interface View extends IBaseView<Presenter> {

        void handleSearchProgramList(ChoiceListResult result);
    }

    interface Presenter extends IBasePresenter {

        void searchProgram(RTFSearchParams params);
    }
}
