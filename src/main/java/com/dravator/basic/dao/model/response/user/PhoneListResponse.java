package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Phone list read from a static host (getPhoneList).
 */
public class PhoneListResponse extends BaseResponse {
}
