/*
 * Holds a group code and a page position and turns them into request parameters; the code is
 * optional while both page values are always sent.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Asks for one page of the media accounts of a group code, with the user's follow flags.
 */
public class MediaItemListParams extends BaseParam {

    public String code;
    public int pageNum;
    public int pageSize;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * userId is not declared in this class but inherited; the getMap below never puts it itself.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (!TextUtils.isEmpty(code))
            map.put("code", code);
        // pageNum and pageSize are public ints, always sent as decimal strings, "0" when unset.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }
}
