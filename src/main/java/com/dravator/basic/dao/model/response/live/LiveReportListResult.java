package com.dravator.basic.dao.model.response.live;

import java.util.List;
import com.dravator.basic.common.base.BaseResponse;

/**
 * Reports (text and picture posts) of a live stream.
 */
public class LiveReportListResult extends BaseResponse {

    /** A page from the API. */
    private List<LiveReportBean> list;
    /** The whole list from the live's report JSON file. */
    private List<LiveReportBean> data;

    public List<LiveReportBean> getList() {
        return list;
    }

    public void setList(List<LiveReportBean> list) {
        this.list = list;
    }

    public List<LiveReportBean> getData() {
        return data;
    }
}
