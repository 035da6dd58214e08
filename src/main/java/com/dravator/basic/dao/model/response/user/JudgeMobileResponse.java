package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of queryMapByPhone.
 */
public class JudgeMobileResponse extends BaseResponse {
}
