package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of booking a live stream (new booking API).
 */
public class DoAdvanceNewResult extends BaseResponse {
}
