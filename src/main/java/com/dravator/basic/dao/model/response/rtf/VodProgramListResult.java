/*
 * Holds one page of recorded programmes, whose list can be replaced through setList, and reports
 * whether later pages remain.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of recorded programmes.
 */
public class VodProgramListResult extends BaseResponse {

    private List<VodProgramBean> list;
    private int pageNum;
    private int pages;

    public List<VodProgramBean> getList() {
        return list;
    }

    public void setList(List<VodProgramBean> list) {
        this.list = list;
    }

    /**
     * True once the page number reaches the page count: pageNum 3 with pages 3 gives true, and an
     * empty result with both 0 also gives true.
     */
    public boolean isNoMoreData() {
        return pageNum >= pages;
    }
}
