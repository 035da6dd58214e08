/*
 * Pairs an id with one guide. The guide's field is named list, but it holds a single EPGResult,
 * not a list.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The programme guide of one channel.
 */
public class EPGBatchResult extends BaseResponse {

    private String id;
    private EPGResult list;

    public String getId() {
        return id;
    }

    public EPGResult getList() {
        return list;
    }
}
