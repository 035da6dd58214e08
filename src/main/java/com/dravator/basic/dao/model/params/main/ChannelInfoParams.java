/*
 * Sends one channel id as "id" on top of the base fields; TextUtils.isEmpty leaves it out when
 * null or "".
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one channel's info.
 */
public class ChannelInfoParams extends BaseParam {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        return map;
    }
}
