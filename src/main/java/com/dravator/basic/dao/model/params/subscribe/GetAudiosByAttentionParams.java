package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The audio list around one audio among the media accounts the user follows.
 */
public class GetAudiosByAttentionParams extends BaseParam {

    private String id;

    public void setId(String id) {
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
