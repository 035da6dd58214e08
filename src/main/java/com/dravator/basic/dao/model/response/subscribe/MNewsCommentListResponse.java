/*
 * Holds one page of a media post's comments, each an MNewsCommentResponse that may carry replies,
 * plus the page count and the total number of comments.
 */
package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A media post's comments, one page.
 */
public class MNewsCommentListResponse extends BaseResponse {

    private List<MNewsCommentResponse> list;
    private int pages;
    private int total;

    public List<MNewsCommentResponse> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
