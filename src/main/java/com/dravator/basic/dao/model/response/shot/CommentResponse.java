package com.dravator.basic.dao.model.response.shot;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of posting a report or comment.
 */
public class CommentResponse extends BaseResponse {
}
