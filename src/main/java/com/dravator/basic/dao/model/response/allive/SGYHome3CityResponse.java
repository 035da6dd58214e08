package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The cities of the city home page.
 */
public class SGYHome3CityResponse extends BaseResponse {

    private List<LocationBean> locations;

    public List<LocationBean> getLocations() {
        return locations;
    }
}
