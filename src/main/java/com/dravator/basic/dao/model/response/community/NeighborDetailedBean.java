package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply with a neighbourhood post: its praise count.
 */
public class NeighborDetailedBean extends BaseResponse {

    private int praiseCount;

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
