package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Body of the request for the live streams the user booked: the site, the user and the page.
 */
public class LiveNewListParam {

    public final String siteId;
    public final String userId;
    public final int pageNum;
    public final int pageSize;

    public LiveNewListParam(int pageNum, int pageSize) {
        BaseParam base = new BaseParam();
        this.siteId = base.getSiteId();
        this.userId = base.getMapNotNull().get("userId");
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
