/*
 * The verify flag sits in a nested DataBean, so getData() returns null when data is absent and
 * must be checked before calling getCanVerify().
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Operation permission check; data.canVerify 1 grants it.
 */
public class CheckOprPermResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int canVerify;

        public int getCanVerify() {
            return canVerify;
        }
    }
}
