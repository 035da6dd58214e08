/*
 * Turns a recommendation switch status into request parameters.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Turns personal recommendation on (1) or off (0).
 */
public class RecommendSwitchParam extends BaseParam {
    private int status;

    /**
     * status is fixed at construction and has no setter, so sending another value needs a new
     * instance.
     */
    public RecommendSwitchParam(int status) {
        this.status = status;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("status", String.valueOf(status));
        return map;
    }
}
