/*
 * One page of ExamBean items added to BaseResponse's fields.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of exams.
 */
public class ExamListBean extends BaseResponse {
    private List<ExamBean> list;

    public List<ExamBean> getList() {
        return list;
    }
}
