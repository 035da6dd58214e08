/*
 * Pairs three Presenter requests with three View callbacks, each answering through the handle
 * method of the matching name. getExamList and getQuestionAndAnswer share ExamListParams. The
 * special exams take ExamParams, the same type the exam home's getExamDetails uses.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the exam lists: exams of one kind, special exams, and the user's answer records.
 */
public interface ExamListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleExamList(ExamListBean data);

        void handleExamSpecialList(ExamSpecialListBean data);

        void handleQuestionAndAnswer(ExamScoreListBean data);
    }

    interface Presenter extends IBasePresenter {
        void getExamList(ExamListParams params);

        void getExamSpecialList(ExamParams params);

        /**
         * The params type matches getExamList, but the answer arrives as ExamScoreListBean through
         * handleQuestionAndAnswer.
         */
        void getQuestionAndAnswer(ExamListParams params);
    }
}
