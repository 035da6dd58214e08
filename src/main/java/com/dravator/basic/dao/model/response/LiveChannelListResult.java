/*
 * Adds to BaseResponse only the list of live column tabs, which getList returns as is.
 */
package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The live column tabs.
 */
public class LiveChannelListResult extends BaseResponse {

    private List<LiveChannelListBean> list;

    public List<LiveChannelListBean> getList() {
        return list;
    }
}
