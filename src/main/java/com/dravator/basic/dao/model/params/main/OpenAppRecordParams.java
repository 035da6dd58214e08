/*
 * Takes the device id in the constructor and sends it as "deviceId" after the base fields; a null
 * or "" id leaves the key out.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Record of an app start by device.
 */
public class OpenAppRecordParams extends BaseParam {

    private String deviceId;

    public OpenAppRecordParams(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(deviceId))
            map.put("deviceId", deviceId);
        return map;
    }
}
