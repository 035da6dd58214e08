package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply with a community's detail.
 */
public class CommunityDetailResponse extends BaseResponse {
}
