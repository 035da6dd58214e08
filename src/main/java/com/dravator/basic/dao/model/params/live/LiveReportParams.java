package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of a live's timeline reports: the live, or the static document that holds them.
 */
public class LiveReportParams extends BaseParam {
    private String liveId;
    private String jsonPath;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getJsonPath() {
        return jsonPath;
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
