package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of a praise by user; isAttend 1 means praised.
 */
public class NewsNRRPraiseData extends BaseResponse {

    private int isAttend;

    public int getIsAttend() {
        return isAttend;
    }

    public void setIsAttend(int isAttend) {
        this.isAttend = isAttend;
    }
}
