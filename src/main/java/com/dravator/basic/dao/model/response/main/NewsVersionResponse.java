package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Versions of a channel's static JSON files: c the channel list, l the content list, s the style
 * cards. All 0 means the file holds no versions.
 */
public class NewsVersionResponse extends BaseResponse {

    private long c;
    private long l;
    private long s;

    public long getC() {
        return c;
    }

    public long getL() {
        return l;
    }

    public long getS() {
        return s;
    }
}
