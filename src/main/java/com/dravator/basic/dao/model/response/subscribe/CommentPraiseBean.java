package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of praising or un-praising a comment.
 */
public class CommentPraiseBean extends BaseResponse {
    /** The comment's praise count after the change. */
    public int praiseNum;

    public int getPraiseNum() {
        return praiseNum;
    }
}
