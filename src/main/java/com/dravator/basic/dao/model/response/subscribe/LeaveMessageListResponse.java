package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of the letters the user left media accounts.
 */
public class LeaveMessageListResponse extends BaseResponse {

    private List<LeaveMessageBean> list;

    public List<LeaveMessageBean> getList() {
        return list;
    }
}
