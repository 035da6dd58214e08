package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Real-time preview of a slow live stream.
 */
public class SlowLiveResponse extends BaseResponse {
}
