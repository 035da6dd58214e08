package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Refund record reply (getRefundByOrderSn).
 */
public class CashRecordResponse extends BaseResponse {
}
