package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One page of the user's activity entries.
 */
public class CloudEntryListResult extends BaseResponse {

    private int pageNum;
    private int pages;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
