package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Deletes one of the user's paipai posts (or several, comma separated).
 */
public class DeletePaiPaiParams extends BaseParam {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("ids", id);
        return map;
    }
}
