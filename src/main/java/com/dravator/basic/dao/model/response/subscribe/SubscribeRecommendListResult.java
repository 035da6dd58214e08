/*
 * One page of recommended media accounts, with the page number, the page size and the count of
 * pages alongside the list.
 */
package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * Recommended media accounts.
 */
public class SubscribeRecommendListResult extends BaseResponse {

    private List<SubscribeBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;

    public List<SubscribeBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }
}
