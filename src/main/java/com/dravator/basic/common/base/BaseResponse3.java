package com.dravator.basic.common.base;

/**
 * Reply whose payload comes under "data", typed by the caller (e.g. BaseResponse3&lt;AddIntegralHZResponse&gt;).
 */
public class BaseResponse3<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
