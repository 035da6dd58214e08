package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the user praised and collected a piece of content.
 */
public class PraisedCollectedResponse extends BaseResponse {
}
