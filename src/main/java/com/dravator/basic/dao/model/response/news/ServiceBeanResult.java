package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's frequently used services of the site.
 */
public class ServiceBeanResult extends BaseResponse {
}
