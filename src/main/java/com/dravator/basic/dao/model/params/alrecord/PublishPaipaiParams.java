package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Publishes a paipai post that was uploaded and created before, by its id.
 */
public class PublishPaipaiParams extends BaseParam {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("id", String.valueOf(id));
        return map;
    }
}
