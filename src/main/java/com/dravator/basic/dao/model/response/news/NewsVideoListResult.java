package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One page of videos.
 */
public class NewsVideoListResult extends BaseResponse {
}
