/*
 * Both values come from the constructor; getMap always sends type as a string and adds
 * serviceRecordId only when non-empty, so type 2 with a null id sends just type=2.
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Record of a service visit.
 */
public class ServiceVisitRecordParams extends BaseParam {

    private int type;
    private String serviceRecordId;

    public ServiceVisitRecordParams(int type, String serviceRecordId) {
        this.type = type;
        this.serviceRecordId = serviceRecordId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(serviceRecordId))
            map.put("serviceRecordId", serviceRecordId);
        return map;
    }
}
