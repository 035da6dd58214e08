/*
 * Keeps a channelIds string and a day, and adds each to the inherited parameter map only when it
 * holds text.
 */
package com.dravator.basic.dao.model.params.rft;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the programme guides of channels.
 */
public class EPGParams2 extends BaseParam {

    private String channelIds;
    private String dateTime;

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // TextUtils.isEmpty skips both null and "", so an unset field leaves its key out of the
        // request entirely.
        if (!TextUtils.isEmpty(channelIds))
            map.put("channelIds", channelIds);
        if (!TextUtils.isEmpty(dateTime))
            map.put("dateTime", dateTime);
        return map;
    }
}
