package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of member registration.
 */
public class RegisterResult extends BaseResponse {
}
