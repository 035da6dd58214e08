/*
 * Extends BaseResponse with a nested DataBean; getData().getVerifyed() gives the result, and
 * verifyed is false unless the reply set it.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Phone verification; data.verifyed tells whether it passed.
 */
public class VerifyPhoneResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean verifyed;

        public boolean getVerifyed() {
            return verifyed;
        }
    }
}
