package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Culture login info reply.
 */
public class XwmUserResponse extends BaseResponse {
}
