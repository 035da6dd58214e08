/*
 * The top-level leader channels added to the BaseResponse fields; list stays null until filled.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The leader channels.
 */
public class LeaderChannelListResult extends BaseResponse {

    private List<LeaderChannelBean> list;

    public List<LeaderChannelBean> getList() {
        return list;
    }
}
