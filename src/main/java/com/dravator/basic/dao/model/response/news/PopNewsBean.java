/*
 * A reply wrapper whose data list holds the pop-up entries; the list is null when the reply leaves
 * it out.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The pop-up windows.
 */
public class PopNewsBean extends BaseResponse {

    private List<PopDataBean> data;

    public List<PopDataBean> getData() {
        return data;
    }
}
