package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Merge check: isReg 0 the phone is free, 1 it belongs to another account.
 */
public class IsNeedMergeResult extends BaseResponse {
    private int isReg;

    public int getIsReg() {
        return isReg;
    }
}
