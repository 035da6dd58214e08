/*
 * Groups the topic details and the users shown on a life circle card; unlike the read-only beans
 * beside it, both lists have setters, so a caller fills this object itself.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics and users of a life circle card.
 */
public class LifeCircleDataBean {

    /**
     * Typed as ArrayList, not List, so the setter and getter pass that concrete type.
     */
    private ArrayList<CityTopicDetailResponse> topicDetailBeanList;
    private List<LifeCircleUserBean> userBeanList;

    public ArrayList<CityTopicDetailResponse> getTopicDetailBeanList() {
        return topicDetailBeanList;
    }

    public void setTopicDetailBeanList(ArrayList<CityTopicDetailResponse> topicDetailBeanList) {
        this.topicDetailBeanList = topicDetailBeanList;
    }

    public List<LifeCircleUserBean> getUserBeanList() {
        return userBeanList;
    }

    public void setUserBeanList(List<LifeCircleUserBean> userBeanList) {
        this.userBeanList = userBeanList;
    }
}
