/*
 * Wraps a list of LifeCircleUserBean with BaseResponse's status fields; the list has a getter only
 * and is null until filled.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The life circle users.
 */
public class LifeCircleUserResponse extends BaseResponse {

    private List<LifeCircleUserBean> list;

    public List<LifeCircleUserBean> getList() {
        return list;
    }
}
