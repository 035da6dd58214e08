package com.dravator.basic.dao.model.response.uar;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Hot search words.
 */
public class GetHotSearchListResponse extends BaseResponse {
}
