/*
 * Extends the public cloud base rather than BaseParam and adds the location before calling the
 * base getMap.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.PublicCloudBaseParam;

import java.util.HashMap;

/**
 * Request of the current weather of a location.
 */
public class HFWeatherParam extends PublicCloudBaseParam {

    private String location;

    public HFWeatherParam(String location) {
        this.location = location;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Put before the base call, so a base key of the same name would replace it.
        if (!TextUtils.isEmpty(location))
            map.put("location", location);
        super.getMap();
        return map;
    }
}
