/*
 * Pairs a View of answer handlers with a Presenter that requests one topic group's article page.
 * The Presenter's method returns nothing, so any result has to reach the caller through the View's
 * handle methods.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * One topic group's article list.
 */
public interface TopicChannelListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleTopicChannelList(NewsContentResult result);

        /**
         * The FollowMediaParams of the request comes back beside the response, so the handler can
         * tell which media the outcome belongs to. The cancel handler below works the same way.
         */
        void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        void requestTopicChannel(TopicChildrenArticleParams params);
    }
}
