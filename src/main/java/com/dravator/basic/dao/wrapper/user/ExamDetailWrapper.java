package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the exam home: the user's total points from exams and number of answers.
 */
public interface ExamDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleGetExamDetails(ExamDetailBean examDetailBean);
    }

    interface Presenter extends IBasePresenter {
        void getExamDetails(ExamParams params);
    }
}
