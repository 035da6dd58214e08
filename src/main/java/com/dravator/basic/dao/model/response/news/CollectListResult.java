package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One page of the user's collected content.
 */
public class CollectListResult extends BaseResponse {
}
