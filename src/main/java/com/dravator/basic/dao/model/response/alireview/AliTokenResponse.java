/*
 * Adds to BaseResponse one credentials object holding a key id, a key secret, a security token and
 * an expiration time, all as strings with getters only.
 */
package com.dravator.basic.dao.model.response.alireview;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Temporary credentials for the content scan service; expiration is a time string.
 */
public class AliTokenResponse extends BaseResponse {
    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public static class CredentialsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Kept as the raw string. Nothing in this class parses it or checks whether it has passed.
         */
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
