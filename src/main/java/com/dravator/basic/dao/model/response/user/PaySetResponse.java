package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Media pay settings reply.
 */
public class PaySetResponse extends BaseResponse {
}
