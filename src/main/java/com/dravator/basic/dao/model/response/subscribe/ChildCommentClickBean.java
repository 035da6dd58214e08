package com.dravator.basic.dao.model.response.subscribe;

/**
 * A tap on 'more replies' of a comment.
 */
public class ChildCommentClickBean {

    public String parentId;
    public int pageSize;
    public int pageNo;
    public int position;

    public ChildCommentClickBean(String parentId, int pageNo, int position) {
        this.parentId = parentId;
        this.pageNo = pageNo;
        this.position = position;
    }
}
