package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's frequently used services.
 */
public class MiniProgramBeanResult extends BaseResponse {
}
