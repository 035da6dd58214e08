package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Praise and visit counters of a live stream.
 */
public class LivePraiseCountResult extends BaseResponse {
}
