/*
 * Turns a client type into request parameters for the account balance query.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Account balance of the user for a client type.
 */
public class MyAccountParams extends BaseParam {
    private int clientType;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // clientType is an int and always sent, "0" if never set.
        map.put("clientType", String.valueOf(clientType));
        return map;
    }
}
