package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Present record list reply.
 */
public class CoinRewardListResponse extends BaseResponse {
}
