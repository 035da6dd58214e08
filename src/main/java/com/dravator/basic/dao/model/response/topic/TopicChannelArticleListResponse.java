/*
 * Wraps a topic's channels, each with its articles, as a response built in code. The constructor
 * keeps the caller's own list in place of the empty default and marks the response successful.
 */
package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's channels, each with its articles.
 */
public class TopicChannelArticleListResponse extends BaseResponse {

    private List<TopicChannelBean> channelList = new ArrayList<>();

    public TopicChannelArticleListResponse(List<TopicChannelBean> channelList) {
        this.channelList = channelList;
        _success = true;
    }

    public List<TopicChannelBean> getChannelList() {
        return channelList;
    }
}
