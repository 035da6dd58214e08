package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * Countdowns of the limited-time activity venues.
 */
public class ActivityCountdownResult extends BaseResponse {

    private List<ActivityBean> list;

    public List<ActivityBean> getList() {
        return list;
    }

    public void setList(List<ActivityBean> list) {
        this.list = list;
    }

    /**
     * One venue: its end time, the countdown text, the background image url and the page link.
     */
    public static class ActivityBean {
        private String time;
        private String hddjsend;
        private String url;
        private String link;

        public String getTime() {
            return time;
        }

        public String getHddjsend() {
            return hddjsend;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }
    }
}
