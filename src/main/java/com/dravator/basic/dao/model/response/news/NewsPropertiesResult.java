/*
 * Response wrapping a list of counter beans; the getter returns the list itself, which may be
 * null.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * Counters of several pieces of content.
 */
public class NewsPropertiesResult extends BaseResponse {

    private List<NewsPropertiesBean> list;

    public List<NewsPropertiesBean> getList() {
        return list;
    }
}
