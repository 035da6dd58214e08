/*
 * Pairs requestCommentList, driven by LiveCommentListParams, with handleCommentList, which
 * receives a LiveCommentListResult. Failures reach the view through IBaseView.handleError.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.live.LiveCommentListParams;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * A live's chat: its pages of lines.
 */
public interface LiveGetCommentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleCommentList(LiveCommentListResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestCommentList(LiveCommentListParams params);
    }
}
