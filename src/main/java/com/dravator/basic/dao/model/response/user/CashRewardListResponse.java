package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reward cash record list reply.
 */
public class CashRewardListResponse extends BaseResponse {
}
