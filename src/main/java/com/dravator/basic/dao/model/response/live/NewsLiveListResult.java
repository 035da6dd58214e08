package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One page of all live streams of the site.
 */
public class NewsLiveListResult extends BaseResponse {
}
