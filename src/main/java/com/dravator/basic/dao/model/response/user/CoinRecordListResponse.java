package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Coin record list reply.
 */
public class CoinRecordListResponse extends BaseResponse {
}
