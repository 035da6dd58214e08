package com.dravator.basic.dao.model.response.strait;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of circle (strait circle) post comments with the number of pages.
 */
public class CommentListResponse extends BaseResponse {

    private int pages;
    private List<PostCommentData> list;

    public int getPages() {
        return pages;
    }

    public List<PostCommentData> getList() {
        return list;
    }
}
