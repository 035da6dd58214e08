package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The shop items of a live room.
 */
public class ShopListResponse extends BaseResponse {

    private List<ShopBean> list;

    public void setList(List<ShopBean> list) {
        this.list = list;
    }
}
