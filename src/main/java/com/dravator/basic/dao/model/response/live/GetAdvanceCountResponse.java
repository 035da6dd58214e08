package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Number of bookings of a live stream.
 */
public class GetAdvanceCountResponse extends BaseResponse {
}
