package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply with the street picked for the user.
 */
public class SpecifyStreetResponse extends BaseResponse {
}
