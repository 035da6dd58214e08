/*
 * Adds a gift list to BaseResponse. getList and setList hand over the list reference itself, so
 * changes made through either show in this response.
 */
package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The gifts of a live room.
 */
public class GiftListResponse extends BaseResponse {

    private List<GiftListResponse.GiftBean> list;

    public List<GiftListResponse.GiftBean> getList() {
        return list;
    }

    public void setList(List<GiftListResponse.GiftBean> list) {
        this.list = list;
    }

    public static class GiftBean {
    }
}
