package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A count, e.g. of manuscripts waiting for audit.
 */
public class NumResponse extends BaseResponse {
    private int num;

    public int getNum() {
        return num;
    }
}
