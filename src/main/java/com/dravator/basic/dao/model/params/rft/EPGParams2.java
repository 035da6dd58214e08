package com.dravator.basic.dao.model.params.rft;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the programme guides of channels.
 */
public class EPGParams2 extends BaseParam {

    private String channelIds;

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(channelIds))
            map.put("channelIds", channelIds);
        return map;
    }
}
