package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reports (text and picture posts) of a live stream.
 */
public class LiveReportListResult extends BaseResponse {
}
