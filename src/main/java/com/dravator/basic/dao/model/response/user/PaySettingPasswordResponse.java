package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of setting or checking the media pay password.
 */
public class PaySettingPasswordResponse extends BaseResponse {
}
