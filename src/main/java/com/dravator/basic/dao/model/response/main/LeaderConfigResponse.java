/*
 * Adds the leader card's display options to BaseResponse. When unset, the two booleans read false
 * and showStyle reads null; showStyle is a free string.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * How the leader card shows.
 */
public class LeaderConfigResponse extends BaseResponse {

    private boolean showMore;
    private String showStyle;
    private boolean showEnable;

    public boolean isShowMore() {
        return showMore;
    }

    public String getShowStyle() {
        return showStyle;
    }

    public boolean isShowEnable() {
        return showEnable;
    }
}
