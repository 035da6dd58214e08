/*
 * queryMessageByMedia takes a QueryMessageByMediaParams and returns nothing. The letters arrive
 * through handleQueryGiveMeMessage as a QueryMessageByMediaBean, a handler whose name differs from
 * the request's.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.QueryMessageByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a media account's private-letter list.
 */
public interface MediaPLettersListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleQueryGiveMeMessage(QueryMessageByMediaBean bean);
    }

    interface Presenter extends IBasePresenter {
        void queryMessageByMedia(QueryMessageByMediaParams params);
    }
}
