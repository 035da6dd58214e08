package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The latest audio list of the media accounts around one audio, or of one media account.
 */
public class GetSubscribeAudioAroundParams extends BaseParam {

    private String id;
    private String mediaId;

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(id))
            map.put("id", id);
        if (!TextUtils.isEmpty(mediaId))
            map.put("mediaId", mediaId);
        return map;
    }
}
