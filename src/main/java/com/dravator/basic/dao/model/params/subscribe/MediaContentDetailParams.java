/*
 * Turns a post id, a cId and a skip type into request parameters for a post's details; skipType
 * can also be read back with getSkipType.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a media post's details.
 */
public class MediaContentDetailParams extends BaseParam {

    private String contentId;
    private String cId;
    private int skipType;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The two string ids are each optional and left out when null or empty.
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        if (!TextUtils.isEmpty(cId))
            map.put("cId", cId);
        // skipType is an int and always sent, as "0" if never set.
        map.put("skipType", String.valueOf(skipType));
        return map;
    }
}
