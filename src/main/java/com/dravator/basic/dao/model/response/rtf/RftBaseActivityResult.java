package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of a radio/TV channel's activities.
 */
public class RftBaseActivityResult extends BaseResponse {

    private List<RftActivityListResult> list;

    public List<RftActivityListResult> getList() {
        return list;
    }
}
