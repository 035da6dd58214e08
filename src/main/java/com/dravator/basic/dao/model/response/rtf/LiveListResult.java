/*
 * Holds one page of live channels: the RTFLiveBean list and the page number. The page number reads
 * 0 when the reply leaves it out.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The live radio/TV channels of one kind.
 */
public class LiveListResult extends BaseResponse {

    private List<RTFLiveBean> list;
    private int pageNum;

    public List<RTFLiveBean> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }
}
