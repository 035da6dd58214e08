/*
 * Turns the live channel ids into the request map for their programmes.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the programmes of live channels.
 */
public class NewsLiveProgramParams extends BaseParam {

    private String channelIds;

    public String getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // channelIds is one string passed through as set. It is left out when null or empty, so no
        // channel filter is sent then.
        if (!TextUtils.isEmpty(channelIds))
            map.put("channelIds", channelIds);
        return map;
    }
}
