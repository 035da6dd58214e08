package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * Pinned news of a channel, read from a static JSON file; saveTime marks when it was cached
 * (milliseconds).
 */
public class NewsGuiYangStickyContentResult extends BaseResponse {

    private long saveTime;
    private List<StickNewsGuiYangBean> list;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public List<StickNewsGuiYangBean> getList() {
        return list;
    }
}
