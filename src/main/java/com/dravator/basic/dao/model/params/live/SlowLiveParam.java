package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of the real address of a slow live (its id).
 */
public class SlowLiveParam extends BaseParam {
    private final String slowLiveId;

    public SlowLiveParam(String slowLiveId) {
        this.slowLiveId = slowLiveId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (slowLiveId != null) {
            map.put("id", slowLiveId);
        }
        return map;
    }
}
