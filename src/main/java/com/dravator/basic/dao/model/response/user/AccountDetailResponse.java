package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Media account detail reply (queryMediaAccount).
 */
public class AccountDetailResponse extends BaseResponse {
}
