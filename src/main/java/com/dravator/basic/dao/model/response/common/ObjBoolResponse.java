package com.dravator.basic.dao.model.response.common;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply whose obj is a yes or no.
 */
public class ObjBoolResponse extends BaseResponse {

    private boolean obj;

    public boolean isObj() {
        return obj;
    }
}
