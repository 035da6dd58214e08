package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * A B-style topic with channels: as the timeline one, but each channel's page is the plain topic
 * group list.
 */
@Route(path = "/news/TopicBChannelFragment")
class TopicBChannelFragment : TopicTimeChannelFragment() {

    override fun pageRoute(): String = "/news/topicChannelListFragment"
}
