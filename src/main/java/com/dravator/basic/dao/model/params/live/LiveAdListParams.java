/*
 * Holds only the url of a live's advert document for callers to set and read; it adds no keys of
 * its own to the map.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of a live's advert document.
 */
public class LiveAdListParams extends BaseParam {
    private String jsonUrl;

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }
}
