/*
 * Extends the general news list contract, so an implementation must also supply every method of
 * BaseNewsListFragmentWrapper's View and Presenter. The two list handlers, handleTopicList and
 * handleTopicChannelList, both take a NewsContentResult. Keeping them separate keeps a topic-wide
 * page apart from a single group's page.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

/**
 * A timeline topic's list: the topic's pages, or one group's pages, with the news list actions.
 */
public interface TopicTimeListDetailWrapper {

    interface View extends BaseNewsListFragmentWrapper.View {
        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleTopicDetail(NewsDetailResult result);

        void handleTopicList(NewsContentResult result);

        void handleTopicChannelList(NewsContentResult result);
    }

    interface Presenter extends BaseNewsListFragmentWrapper.Presenter {
        void requestTopicDetail(boolean isRefresh, TopicArticleParams params);

        /**
         * Takes the same TopicChildrenArticleParams as TopicChannelListWrapper's request for one
         * group's articles.
         */
        void requestTopicChannel(TopicChildrenArticleParams params);
    }
}
