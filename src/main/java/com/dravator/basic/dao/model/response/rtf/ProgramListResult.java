/*
 * Holds one page of a channel's programmes as ProgramBean items, with this page's number and the
 * total page count, so a caller can tell whether more pages remain.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of a channel's programmes.
 */
public class ProgramListResult extends BaseResponse {

    private List<ProgramBean> list;
    private int pageNum;
    private int pages;

    public List<ProgramBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
