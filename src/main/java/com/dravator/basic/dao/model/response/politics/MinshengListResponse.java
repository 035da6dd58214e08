package com.dravator.basic.dao.model.response.politics;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.MinshengBean;

import java.util.List;

/**
 * The people's livelihood list read from a static JSON file.
 */
public class MinshengListResponse extends BaseResponse {
    private List<MinshengBean> list;

    public List<MinshengBean> getList() {
        return list;
    }
}
