package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The preset amounts of a recharge.
 */
public class RechargePresetResponse extends BaseResponse {
}
