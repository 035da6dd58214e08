package com.dravator.basic.news.Topic;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.ChannelBean;

import app.search2.NewsFragmentFactory;

/**
 * The topics: the contents of the topic channel ("topic"), as the topic foot's page, or, with a
 * "searchKey", the topics that match the key (the topic tab of the search).
 */
@Route(path = "/news/topicFragment")
public class TopicFragment extends NewsFragmentFactory {

    public static final String TOPIC_CHANNEL = "topic";

    @Override
    public void initBundle(Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : bundle;
        if (!args.containsKey("channel_bean")) {
            ChannelBean channel = new ChannelBean();
            channel.setAlias(TOPIC_CHANNEL);
            channel.setVirtual(true);
            args.putParcelable("channel_bean", channel);
        }
        if (!args.containsKey("search_key")) {
            args.putString("search_key", args.getString("searchKey"));
        }
        super.initBundle(args);
    }
}
