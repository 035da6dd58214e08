/*
 * Loads three lists of received comments, each with its own ApiService endpoint and view handler.
 * All three go through load, which wraps the view callback in a success check before handing the
 * Observable to the base class's call. The presenter keeps no state between requests, and every
 * input comes in the MyCommentsParams object.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ReceivedCommentWrapper;

import api.ApiService;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Presenter of the received comments: each page goes to its view method, a refused or failed
 * request to handleError with the back end's message.
 */
public class ReceivedCommentPersenter extends BasePresenter<ReceivedCommentWrapper.View> implements ReceivedCommentWrapper.Presenter {

    public ReceivedCommentPersenter(Context context, ReceivedCommentWrapper.View view) {
        super(context, view);
    }

    private static ApiService api() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    /**
     * name is used twice: once as the tag given to call, and again as requestLogic in handleError,
     * so the view can tell which of the three lists failed.
     */
    private <T extends BaseResponse> void load(Observable<T> observable, String name, Consumer<T> onSuccess) {
        call(observable, name, result -> {
            if (result.isSuccess()) {
                onSuccess.accept(result);
            } else {
                mView.handleError(true, name, result.status, result.msg);
            }
        });
    }

    @Override
    public void requestReceivedCommentList(MyCommentsParams params) {
        // This endpoint yields a Retrofit Call, so it is wrapped in fromCallable and run by
        // DataApi.execute. The Call is created inside the callable, so each subscription builds
        // its own.
        load(Observable.fromCallable(() -> DataApi.execute(api().getAtMeComments(params.getMap()))), "requestReceivedCommentList",
                result -> mView.handleReceivedCommentList(result));
    }

    @Override
    public void requestMediaReceivedCommentList(MyCommentsParams params) {
        // The media and post endpoints already return an Observable, so they go to load directly
        // with no DataApi.execute step.
        load(api().getAtMeMediaComments(params.getMap()), "requestMediaReceivedCommentList",
                result -> mView.handleMediaReceivedCommentList(result));
    }

    @Override
    public void requestStraitCircleReceivedCommentList(MyCommentsParams params) {
        load(api().getAtMePostComments(params.getMap()), "requestStraitCircleReceivedCommentList",
                result -> mView.handleStraitCircleCommentListResult(result));
    }
}
