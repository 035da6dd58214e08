package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The cities of the city home page.
 */
public class SGYHome3CityResponse extends BaseResponse {
}
