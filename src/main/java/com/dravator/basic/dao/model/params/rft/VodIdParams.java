package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Names one on-demand recording (its detail, or counting one play of it).
 */
public class VodIdParams extends BaseParam {

    private String vodId;

    public VodIdParams() {
    }

    public VodIdParams(String vodId) {
        this.vodId = vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("vodId", vodId);
        return map;
    }
}
