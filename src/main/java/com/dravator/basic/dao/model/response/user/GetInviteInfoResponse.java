package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Invite info: integral per invite, invited count and the integral earned.
 */
public class GetInviteInfoResponse extends BaseResponse {
    private int integral;
    private int count;
    private int integralCount;

    public int getIntegral() {
        return integral;
    }

    public int getCount() {
        return count;
    }

    public int getIntegralCount() {
        return integralCount;
    }
}
