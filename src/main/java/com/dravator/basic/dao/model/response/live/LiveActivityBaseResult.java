package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of a live activity request.
 */
public class LiveActivityBaseResult extends BaseResponse {
}
