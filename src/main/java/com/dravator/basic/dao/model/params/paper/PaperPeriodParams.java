package com.dravator.basic.dao.model.params.paper;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one newspaper issue: the paper's code and the date.
 */
public class PaperPeriodParams extends BaseParam {

    public String code;
    public String date;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(code))
            map.put("code", code);
        if (!TextUtils.isEmpty(date))
            map.put("date", date);
        return map;
    }
}
