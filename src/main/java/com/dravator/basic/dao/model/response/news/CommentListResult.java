/*
 * One page of comments as CommentBean objects, with the commented item's id, title and type, the
 * page count and the total; the status fields come from BaseResponse.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of comments on a piece of content.
 */
public class CommentListResult extends BaseResponse {

    private String contentId;
    private String contentTitle;
    private int contentType;
    private int mListpattern;
    private int pages;
    private int total;
    private List<CommentBean> list;

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public int getmListpattern() {
        return mListpattern;
    }

    /**
     * The one setter in this class, so mListpattern can be changed after the page is built while
     * the other fields keep their built values.
     */
    public void setMListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<CommentBean> getList() {
        return list;
    }
}
