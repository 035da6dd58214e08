package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reward author status reply (queryRewardAuthorStatus).
 */
public class BindWxStatusResponse extends BaseResponse {
}
