/*
 * Shows a topic's channels as tabs over a ViewPager, one child page per channel, each opened
 * through the route that pageRoute() returns. initData reads the topic and its detail JSON from
 * the arguments. If the JSON is present, its channel list is shown at once; otherwise a
 * TopicDetailPresenter fetches it by the topic's detailJsonPath and id, and handleTopicDetailJson
 * shows it on return. The adapter holds the same channels list that showChannels refills, so the
 * list is changed in place and both the adapter and the tab strip are told afterwards.
 */
package com.dravator.basic.news.fragment

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.topic.TopicChannelBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper
import com.dravator.basic.news.R
import com.flyco.tablayout.SlidingTabLayout
import news.adapter.TopicChannelPagerAdapter

/**
 * A timeline topic with channels: one tab per channel of the topic's detail JSON, each page the
 * channel's timeline list. Without the JSON in its arguments it asks for the topic's JSON itself.
 */
@Route(path = "/news/TopicTimeChannelFragment")
open class TopicTimeChannelFragment : TopicCardFragment(), TopicDetailWrapper.View {

    var topicDetail: TopicDetailResult? = null
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * Read from the arguments in initData, then handed to every channel page through the pager
     * adapter.
     */
    var channelId: String? = null
    var channelName: String? = null
    private var topicPresenter: TopicDetailWrapper.Presenter? = null
    /**
     * Shared by reference with the pager adapter, so showChannels clears and refills this list
     * instead of replacing it.
     */
    val channels = ArrayList<TopicChannelBean>()
    var pagerAdapter: TopicChannelPagerAdapter? = null

    /** The route of a channel's page. */
    open fun pageRoute(): String = "/news/TopicTimeChannelListFragment"

    override fun getLayoutId(): Int = R.layout.fragment_topic_channel_pager

    override fun initData() {
        arguments?.let {
            topicDetail = it.getParcelable("topicDetail")
            topicDetailJsonResponse = it.getParcelable("topicDetailJsonResponse")
            channelId = it.getString("channelId")
            channelName = it.getString("channelName")
        }
        val viewPager = mRootView.findViewById<ViewPager>(R.id.view_pager)
        // The adapter is built over the still-empty list. pageRoute() is read once here, after the
        // arguments, so a subclass such as TopicBChannelFragment changes only the child pages'
        // route.
        pagerAdapter = TopicChannelPagerAdapter(childFragmentManager, channels, channelId, channelName).also {
            it.pageRoute = pageRoute()
        }
        viewPager.adapter = pagerAdapter
        // The tab strip builds its tabs from the adapter's pages, which is why showChannels also
        // calls notifyDataSetChanged on it.
        mRootView.findViewById<SlidingTabLayout>(R.id.sliding_tab).setViewPager(viewPager)
        val json = topicDetailJsonResponse
        if (json != null) {
            showChannels(json.channelList)
        } else if (topicDetail != null && !TextUtils.isEmpty(topicDetail!!.detailJsonPath)) {
            // The presenter is created only when the JSON must be fetched; onDestroy destroys it.
            topicPresenter = TopicDetailPresenter(context, this)
            topicPresenter!!.requestTopicDetail(TopicArticleParams().apply {
                detailJsonPath = topicDetail!!.detailJsonPath
                topicId = topicDetail!!.id
            })
        }
    }

    /**
     * A null list empties the pager, because the channels are cleared first and nothing is added.
     */
    fun showChannels(list: List<TopicChannelBean>?) {
        channels.clear()
        list?.let { channels.addAll(it) }
        // Both the pager and the tab strip are told, since the strip keeps its own tabs.
        pagerAdapter?.notifyDataSetChanged()
        mRootView.findViewById<SlidingTabLayout>(R.id.sliding_tab).notifyDataSetChanged()
    }

    /**
     * Keeps the fetched JSON in the same field the arguments would have filled, then shows its
     * channels.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse) {
        topicDetailJsonResponse = response
        showChannels(response.channelList)
    }

    /**
     * Only the detail JSON matters to this page. The view contract's other callbacks do nothing,
     * including handleError, so a failed request leaves the pager empty.
     */
    override fun handleTopicDetail(result: NewsDetailResult) {
    }

    override fun handleAddCollect(bean: NewsCollectBean) {
    }

    override fun handleCancelCollect(bean: NewsCollectBean) {
    }

    override fun handleError(showToast: Boolean, requestLogic: String?, responseCode: Int, errorMessage: String?) {
    }

    /**
     * A presenter handed in here lands in the same field that onDestroy destroys.
     */
    override fun setPresenter(presenter: TopicDetailWrapper.Presenter?) {
        topicPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        topicPresenter?.destroy()
        topicPresenter = null
    }
}
