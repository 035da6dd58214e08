/*
 * Sends the media question-page query through call and splits the answer on isSuccess: an accepted
 * answer reaches handleQueryQuestionByMedia, and a refused one goes to handleError under the tag
 * used for the call.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionByMediaParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.QueryQuestionByMediaWrapper;

import data.LogicApi;

/**
 * Loads a page of a media account's questions; a refused answer goes to the view's handleError.
 */
public class QueryQuestionByMediaPresenter extends BasePresenter<QueryQuestionByMediaWrapper.View> implements QueryQuestionByMediaWrapper.Presenter {

    public QueryQuestionByMediaPresenter(Context context, QueryQuestionByMediaWrapper.View view) {
        super(context, view);
    }

    @Override
    public void queryQuestionByMedia(QueryQuestionByMediaParams params) {
        // getMapNotNull builds the query map from the params, and the tag string is passed again
        // to handleError below.
        call(RetrofitManager.getInstance().create(LogicApi.class).queryQuestionByMedia(params.getMapNotNull()),
                "queryQuestionByMedia", result -> {
                    if (result.isSuccess()) {
                        mView.handleQueryQuestionByMedia(result);
                    } else {
                        // Passes true, the answer's status and msg, the same pattern as the other
                        // media list presenters.
                        handleError(true, "queryQuestionByMedia", result.status, result.msg);
                    }
                });
    }
}
