package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Media pay settings read as account settings (getMediaPayConfig).
 */
public class AccountSettingResponse extends BaseResponse {
}
