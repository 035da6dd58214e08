package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply with a list of streets.
 */
public class StreetListResponse extends BaseResponse {
}
