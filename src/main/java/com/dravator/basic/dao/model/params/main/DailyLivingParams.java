/*
 * Takes the visited daily living id in the constructor and sends it as "id" after the base fields,
 * leaving it out when null or "".
 */
package com.dravator.basic.dao.model.params.main;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Report of a daily living (life service) visit.
 */
public class DailyLivingParams extends BaseParam {

    private String id;

    public DailyLivingParams(String id) {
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
