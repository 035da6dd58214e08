/*
 * Extends BaseResponse with the message detail in obj, which getObj returns as held.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply holding one translation message detail.
 */
public class TranslatorMsgDetailResponse extends BaseResponse {
    private TranslatorMsgDetailBean obj;

    public TranslatorMsgDetailBean getObj() {
        return obj;
    }
}
