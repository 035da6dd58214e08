/*
 * Reply for one life-circle topic: its name, id and the CityPostBean posts under it. Name and id
 * have setters, so a caller can set them on the object itself.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.city.CityPostBean;

import java.util.List;

/**
 * A life circle topic and its posts.
 */
public class CityTopicDetailResponse extends BaseResponse {

    private String topicName;
    /**
     * The post list has only a getter and is returned exactly as stored.
     */
    private List<CityPostBean> list;
    private String topicId;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<CityPostBean> getList() {
        return list;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
