package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of the live radio/TV channels of one kind (type 1 TV, 2 radio).
 */
public class LiveListParams extends BaseParam {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("type", String.valueOf(type));
        return map;
    }
}
