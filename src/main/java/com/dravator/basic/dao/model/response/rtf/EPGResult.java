/*
 * Holds one guide: its list of EPGBean entries and a dateTime string. Both are null when the reply
 * leaves them out.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A programme guide.
 */
public class EPGResult extends BaseResponse {

    private List<EPGBean> list;
    private String dateTime;

    public List<EPGBean> getList() {
        return list;
    }

    public String getDateTime() {
        return dateTime;
    }
}
