/*
 * Requests one page of a topic group through TopicPages.groupPage and sends it to the view,
 * choosing the handler by the result's runtime type.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelListWrapper;

/**
 * Pages of one topic group: its JSON first, then its content list.
 */
public class TopicChannelListPresenter extends BasePresenter<TopicChannelListWrapper.View> implements TopicChannelListWrapper.Presenter {

    public TopicChannelListPresenter(Context context, TopicChannelListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicChannel(TopicChildrenArticleParams params) {
        call(TopicPages.groupPage(params), "requestTopicChannel", result -> {
            // groupPage can give either type, so the check runs on every page: a
            // TopicDetailJsonResponse goes to handleTopicDetailJson, and anything else is cast to
            // NewsContentResult.
            if (result instanceof TopicDetailJsonResponse) {
                mView.handleTopicDetailJson((TopicDetailJsonResponse) result);
            } else {
                mView.handleTopicChannelList((NewsContentResult) result);
            }
        });
    }
}
