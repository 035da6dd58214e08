/*
 * Holds the pop-up news file url; callers read it through getJsonUrl, and getMap also adds it as
 * "jsonUrl" when non-empty.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the pop-up news file.
 */
public class PopNewsParams extends BaseParam {

    private String jsonUrl;

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null or "" url leaves only the base fields in the map.
        if (!TextUtils.isEmpty(jsonUrl))
            map.put("jsonUrl", jsonUrl);
        return map;
    }
}
