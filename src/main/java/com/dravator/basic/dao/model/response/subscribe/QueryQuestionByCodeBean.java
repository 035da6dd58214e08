package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of the questions asked of a media account, with their answers.
 */
public class QueryQuestionByCodeBean extends BaseResponse {

    private List<SubscribeQABean> list;
    private int pages;

    public List<SubscribeQABean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
