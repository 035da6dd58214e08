package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A page of the user's points detail.
 */
public class IntegralDetailListResponse extends BaseResponse {
    private List<IntegralDetailResponse> list;

    public List<IntegralDetailResponse> getList() {
        return list;
    }
}
