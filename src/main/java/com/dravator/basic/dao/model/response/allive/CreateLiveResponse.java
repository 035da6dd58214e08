package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of creating a live.
 */
public class CreateLiveResponse extends BaseResponse {
}
