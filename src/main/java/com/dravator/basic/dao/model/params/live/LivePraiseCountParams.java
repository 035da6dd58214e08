/*
 * Holds the live whose praise and watch counts are asked for and sends its id as "id" after the
 * base fields; a null id is left out.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of a live's praise and watch counts.
 */
public class LivePraiseCountParams extends BaseParam {
    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (liveId != null) {
            map.put("id", liveId);
        }
        return map;
    }
}
