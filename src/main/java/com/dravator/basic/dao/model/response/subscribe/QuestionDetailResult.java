package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A question's detail: the question itself (type 2) and the media account's replies (type 3).
 */
public class QuestionDetailResult extends BaseResponse {

    private List<QueryQuestionDetailResponse> list;

    public List<QueryQuestionDetailResponse> getList() {
        return list;
    }
}
