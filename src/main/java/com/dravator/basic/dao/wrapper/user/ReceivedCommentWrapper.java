/*
 * Declares three request/callback pairs, one for each place comments come from. News comments
 * return as CommentListResult, media-account comments as MediaCommentListResponse, and circle
 * comments as the strait package's CommentListResponse. All three requests take the same
 * MyCommentsParams, so only the method called picks the source.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the comments the user received: on news, on media-account content and on circle posts.
 */
public interface ReceivedCommentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleReceivedCommentList(CommentListResult response);

        void handleMediaReceivedCommentList(MediaCommentListResponse response);

        void handleStraitCircleCommentListResult(CommentListResponse response);
    }

    interface Presenter extends IBasePresenter {
        void requestReceivedCommentList(MyCommentsParams params);

        void requestMediaReceivedCommentList(MyCommentsParams params);

        void requestStraitCircleReceivedCommentList(MyCommentsParams params);
    }
}
