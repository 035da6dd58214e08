package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The fans rank of a live room.
 */
public class QueryFansRankResponse extends BaseResponse {
}
