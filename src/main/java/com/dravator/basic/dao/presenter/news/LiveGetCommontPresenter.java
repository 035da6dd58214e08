/*
 * Fetches one page of a live's comments and passes the result to the view's handleCommentList. The
 * source is chosen inside the callable, so the JSON path, page type and map are read from the
 * params only when the observable is subscribed.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.live.LiveCommentListParams;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveGetCommentWrapper;

import api.NewsApi;
import data.DataApi;
import data.DataManager;
import io.reactivex.rxjava3.core.Observable;

/**
 * A live's chat pages: the static JSON page when the params name one, else the scene live's (or
 * the training centre's) comment list.
 */
public class LiveGetCommontPresenter extends BasePresenter<LiveGetCommentWrapper.View> implements LiveGetCommentWrapper.Presenter {

    public LiveGetCommontPresenter(Context context, LiveGetCommentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestCommentList(LiveCommentListParams params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // With isRequestJson true, the JSON page at getJsonPath is read as LiveCommentListResult
        // and the page type is ignored. Otherwise a TRAIN_CENTER page type picks the training list
        // and any other value picks the scene list, both sent the same map.
        call(Observable.fromCallable(() -> params.isRequestJson()
                        ? DataManager.getInstance(context).getApi().json(params.getJsonPath(), LiveCommentListResult.class)
                        : DataApi.execute(params.getPageType() == LiveCommentListParams.TRAIN_CENTER
                        ? api.getTrainingLiveCommentList(params.getMap()) : api.getSceneLiveCommentList(params.getMap()))),
                "requestCommentList", result -> mView.handleCommentList(result));
    }
}
