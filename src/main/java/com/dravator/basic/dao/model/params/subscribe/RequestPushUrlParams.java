package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Asks for the stream address that resumes one's own suspended live.
 */
public class RequestPushUrlParams extends BaseParam {

    public String id;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (id != null) map.put("id", id);
        return map;
    }
}
