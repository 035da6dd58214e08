/*
 * Declares an entry page's contract. requestEntryDetailResult takes EntryDetailParams, and
 * handleEntryDetailResult receives an EntryDetailResult. requestVoteTimeStamp takes no arguments,
 * and the View's handleEntryTimeStamp receives a TimeStampResult.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of an activity entry's page: the entry's detail and the activity host's time stamp.
 */
public interface EntryDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleEntryDetailResult(EntryDetailResult result);

        void handleEntryTimeStamp(TimeStampResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestEntryDetailResult(EntryDetailParams params);

        void requestVoteTimeStamp();
    }
}
