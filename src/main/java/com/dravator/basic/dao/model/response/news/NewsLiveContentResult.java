package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of live streams.
 */
public class NewsLiveContentResult extends BaseResponse {

    private int total;
    private int pageNum;
    private int pages;
    private List<LiveNewBean> list;

    public int getTotal() {
        return total;
    }

    public List<LiveNewBean> getList() {
        return list;
    }

    /** The page shown is the last one. */
    public boolean noMoreData() {
        return pageNum >= pages;
    }
}
