/*
 * Wraps the password, as the caller prepares it, into request parameters for a password check.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Checks the (signed) password of the user.
 */
public class CheckPassParam extends BaseParam {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The key is always put, null if setPassword was never called.
        map.put("password", password);
        return map;
    }
}
