package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.util.List;

/**
 * The user's frequently used services of the site.
 */
public class ServiceBeanResult extends BaseResponse {

    private List<ServiceBean> list;

    public List<ServiceBean> getList() {
        return list;
    }
}
