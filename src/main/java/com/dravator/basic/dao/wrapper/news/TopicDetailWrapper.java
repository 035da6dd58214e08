/*
 * Splits a topic page into a View of result handlers and a Presenter of requests that return
 * nothing. The View has two detail handlers against a single requestTopicDetail: one takes the
 * detail JSON and one takes a NewsDetailResult. Each collect action has its own handler.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * A topic page: its detail (from its detail JSON, or from the content detail when it has none) and
 * collecting it.
 */
public interface TopicDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleTopicDetail(NewsDetailResult result);

        void handleAddCollect(NewsCollectBean bean);

        void handleCancelCollect(NewsCollectBean bean);
    }

    interface Presenter extends IBasePresenter {
        void requestTopicDetail(TopicArticleParams params);

        /**
         * Adding and cancelling a collect take different parameter types, AddCollectParams and
         * CancelCollectParams, but both answers arrive as a NewsCollectBean.
         */
        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);
    }
}
