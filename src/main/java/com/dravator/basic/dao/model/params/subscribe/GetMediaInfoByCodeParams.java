package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Loads one media account's profile by its code (a doctor entry names its account by code).
 */
public class GetMediaInfoByCodeParams extends BaseParam {

    public String mediaCode;
    public String userId;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(mediaCode))
            map.put("mediaCode", mediaCode);
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        return map;
    }
}
