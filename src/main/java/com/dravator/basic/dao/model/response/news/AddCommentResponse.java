package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of adding a comment.
 */
public class AddCommentResponse extends BaseResponse {
    /** The new comment; absent while it waits for review. */
    public CommentBean data;

    public CommentBean getData() {
        return data;
    }
}
