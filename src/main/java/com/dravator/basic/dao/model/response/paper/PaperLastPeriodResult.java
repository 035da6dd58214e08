/*
 * A reply whose list holds LastPeriodBean entries; the list is null when the reply leaves it out.
 */
package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The latest newspaper issues.
 */
public class PaperLastPeriodResult extends BaseResponse {

    private List<LastPeriodBean> list;

    public List<LastPeriodBean> getList() {
        return list;
    }
}
