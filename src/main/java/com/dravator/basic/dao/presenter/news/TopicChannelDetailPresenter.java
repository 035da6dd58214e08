/*
 * Loads a channel topic in one or two steps. With a detail JSON path, the first topic page goes
 * straight to handleTopicDetailJson. Without one, the content detail goes to handleTopicDetail; if
 * its topic result names a JSON path, a second request fetches that page and passes only its
 * channel list on to handleTopicChannel.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicChannelArticleListResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelDetailWrapper;

import data.DataManager;
import io.reactivex.rxjava3.core.Observable;

/**
 * A topic with channels: its detail JSON (header, carousel and channels) when the topic names one;
 * else the content detail of the topic's id (content type 6), then the channels of the detail
 * JSON that this detail names.
 */
public class TopicChannelDetailPresenter extends BasePresenter<TopicChannelDetailWrapper.View> implements TopicChannelDetailWrapper.Presenter {

    public TopicChannelDetailPresenter(Context context, TopicChannelDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(boolean refresh, TopicArticleParams params) {
        if (!TextUtils.isEmpty(params.getDetailJsonPath())) {
            // The page number is reset to 1 on the caller's own params object, not on a copy.
            params.setPageNum(1);
            call(TopicPages.topicPage(params), "requestTopicDetail",
                    result -> mView.handleTopicDetailJson((TopicDetailJsonResponse) result));
            return;
        }
        // Only the topic id and the content type are set on new detail params; nothing else from
        // the caller's params is sent.
        NewsDetailParams detailParams = new NewsDetailParams();
        detailParams.setId(params.getTopicId());
        detailParams.setContentType(6);
        call(Observable.fromCallable(() -> (NewsDetailResult) DataManager.getInstance(context).getApi().newsDetail(detailParams)),
                "requestTopicDetail", result -> {
                    mView.handleTopicDetail(result);
                    TopicDetailResult topic = result.getTopicDetailResult();
                    // The second request starts only after the detail has gone to the view, and
                    // only when the detail carries a topic result with a non-empty JSON path.
                    // Otherwise the view gets no channel call.
                    if (topic != null && !TextUtils.isEmpty(topic.getDetailJsonPath())) {
                        // The channel params are built from the topic result, so its id, not the
                        // caller's topicId, goes with the channel request.
                        TopicArticleParams channelParams = new TopicArticleParams();
                        channelParams.setDetailJsonPath(topic.getDetailJsonPath());
                        channelParams.setTopicId(topic.getId());
                        channelParams.setPageNum(1);
                        // Tagged requestTopicChannel to set it apart from the first request. The
                        // cast relies on page 1 of a JSON path being the detail JSON.
                        call(TopicPages.topicPage(channelParams), "requestTopicChannel", json -> mView.handleTopicChannel(
                                new TopicChannelArticleListResponse(((TopicDetailJsonResponse) json).getChannelList())));
                    }
                });
    }
}
