/*
 * Loads three exam lists (exams, special exams, question and answer) through one helper, load(),
 * which wraps call(). The ApiService observable runs, an accepted reply goes to the given view
 * method, and a refused one goes to handleError with the reply's status and message.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ExamListWrapper;

import api.ApiService;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Presenter of the exam lists: each reply goes to its view method, a refused one to handleError
 * under the name of the call.
 */
public class ExamListPresenter extends BasePresenter<ExamListWrapper.View> implements ExamListWrapper.Presenter {

    public ExamListPresenter(Context context, ExamListWrapper.View view) {
        super(context, view);
    }

    private ApiService api() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    /**
     * The name serves both as call()'s tag and as the handleError source, so each refusal is
     * reported under the method that made the request.
     */
    private <T extends BaseResponse> void load(Observable<T> observable, String name, Consumer<T> onSuccess) {
        call(observable, name, result -> {
            // Only isSuccess is checked here, so a successful reply with null data still reaches
            // the view.
            if (result.isSuccess()) {
                onSuccess.accept(result);
            } else {
                mView.handleError(true, name, result.status, result.msg);
            }
        });
    }

    @Override
    public void getExamList(ExamListParams params) {
        load(api().getExamList(params.getMap()), "getExamList", result -> mView.handleExamList(result));
    }

    @Override
    public void getExamSpecialList(ExamParams params) {
        load(api().getExamSpecialList(params.getMap()), "getExamSpecialList", result -> mView.handleExamSpecialList(result));
    }

    @Override
    public void getQuestionAndAnswer(ExamListParams params) {
        // Takes the same ExamListParams as getExamList but reaches a different endpoint and view
        // method.
        load(api().getQuestionAndAnswer(params.getMap()), "getQuestionAndAnswer", result -> mView.handleQuestionAndAnswer(result));
    }
}
