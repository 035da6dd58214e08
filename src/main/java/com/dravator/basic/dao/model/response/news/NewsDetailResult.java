/*
 * Carries the details of one content item in one of three slots, live, article or topic, on top of
 * BaseResponse's status fields. Each slot has its own getter and setter and nothing links them, so
 * more than one can be set at once, and readers must check which ones are non-null.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;

/**
 * A content item's details: article, topic or live.
 */
public class NewsDetailResult extends BaseResponse {

    private NewsLiveBean liveDetailResult;
    private ArticleDetailResult articleDetailResult;
    private TopicDetailResult topicDetailResult;

    public NewsLiveBean getLiveDetailResult() {
        return liveDetailResult;
    }

    public void setLiveDetailResult(NewsLiveBean liveDetailResult) {
        this.liveDetailResult = liveDetailResult;
    }

    public ArticleDetailResult getArticleDetailResult() {
        return articleDetailResult;
    }

    public void setArticleDetailResult(ArticleDetailResult articleDetailResult) {
        this.articleDetailResult = articleDetailResult;
    }

    public TopicDetailResult getTopicDetailResult() {
        return topicDetailResult;
    }

    public void setTopicDetailResult(TopicDetailResult topicDetailResult) {
        this.topicDetailResult = topicDetailResult;
    }
}
