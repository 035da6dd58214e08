package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Gift reward settings of a live stream.
 */
public class LiveGiftRewardConfigResponse extends BaseResponse {
}
