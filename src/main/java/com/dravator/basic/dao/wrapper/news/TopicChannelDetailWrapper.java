/*
 * Declares a topic page's contract. The Presenter has a single request, requestTopicDetail. The
 * View has six handlers, covering the detail, the detail JSON, the channels with their articles, a
 * live program list, and the follow and unfollow answers.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.topic.TopicChannelArticleListResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * A topic with channels: its detail (its detail JSON, or the content detail when it has none) and
 * its channels with their articles.
 */
public interface TopicChannelDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTopicDetail(NewsDetailResult result);

        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleTopicChannel(TopicChannelArticleListResponse response);

        void handleNewsLiveProgramList(NewsLiveProgramResponse response);

        /**
         * Follow handlers get the FollowMediaParams back with the CommonResponse, so the view can
         * tell which media the answer concerns.
         */
        void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        /**
         * requestTopicDetail takes a refresh flag beside TopicArticleParams. The Presenter
         * declares no separate channel, live or follow request.
         */
        void requestTopicDetail(boolean refresh, TopicArticleParams params);
    }
}
