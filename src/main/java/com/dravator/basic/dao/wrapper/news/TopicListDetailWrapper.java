/*
 * Declares the topic list screen's contract: a Presenter of requests that return nothing, and a
 * View with a handler for each kind of answer. Praise has two request pairs:
 * addPraise/cancelPraise with NewsAddPraiseParams, and mediaAddPraise/mediaDelPraise with
 * AddPraiseParams. The View has one handleAddPraise and one handleCancelPraise, each taking a
 * NewsPraiseBean.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * A topic's article list: its pages, the live programme names of its radio/TV items, praising
 * items and following their media.
 */
public interface TopicListDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTopicDetail(NewsDetailResult result);

        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleTopicList(NewsContentResult result);

        void handleNewsLiveProgramList(NewsLiveProgramResponse response);

        void handleAddPraise(NewsPraiseBean bean);

        void handleCancelPraise(NewsPraiseBean bean);

        void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        /**
         * The boolean travels beside the params rather than inside them, so the same
         * TopicArticleParams can be sent with loading shown or not.
         */
        void requestTopicDetail(boolean showLoading, TopicArticleParams params);

        /**
         * The programme names come back as a NewsLiveProgramResponse in handleNewsLiveProgramList.
         */
        void requestLiveProgram(NewsLiveProgramParams params);

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        /**
         * Follow and unfollow take FollowMediaParams, and the View's follow handlers receive a
         * FollowMediaParams beside the CommonResponse.
         */
        void addFollowSubscribe(FollowMediaParams params);

        void cancelFollowSubscribe(FollowMediaParams params);
    }
}
