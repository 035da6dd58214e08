/*
 * Keeps a channel id and a day, and writes each into the inherited parameter map only when it has
 * text.
 */
package com.dravator.basic.dao.model.params.rft;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one channel's programme guide for one day (yyyy-MM-dd).
 */
public class EPGParams extends BaseParam {

    private String channelId;
    private String dateTime;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // TextUtils.isEmpty is true for both null and "", so an unset channel or day sends no key
        // at all rather than an empty value.
        if (!TextUtils.isEmpty(channelId))
            map.put("channelId", channelId);
        if (!TextUtils.isEmpty(dateTime))
            map.put("dateTime", dateTime);
        return map;
    }
}
