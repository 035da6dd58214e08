/*
 * queryQuestionByMedia takes a QueryQuestionByMediaParams and returns nothing. The questions reach
 * handleQueryQuestionByMedia as a QueryQuestionByCodeBean, a type named for a code although the
 * request goes by media.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.QueryQuestionByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a media account's question list.
 */
public interface QueryQuestionByMediaWrapper {

    interface View extends IBaseView<Presenter> {
        void handleQueryQuestionByMedia(QueryQuestionByCodeBean bean);
    }

    interface Presenter extends IBasePresenter {
        void queryQuestionByMedia(QueryQuestionByMediaParams params);
    }
}
