package com.dravator.basic.dao.model.response.shot;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of shots: the page number, the number of pages and the shots.
 */
public class ShotListResoponse extends BaseResponse {
    private int pageNum;
    private int pages;
    private List<ShotBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<ShotBean> getList() {
        return list;
    }
}
