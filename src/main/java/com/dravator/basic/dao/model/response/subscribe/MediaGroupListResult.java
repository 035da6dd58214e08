package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The media groups of a channel code.
 */
public class MediaGroupListResult extends BaseResponse {

    private List<MediaGroupItemBean> list;

    public List<MediaGroupItemBean> getList() {
        return list;
    }
}
