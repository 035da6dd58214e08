package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.topic.TopicArticleParams;

/**
 * A page of one topic group's (child channel's) articles: the group's JSON (first page) or its id. The same request
 * as a topic's page, with the group in the topic's place.
 */
public class TopicChildrenArticleParams extends TopicArticleParams {

    public String getGroupId() {
        return getTopicId();
    }

    public void setGroupId(String groupId) {
        setTopicId(groupId);
    }

    public String getGroupJsonPath() {
        return getDetailJsonPath();
    }

    public void setGroupJsonPath(String groupJsonPath) {
        setDetailJsonPath(groupJsonPath);
    }
}
