package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of booking or cancelling the booking of a live stream.
 */
public class DoAdvanceResult extends BaseResponse {
}
