/*
 * Response to a praise or un-praise: the content id and its resulting praise count, with a setter
 * for the count.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of praising or un-praising content.
 */
public class NewsPraiseBean extends BaseResponse {

    private String id;
    private int praiseCount;

    public String getId() {
        return id;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
