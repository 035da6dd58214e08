package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * Result of checking a text against the site's word list; list holds the words found.
 */
public class ContentCheckResponse extends BaseResponse {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
