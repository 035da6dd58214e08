/*
 * One page of the user's entries: the current page number, the total page count and the
 * CloudEntryDetailResult items on that page.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of the user's activity entries.
 */
public class CloudEntryListResult extends BaseResponse {

    /**
     * Both counts are primitive ints and read 0 when the reply leaves them out.
     */
    private int pageNum;
    private int pages;
    private List<CloudEntryDetailResult> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<CloudEntryDetailResult> getList() {
        return list;
    }
}
