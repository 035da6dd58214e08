package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of praising or un-praising a comment.
 */
public class CommentPraiseBean extends BaseResponse {
}
