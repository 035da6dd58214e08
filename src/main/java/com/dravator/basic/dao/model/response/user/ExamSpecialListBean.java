/*
 * A list of ExamSpecialBean items added to BaseResponse's fields.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * List of special exams.
 */
public class ExamSpecialListBean extends BaseResponse {
    private List<ExamSpecialBean> list;

    public List<ExamSpecialBean> getList() {
        return list;
    }
}
