/*
 * A list of CloudRctBean items added to the BaseResponse fields; list stays null until filled.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.CloudRctBean;

import java.util.List;

/**
 * Cloud recommendation list of a style card.
 */
public class CloudRctListResponse extends BaseResponse {
    private List<CloudRctBean> list;

    public List<CloudRctBean> getList() {
        return list;
    }
}
