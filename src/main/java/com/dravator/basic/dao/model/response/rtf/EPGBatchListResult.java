/*
 * A reply that wraps several per-channel guides. Each EPGBatchResult pairs an id with that
 * channel's EPGResult.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The programme guides of several channels.
 */
public class EPGBatchListResult extends BaseResponse {

    private List<EPGBatchResult> list;

    public List<EPGBatchResult> getList() {
        return list;
    }
}
