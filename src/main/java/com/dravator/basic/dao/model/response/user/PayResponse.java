package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of the pay and recharge order calls.
 */
public class PayResponse extends BaseResponse {
}
