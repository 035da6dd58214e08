/*
 * Turns the other site's identifier into the request map for that site's info.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of another site's info.
 */
public class OtherSiteParams extends BaseParam {

    private String otherSite;

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Left out when null or empty, so an instance with nothing set adds no key of its own.
        if (!TextUtils.isEmpty(otherSite))
            map.put("otherSite", otherSite);
        return map;
    }
}
