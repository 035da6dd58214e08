/*
 * Declares one request and its answer: the Presenter takes EntryListParams, and the View receives
 * the CloudEntryListResult through handleEntryListResult.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.news.EntryListParams;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the user's own activity entries, page by page.
 */
public interface EntryListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleEntryListResult(CloudEntryListResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestEntryList(EntryListParams params);
    }
}
