package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of isRegister.
 */
public class PhoneRegisterResult extends BaseResponse {
}
