package com.dravator.basic.dao.model.response.uar;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Content labels.
 */
public class GetLabelListResponse extends BaseResponse {
}
