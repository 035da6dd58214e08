/*
 * Holds a topic's id and name as a mutable pair; both fields have a getter and a setter and
 * nothing else, and both are null until set.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A life circle topic on a style card.
 */
public class LifeCircleTopicBean {

    private String topicId;
    private String topicName;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
