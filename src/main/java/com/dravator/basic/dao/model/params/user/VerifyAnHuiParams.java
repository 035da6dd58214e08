/*
 * Carries the two fields of a code check and puts them into the inherited map after super.getMap()
 * has filled it, then returns that same map.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Anhui code check: the scanned text (requestInfo) and its type.
 */
public class VerifyAnHuiParams extends BaseParam {
    private String type;
    private String requestInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Unset values are put as null, so both keys are present either way.
        map.put("type", type);
        map.put("requestInfo", requestInfo);
        return map;
    }
}
