/*
 * A channel's leaders as LeaderBean items added to the BaseResponse fields; list stays null until
 * filled.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The leaders of a channel.
 */
public class LeaderListResult extends BaseResponse {

    private List<LeaderBean> list;

    public List<LeaderBean> getList() {
        return list;
    }
}
