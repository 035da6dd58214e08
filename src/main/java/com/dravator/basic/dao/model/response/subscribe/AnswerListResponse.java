package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of the questions the user asked media accounts.
 */
public class AnswerListResponse extends BaseResponse {

    private List<AnswerBean> list;

    public List<AnswerBean> getList() {
        return list;
    }
}
