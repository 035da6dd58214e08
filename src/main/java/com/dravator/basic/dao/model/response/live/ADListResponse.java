package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The adverts of a live room.
 */
public class ADListResponse extends BaseResponse {
}
