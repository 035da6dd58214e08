package com.dravator.basic.common.base;

/**
 * A response whose payload is one object under "obj".
 */
public class ObjResponse<T> extends BaseResponse {

    private T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
