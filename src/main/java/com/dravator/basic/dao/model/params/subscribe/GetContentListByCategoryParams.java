package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of a media account's contents of one of its categories (all when the id is empty).
 */
public class GetContentListByCategoryParams extends BaseParam {

    public String categoryId;
    public String mediaId;
    public String userId;
    public int pageNum;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(categoryId)) map.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(mediaId)) map.put("mediaId", mediaId);
        if (!TextUtils.isEmpty(userId)) map.put("userId", userId);
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
