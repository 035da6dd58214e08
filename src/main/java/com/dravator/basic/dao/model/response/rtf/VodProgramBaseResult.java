/*
 * Holds one page of on-demand categories as VodCategoryListResult items, each with its first
 * programmes, plus this page's number and the total page count for paging.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of on-demand categories, each with its first programmes.
 */
public class VodProgramBaseResult extends BaseResponse {

    private List<VodCategoryListResult> list;
    private int pageNum;
    private int pages;

    public List<VodCategoryListResult> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
