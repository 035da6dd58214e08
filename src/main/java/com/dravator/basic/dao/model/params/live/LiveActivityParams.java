/*
 * Names a live and the url of its activity document; getMap sends only the live id, as "id", while
 * jsonUrl is read back through its getter.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of a live's activity document.
 */
public class LiveActivityParams extends BaseParam {
    private String liveId;
    private String jsonUrl;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null id leaves the key out; an empty string is still sent.
        if (liveId != null) {
            map.put("id", liveId);
        }
        return map;
    }
}
