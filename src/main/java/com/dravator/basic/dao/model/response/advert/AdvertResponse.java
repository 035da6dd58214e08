package com.dravator.basic.dao.model.response.advert;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of an advert request.
 */
public class AdvertResponse extends BaseResponse {
}
