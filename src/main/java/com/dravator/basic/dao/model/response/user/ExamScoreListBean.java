package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of exam score rows.
 */
public class ExamScoreListBean extends BaseResponse {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
