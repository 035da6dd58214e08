/*
 * Holds the root list of the area tree; each AreaBean nests its own children, and setAreas
 * replaces the whole list.
 */
package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The area tree: its provinces.
 */
public class AreaListBean extends BaseResponse {

    private List<AreaBean> areas;

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }
}
