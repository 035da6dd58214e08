package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Authorised entry url of the DuoCaiBao service, in obj.authUrl.
 */
public class DuoCaiBaoResponse extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String authUrl;

        public String getAuthUrl() {
            return authUrl;
        }
    }
}
