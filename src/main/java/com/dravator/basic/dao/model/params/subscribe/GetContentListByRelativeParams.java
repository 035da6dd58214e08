package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the contents that other accounts published about a media account.
 */
public class GetContentListByRelativeParams extends BaseParam {

    public String mediaId;
    public int pageNum;

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(mediaId)) map.put("mediaId", mediaId);
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }
}
