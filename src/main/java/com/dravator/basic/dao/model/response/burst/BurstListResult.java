package com.dravator.basic.dao.model.response.burst;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/** One page of the signed-in user's tips (list), or one tip (data) for its detail. */
public class BurstListResult extends BaseResponse {

    private List<BurstBean> list;
    private BurstBean data;

    public List<BurstBean> getList() {
        return list;
    }

    public BurstBean getData() {
        return data;
    }
}
