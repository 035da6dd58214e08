/*
 * Sends the service group id as "groupId" on top of the base fields, dropping the key when the id
 * is null or "".
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a service group's services.
 */
public class ServiceNoChildParams extends BaseParam {

    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(groupId))
            map.put("groupId", groupId);
        return map;
    }
}
