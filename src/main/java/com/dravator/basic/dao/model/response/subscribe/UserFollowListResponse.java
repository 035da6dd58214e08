/*
 * The ids the user follows, as a plain list of strings with no paging fields.
 */
package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The ids the user follows.
 */
public class UserFollowListResponse extends BaseResponse {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
