package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Content present list reply.
 */
public class PresentListResponse extends BaseResponse {
}
