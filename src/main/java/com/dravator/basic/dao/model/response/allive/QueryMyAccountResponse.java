package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's gift account (balance).
 */
public class QueryMyAccountResponse extends BaseResponse {
}
