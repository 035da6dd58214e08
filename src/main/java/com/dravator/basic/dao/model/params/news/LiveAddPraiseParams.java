/*
 * Turns the live's id into the request map for praising a live or taking the praise back.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of praising a live or taking the praise back.
 */
public class LiveAddPraiseParams extends BaseParam {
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
        // This is a null check only, so an empty string is still sent. The value goes under the
        // key "id", not "liveId".
        if (liveId != null) {
            map.put("id", liveId);
        }
        return map;
    }
}
