package com.dravator.basic.dao.model.response.gyqmp;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of the qmp services whose payload under data is typed by the caller.
 */
public class GyQmpBaseResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
