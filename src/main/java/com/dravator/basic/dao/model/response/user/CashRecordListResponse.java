package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Recharge cash record list reply.
 */
public class CashRecordListResponse extends BaseResponse {
}
