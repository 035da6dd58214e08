/*
 * Sends the parent id as "pid" on top of the base fields; a null or "" pid leaves the key out.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the services under a parent.
 */
public class ServiceParams extends BaseParam {

    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(pid))
            map.put("pid", pid);
        return map;
    }
}
