package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one on-demand programme's details (its share URL, cover and kind).
 */
public class RTFProgramInfoParams extends BaseParam {

    private String programId;

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("programId", programId);
        return map;
    }
}
