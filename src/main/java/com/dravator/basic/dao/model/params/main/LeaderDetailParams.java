/*
 * Sends the leader id under "leaderId" on top of the base fields, dropping the key when the id is
 * null or "".
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one leader's details.
 */
public class LeaderDetailParams extends BaseParam {

    private String leaderId;

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(leaderId))
            map.put("leaderId", leaderId);
        return map;
    }
}
