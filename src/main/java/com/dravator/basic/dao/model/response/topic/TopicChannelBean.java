package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * One channel (group) of a topic: its name, the JSON of its news group, the group type and the
 * first news of the group.
 */
public class TopicChannelBean {

    private String id;
    private String name;
    private String groupJsonUrl;
    private int topicGroupType;
    private long version;
    private List<NewsItemBean> contentList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupJsonUrl() {
        return groupJsonUrl;
    }

    public int getTopicGroupType() {
        return topicGroupType;
    }

    public long getVersion() {
        return version;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }
}
