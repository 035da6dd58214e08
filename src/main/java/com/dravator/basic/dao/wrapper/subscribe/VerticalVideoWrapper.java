/*
 * Declares what the full-screen video page can ask for and how the answers come back. News content
 * and media content use separate method pairs with their own parameter types: news calls take
 * classes from the news package and media calls take classes from the subscribe package.
 * setContentType passes an int content type to the Presenter. Each praise pair shares one
 * parameter type for adding and cancelling.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the vertical (full-screen) video pages of news and media contents.
 */
public interface VerticalVideoWrapper {

    interface View extends IBaseView<Presenter> {
        void handleNewsDetailResult(NewsDetailResult result);

        void handleAddComment(CommonResponse response);

        void handleAddCollect(NewsCollectBean bean);

        void handleCancelCollect(NewsCollectBean bean);

        void handleAddPraise(NewsPraiseBean bean);

        void handleCancelPraise(NewsPraiseBean bean);

        void handleMediaAddPraise(NewsPraiseBean bean);

        void handleMediaDelPraise(NewsPraiseBean bean);

        void handleMediaContentDetail(MediaBean bean);

        /**
         * The FollowMediaParams sent with requestFollowMedia comes back here, so the View can tell
         * which account and which action the response belongs to.
         */
        void handleFollowMedia(CommonResponse response, FollowMediaParams params);

        void handleDeletePai(CommonResponse response);

        /**
         * The comment callbacks and handleRequestError have empty default bodies, so a View
         * overrides them only if it shows comments or errors. handleMChildComments also receives a
         * comment id beside the list.
         */
        default void handleMComments(MNewsCommentListResponse response) {
        }

        default void handleMChildComments(MNewsCommentListResponse response, String commentId) {
        }

        default void handleRequestError(String errorMessage, int code) {
        }
    }

    interface Presenter extends IBasePresenter {
        void setContentType(int contentType);

        void requestNewsDetailResult(NewsDetailParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        void addPraise(NewsAddPraiseParams params);

        /**
         * Takes the same NewsAddPraiseParams type as addPraise, so one params object can serve
         * both directions.
         */
        void cancelPraise(NewsAddPraiseParams params);

        void requestMediaAddPraise(AddPraiseParams params);

        void requestMediaDelPraise(AddPraiseParams params);

        void requestMediaAddCollect(MediaAddCollectParams params);

        void requestMediaDelCollect(MediaAddCollectParams params);

        void requestMediaContentDetail(MediaContentDetailParams params);

        void requestFollowMedia(FollowMediaParams params);
    }
}
