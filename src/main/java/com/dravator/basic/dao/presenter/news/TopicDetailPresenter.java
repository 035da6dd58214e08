/*
 * Loads a topic's detail by one of two paths and handles collecting it. A topic with a detail JSON
 * path gets TopicPages' first page through call and handleTopicDetailJson. Otherwise newsDetail
 * runs on subscription and its result goes to handleTopicDetail. Collect and cancel go through
 * request, and only their replies are matched in handleSuccessReply.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper;

import data.DataManager;
import io.reactivex.rxjava3.core.Observable;

/**
 * A topic's detail: its detail JSON when the topic names one (TopicPages' first page), else the
 * content detail of the topic's id (content type 6); and collecting the topic.
 */
public class TopicDetailPresenter extends BasePresenter<TopicDetailWrapper.View> implements TopicDetailWrapper.Presenter {

    public TopicDetailPresenter(Context context, TopicDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(TopicArticleParams params) {
        if (!TextUtils.isEmpty(params.getDetailJsonPath())) {
            // Resets the caller's own params to page 1 before the page is built.
            params.setPageNum(1);
            call(TopicPages.topicPage(params), "requestTopicDetail",
                    result -> mView.handleTopicDetailJson((TopicDetailJsonResponse) result));
            return;
        }
        // Only the topic id and the content type are set on new detail params; nothing else from
        // the caller's params is passed on.
        NewsDetailParams detailParams = new NewsDetailParams();
        detailParams.setId(params.getTopicId());
        detailParams.setContentType(6);
        // The cast runs inside fromCallable, so a reply of another type reaches call as an error
        // of the observable.
        call(Observable.fromCallable(() -> (NewsDetailResult) DataManager.getInstance(context).getApi().newsDetail(detailParams)),
                "requestTopicDetail", result -> mView.handleTopicDetail(result));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    /**
     * Detail replies never arrive here, because they go through call. Only the two collect logics
     * are matched; any other name is dropped.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        if (AddCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        }
    }
}
