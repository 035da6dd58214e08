/*
 * Adds to the base reply the live's activity list of LiveActivityListResult items, which is null
 * unless the reply's reader fills it.
 */
package com.dravator.basic.dao.model.response.live;

import java.util.List;
import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of a live activity request.
 */
public class LiveActivityBaseResult extends BaseResponse {

    private List<LiveActivityListResult> activityList;

    public List<LiveActivityListResult> getActivityList() {
        return activityList;
    }
}
