package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * Token info of the user.
 */
public class TokenInfoBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
