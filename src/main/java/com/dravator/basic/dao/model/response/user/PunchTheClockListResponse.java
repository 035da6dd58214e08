/*
 * One page of PunchTheClockBean tasks plus a total.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of punch-the-clock tasks and their total.
 */
public class PunchTheClockListResponse extends BaseResponse {
    private List<PunchTheClockBean> list;
    /**
     * total is a separate field, so it need not equal list.size().
     */
    private int total;

    public List<PunchTheClockBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
