package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of finishing a live.
 */
public class ALLiveFinishResponse extends BaseResponse {
}
