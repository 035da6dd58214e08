/*
 * Extends BaseResponse with the status bean in obj; its type gives the interpreter state.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Interpreter status reply.
 */
public class TranslatorStatusResponse extends BaseResponse {
    private TranslatorStatusBean obj;

    public TranslatorStatusBean getObj() {
        return obj;
    }
}
