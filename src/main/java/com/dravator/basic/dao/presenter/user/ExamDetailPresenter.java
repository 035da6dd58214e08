/*
 * Loads the user's exam summary and sends it to the view, or to handleError under the name
 * getExamDetails.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ExamDetailWrapper;

import api.ApiService;

/**
 * Presenter of the exam home: loads the user's exam summary.
 */
public class ExamDetailPresenter extends BasePresenter<ExamDetailWrapper.View> implements ExamDetailWrapper.Presenter {

    public ExamDetailPresenter(Context context, ExamDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getExamDetails(ExamParams params) {
        call(RetrofitManager.getInstance().create(ApiService.class).getExamDetails(params.getMap()), "getExamDetails", result -> {
            // A success without data is treated like a refusal, so handleGetExamDetails only gets
            // replies whose data is not null.
            if (result.isSuccess() && result.getData() != null) {
                mView.handleGetExamDetails(result);
            } else {
                mView.handleError(true, "getExamDetails", result.status, result.msg);
            }
        });
    }
}
