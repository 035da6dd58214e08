package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply with the street groups.
 */
public class StreetGroupListResponse extends BaseResponse {
}
