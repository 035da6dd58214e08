package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply with a page of communities.
 */
public class CommunityListBean extends BaseResponse {
}
