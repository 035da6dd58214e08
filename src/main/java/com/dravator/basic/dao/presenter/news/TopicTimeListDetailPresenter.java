/*
 * Sends a timeline topic's or group's page request through TopicPages and routes the single result
 * by its runtime type: a TopicDetailJsonResponse (first page with a detail JSON path) goes to
 * handleTopicDetailJson, and a NewsContentResult goes to the list handler for the topic or the
 * group.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.TopicTimeListDetailWrapper;

/**
 * Pages of a timeline topic (or of one of its groups), with the news list's collect, praise and
 * follow actions.
 */
public class TopicTimeListDetailPresenter extends BaseNewsListFragmentPresenter implements TopicTimeListDetailWrapper.Presenter {

    public TopicTimeListDetailPresenter(Context context, TopicTimeListDetailWrapper.View view) {
        super(context, view);
    }

    /**
     * Casts mView to the view type the constructor was given, so the wrapper's own handlers can be
     * called.
     */
    private TopicTimeListDetailWrapper.View view() {
        return (TopicTimeListDetailWrapper.View) mView;
    }

    @Override
    public void requestTopicDetail(boolean isRefresh, TopicArticleParams params) {
        // With pageNum 1 and a JSON path the result is the detail JSON; with pageNum 2, or with no
        // path, it is the content list. A content list the back end refuses throws inside
        // TopicPages, so this callback never sees it.
        call(TopicPages.topicPage(params), "requestTopicDetail", result -> {
            if (result instanceof TopicDetailJsonResponse) {
                view().handleTopicDetailJson((TopicDetailJsonResponse) result);
            } else {
                view().handleTopicList((NewsContentResult) result);
            }
        });
    }

    @Override
    public void requestTopicChannel(TopicChildrenArticleParams params) {
        // groupPage delegates to topicPage, so the same pageNum and path rule applies; only a list
        // result goes to a separate handler, while the detail JSON shares handleTopicDetailJson
        // with the topic.
        call(TopicPages.groupPage(params), "requestTopicChannel", result -> {
            if (result instanceof TopicDetailJsonResponse) {
                view().handleTopicDetailJson((TopicDetailJsonResponse) result);
            } else {
                view().handleTopicChannelList((NewsContentResult) result);
            }
        });
    }
}
