/*
 * Adds to the base reply the site's task list; nothing here assigns it, so it is null until
 * filled.
 */
package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The site's integral tasks.
 */
public class IntegralTaskResponse extends BaseResponse {

    private List<IntegralTaskData> list;

    public List<IntegralTaskData> getList() {
        return list;
    }
}
