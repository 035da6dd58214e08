package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of a media account's contents of the given content types (comma separated); the
 * owner (isOwner 1) also gets the contents that are not published yet.
 */
public class GetContentListByTypeParams extends BaseParam {

    public String mediaId;
    public int isOwner;
    public String contentTypes;
    public int pageNum;
    public int pageSize;
    public String userId;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(mediaId)) map.put("mediaId", mediaId);
        if (!TextUtils.isEmpty(contentTypes)) map.put("contentTypes", contentTypes);
        if (!TextUtils.isEmpty(userId)) map.put("userId", userId);
        map.put("isOwner", String.valueOf(isOwner));
        map.put("pageNum", String.valueOf(pageNum));
        if (pageSize > 0) map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
