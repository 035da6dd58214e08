/*
 * Sends each list request through request with RequestNewsListResultLogic and gets the page back
 * in handleSuccessReply, which passes it on only when the class name matches that logic.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;

/**
 * Pages through one channel's contents and hands each page to the view; a failure reaches the
 * view's handleError under the list logic's class name.
 */
public class NewsListPresenter extends BasePresenter<NewsListWrapper.View> implements NewsListWrapper.Presenter {

    public NewsListPresenter(Context context, NewsListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestNewsList(NewsContentListParams params) {
        request(params, RequestNewsListResultLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Both conditions must hold. With no view, or with a reply from any other logic, nothing
        // happens; otherwise the reply is cast to NewsContentResult.
        if (mView != null && RequestNewsListResultLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsListResponse((NewsContentResult) reply);
        }
    }
}
