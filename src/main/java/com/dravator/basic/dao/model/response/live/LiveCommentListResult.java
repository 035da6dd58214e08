package com.dravator.basic.dao.model.response.live;

import java.util.List;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One page of comments of a live stream; nextJsonUrl is the static file of the next page.
 */
public class LiveCommentListResult extends BaseResponse {

    private int pageNum;
    private int total;
    private String version;
    private String nextJsonUrl;
    private boolean hasNext;
    /** A page from the API. */
    private List<LiveCommentBean> list;
    /** The lines of a static JSON page. */
    private List<LiveCommentBean> data;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotal() {
        return total;
    }

    public String getVersion() {
        return version;
    }

    public String getNextJsonUrl() {
        return nextJsonUrl;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<LiveCommentBean> getList() {
        return list;
    }

    public void setList(List<LiveCommentBean> list) {
        this.list = list;
    }

    public List<LiveCommentBean> getData() {
        return data;
    }
}
