/*
 * Shows a full-screen, vertically paged short-video feed for one injected channel, with a side
 * panel of sub-channels. A refresh either loads the channel's content directly or first requests
 * its sub-channel list through the presenter, whose callback then fills the side panel. Page data
 * arrives from the presenter callbacks or, for the live column alias, from a direct RxJava
 * request; both paths replace the list on refresh and append otherwise. When a sub-channel runs
 * out of pages, handleNewsResult sets pendingNextPage and calls loadMoreIfNeeded, which moves
 * selectedChannel on to the next sub-channel and keeps appending to the same feed.
 */
package com.dravator.basic.main.shortvideo

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.dao.model.events.TdLiveEvent
import com.dravator.basic.dao.model.events.TdSlideUpToViewEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider

import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.news.adapter.ShortVideoAdapter

import api.NewLivePlatformApi

import app.home.ChannelTagAdapter

import app.config.AppConfig
import app.config.RxLifecycleUtils

import app.floatwindow.FloatWindowManager

import com.chad.library.adapter.base.BaseQuickAdapter

import io.reactivex.rxjava3.core.Observer

import app.video.VideoPlayerManager

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import com.chad.library.adapter.base.listener.OnItemClickListener

import io.reactivex.rxjava3.disposables.Disposable

import java.util.ArrayList
import com.dravator.basic.common.widget.EmptyLayout

@Route(path = "/main/ShortVideoFullscreenFragment")
class ShortVideoFullscreenFragment : ShortVideoListFragment() {
    private lateinit var motionLayout: MotionLayout
    private lateinit var navigationText: TextView
    private lateinit var navigationIcon: ImageView
    private lateinit var childChannelNavigation: LinearLayout
    private lateinit var childChannelRecyclerView: RecyclerView
    /**
     * Nullable, unlike the other views, so onLazyLoadResume can check it before hiding it.
     */
    private var topMask: View? = null
    private lateinit var presenter: NewsFragmentWrapper.Presenter

    /**
     * Filled by the ARouter injector from the "channel" argument, and replaced when a sub-channel
     * tag is clicked; most methods here dereference it with !! and throw if it is still null.
     */
    @JvmField
    @Autowired(name = "channel")
    var channel2: ChannelBean? = null
    /**
     * Sub-channels from the last channel-list response; null until that response arrives, or when
     * the channel has no sub-channels.
     */
    private var channelList: List<ChannelBean>? = null

    /**
     * Set by handleNewsResult when the current sub-channel is exhausted; loadMoreIfNeeded reads it
     * and clears it to decide whether to move on to the next sub-channel.
     */
    private var pendingNextPage = false
    private var channelSwitchCount = 1
    /**
     * Sub-channel that paging has moved to; null means channel2, and it is reset to null whenever
     * a refresh result replaces the list.
     */
    private var selectedChannel: ChannelBean? = null
    private var showLiveCoverInfo = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_short_video_fullscreen
    }

    private fun bindViews(view: View) {
        motionLayout = view.findViewById(R.id.motionLayout)
        navigationText = view.findViewById(R.id.tvNavigation)
        navigationIcon = view.findViewById(R.id.ivNavigation)
        childChannelNavigation = view.findViewById(R.id.ll_child_channel_navigation)
        childChannelRecyclerView = view.findViewById(R.id.recycler_view_child_channel)
        topMask = view.findViewById(R.id.view_top_mask)
    }

    override fun initData(mSavedInstanceState: Bundle?) {
        super.initData(mSavedInstanceState)
        // The guard keeps one presenter if initData runs again on the same instance.
        if (!::presenter.isInitialized) {
            presenter = NewsFragmentPresenter(context, NewsViewCallback(), this)
        }
    }

    override fun initWidget(rootView: Bundle?) {
        super.initWidget(rootView)
        bindViews(this.rootView)
        findViewById<View>(R.id.ic_back).visibility = View.GONE
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        childChannelRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The check stops a second divider being stacked on each re-init when the view is reused.
        if (childChannelRecyclerView.itemDecorationCount == 0) {
            childChannelRecyclerView.addItemDecoration(
                    ItemDivider.Builder(context).sizeResId(R.dimen.dimen20).build()
            )
        }
        emptyLayout.setOnLayoutClickListener { onLazyLoadResume() }
        // The label and the background are switched only when a transition ends, so a
        // half-finished drag keeps the previous look.
        motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                if (currentId == R.id.start_short_video_navigation) {
                    // Vertical label with one character per line; the arrow icon stays unrotated
                    // in the collapsed state.
                    navigationText.text = "视\n频\n导\n航"
                    navigationIcon.rotation = 0f
                    childChannelNavigation.setBackgroundResource(R.drawable.shape_side_child_channel_navigation_start)
                } else if (currentId == R.id.end_short_video_navigation) {
                    navigationText.text = "收\n起"
                    navigationIcon.rotation = 180f
                    childChannelNavigation.setBackgroundResource(R.drawable.ic_short_video_fullscreen_navigation_end2)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TdLiveEvent) {
        // Only the live column alias reacts, and only when the event's column id matches this
        // channel's id; it copies the cover-info flag to every live item.
        if (channel2 == null) return
        if (TextUtils.equals(channel2!!.alias, "dgzhubotandian")
            && adapter != null && TextUtils.equals(
                event.columnId,
                channel2!!.id
            )
        ) {
            showLiveCoverInfo = event.isShowLiveCoverInfo
            val allDataList = adapter.data
            for (newsItemBean in allDataList) {
                if (newsItemBean.newLiveBean != null) {
                    newsItemBean.newLiveBean.setShowLiveCoverInfo(showLiveCoverInfo)
                }
            }
            // A non-null payload lets the adapter do a partial rebind of all rows instead of a
            // full one.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, 100)
        }
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Shows the loading state before refreshing; the empty layout's click listener reruns this
        // whole method as a retry.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        onRefresh(refreshLayout)
        val parentFragment = parentFragment
        // Asks the parent MainFragment to select this channel, but only when the short-video tab
        // flag is not set.
        if (parentFragment is MainFragment && !AppConfig.isShortVideoTab()) {
            parentFragment.selectShortVideoFullscreenChannel()
        }
        if (AppConfig.isTransparentShortVideoTop()) {
            if (topMask != null) {
                topMask!!.visibility = View.GONE
            }
            if (topLayout != null) {
                topLayout.setBackgroundColor(0)
            }
        }
    }

    override fun createAdapter(): ShortVideoAdapter {
        adapter = super.createAdapter()
        if (channel2 != null) {
            adapter.setChannelCode(channel2!!.alias)
        }
        return adapter
    }



    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        // Continues paging whichever sub-channel loadMoreIfNeeded moved to, and falls back to
        // channel2.
        var currentChannel = selectedChannel ?: channel2
        loadChannelContent(currentChannel!!)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        // When isShowSub is 1, the content load is deferred to handleChannelListByCode, which
        // loads channel2 once the sub-channel list has arrived.
        if (channel2!!.isShowSub == 1) {
            // 多个频道
            val params = ChannelListParams()
            params.code = channel2!!.alias
            params.jsonPath = channel2!!.channelInfoJsonPath
            params.setUseCache(true)
            params.longCode = channel2!!.longCode
            presenter.requestChannelListByCode(params)

        } else {
            loadChannelContent(channel2!!)
        }
    }

    override fun onResume() {
        // Hides any floating player before the fragment's own playback resumes.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss()
        }
        super.onResume()
    }

    override fun onPageSelectedHook(position: Int) {
        // Keeps the side panel in sync with the feed: it looks for the sub-channel whose id
        // matches the page's channelId, highlights that tag and collapses the panel.
        if (adapter == null || adapter.data.isEmpty() || channelList == null) {
            return
        }
        val data = adapter.data[position]
        if (data != null) {
            for (i in channelList!!.indices) {
                if (StringUtils.equals(data.channelId, channelList!![i].id)) {
                    val childAdapter =
                        childChannelRecyclerView.adapter as ChannelTagAdapter?
                    if (childAdapter != null) {
                        childAdapter.setSelectedPosition(i)
                        motionLayout.transitionToStart()
                    }
                    break
                }
            }
        }
    }

    override fun loadMoreIfNeeded() {
        Log.e("onPreNextPager", "onPreNextPager：")
        // Example: with sub-channels [A, B, C] and selectedChannel B, index 1 < 2, so C is loaded
        // from page 1 and appended. With C selected, index 2 is not < 2, so C's next page is
        // requested instead. If the flag is set but the list is null or empty, the flag is only
        // cleared.
        if (pendingNextPage) {
            pendingNextPage = false
            if (channelList != null && channelList!!.size > 0) {
                if (selectedChannel == null) {
                    selectedChannel = channel2
                }
                val index = channelList!!.indexOf(selectedChannel!!)
                // The full-screen channel itself is not one of the sub-channels, so chaining
                // restarts at the first entry.
                if ("smallvideo_fullscreen" == selectedChannel!!.alias) {
                    // 全屏短视频频道时从第一个频道开始
                    selectedChannel = channelList!![0]
                    Log.e("onPreNextPager", "preChannel：" + selectedChannel!!.name);
                    videoPageNum = 1
                    channelSwitchCount++
                    loadChannelContent(selectedChannel!!)
                } else if (index != -1 && index < channelList!!.size - 1) {
                    // 还有下一个频道
                    selectedChannel = channelList!![index + 1]
                    Log.e("onPreNextPager", "preChannel：" + selectedChannel!!.name);
                    videoPageNum = 1
                    channelSwitchCount++
                    loadChannelContent(selectedChannel!!)
                } else {
                    onLoadMore(refreshLayout)
                }
            }
        } else {
            onLoadMore(refreshLayout)
        }
    }


    private fun loadChannelContent(channel: ChannelBean) {
        // The live column alias uses the live-platform list API; every other channel goes through
        // the presenter with the shared videoPageNum.
        if (TextUtils.equals(channel.alias, "dgzhubotandian")) {
            getColumnLiveWithInfoList(channel.id)
        } else {
            presenter.requestNewsData(false, false, false, channel, videoPageNum)
        }
    }

    fun getColumnLiveWithInfoList(columnId: String) {
        val params = ChannelLiveListparams()
        params.setColumnId(columnId)
        params.setPageNum(videoPageNum)
        params.setPageSize(20)
        // The request runs on the IO scheduler, delivers on the main thread and is bound to the
        // view's lifecycle.
        NewLivePlatformRetrofitManager.getInstance().create(NewLivePlatformApi::class.java)
            .requestColumnLiveWithInfoList(params.map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<NewsLiveContentResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    // A failure shows error type 23 only when nothing is on screen yet; existing
                    // items stay visible.
                    if (adapter.data.size == 0) {
                        emptyLayout.setErrorType(23)
                    }
                }

                override fun onComplete() {}
                override fun onNext(result: NewsLiveContentResult) {
                    pendingNextPage = false
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                    finishRefreshLayout()
                    if (result.list != null && !result.list.isEmpty()) {
                        val newsItemBeans =
                            ArrayList<NewsItemBean>()
                        for (liveNewBean in result.list) {
                            liveNewBean.setShowLiveCoverInfo(showLiveCoverInfo)
                            val newsItemBean = NewsItemBean()
                            newsItemBean.contentType = 7
                            // The position suffix gives each wrapped item its own id; for example,
                            // live id "abc" at index 2 becomes "abcpos2".
                            newsItemBean.id = liveNewBean.id + "pos" + result.list
                                .indexOf(liveNewBean)
                            newsItemBean.newLiveBean = liveNewBean
                            newsItemBeans.add(newsItemBean)
                        }
                        // A refresh replaces the list, jumps to page 0 and posts playback so it
                        // starts after the pager has laid out the new data. This path never calls
                        // handleNewsResult, so live results do not chain into other sub-channels.
                        if (refreshing) {
                            selectedChannel = null
                            adapter.setList(newsItemBeans)
                            viewPager.setCurrentItem(0, false)
                            viewPager.post { playItem(0) }
                            EventBus.getDefault().post(TdSlideUpToViewEvent(columnId, true))
                        } else {
                            adapter.addData(newsItemBeans)
                        }
                    } else {
                        if (refreshing) {
                            selectedChannel = null
                            adapter.setList(ArrayList<NewsItemBean>())
                            if (adapter.itemCount == 0) {
                                emptyLayout.setErrorType(23)
                                EventBus.getDefault().post(TdSlideUpToViewEvent(columnId, false))
                            }
                        } else if (adapter.data.size == 0) {
                            emptyLayout.setErrorType(23)
                        }
                    }
                }
            })
    }

    /**
     * Receives presenter results; only the channel-list, news-list and error callbacks do
     * anything.
     */
    inner class NewsViewCallback : NewsFragmentWrapper.View {
        override fun handleAddFollowSubscribe(
            followOrSubscribeBaseResponse: CommonResponse,
            params: FollowMediaParams
        ) {
        }

        override fun setPresenter(presenter: NewsFragmentWrapper.Presenter) {
        }

        override fun handleCancelFollowSubscribe(
            followOrSubscribeBaseResponse: CommonResponse,
            params: FollowMediaParams
        ) {
        }

        override fun handleChannelInfo(response: ChannelInfoResponse) {}
        override fun handleChannelListByCode(result: ChannelListResult) {
            channelList = result.list
            if (channelList == null || channelList!!.isEmpty()) {
                // Both branches load channel2's own content; only the visibility of the side panel
                // differs.
                loadChannelContent(channel2!!)
                childChannelRecyclerView.visibility = View.GONE
                childChannelNavigation.visibility = View.GONE
            } else {
                loadChannelContent(channel2!!)
                val adapter = ChannelTagAdapter(channelList)
                adapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
                        channel2 = channelList!![position]
                        // This calls the parent class's onRefresh, not this class's override, so
                        // the refresh state is reset without requesting the sub-channel list
                        // again; old players are released before the new channel loads.
                        super@ShortVideoFullscreenFragment.onRefresh(refreshLayout)
                        VideoPlayerManager.releaseAll()
                        loadChannelContent(channel2!!)
                        adapter.setSelectedPosition(position)
                        motionLayout.transitionToStart()
                    }
                })
                childChannelRecyclerView.adapter = adapter
                childChannelRecyclerView.visibility = View.VISIBLE
                childChannelNavigation.visibility = View.VISIBLE
            }
        }

        override fun handleNewsListResult(result: NewsContentResult) {
            pendingNextPage = false
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            finishRefreshLayout()
            if (result.list != null && !result.list.isEmpty()) {
                // On a refresh the new list replaces the old one, and playback starts at item 0
                // once the pager has laid it out.
                if (refreshing) {
                    selectedChannel = null
                    adapter.setList(result.list)
                    viewPager.setCurrentItem(0, false)
                    viewPager.post { playItem(0) }
                } else {
                    adapter.addData(result.list)
                }
            } else {
                if (refreshing) {
                    selectedChannel = null
                    adapter.setList(ArrayList<NewsItemBean>())
                    if (adapter.itemCount == 0) {
                        emptyLayout.setErrorType(23)
                    }
                } else if (adapter.data.size == 0) {
                    emptyLayout.setErrorType(23)
                }
            }
            // Runs after the list is updated so that any chained load of the next sub-channel
            // appends after these items.
            handleNewsResult(result)
        }

        override fun handleBannerResult(result: NewsContentResult) {}
        override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse) {}
        override fun handleStyleCardContents(result: NewsContentResult) {}
        override fun handleError(showToast: Boolean, requestLogic: String, responseCode: Int, errorMessage: String) {
            finishRefreshLayout()
            if (adapter.data.size == 0) {
                emptyLayout.setErrorType(23)
            }
        }
    }

    private fun handleNewsResult(result: NewsContentResult) {
        val currentChannel = selectedChannel
        if (channelList != null && channelList!!.size > 0) {
            // If neither selectedChannel nor channel2 is in the list, indexOf gives -1, which is
            // treated as "more channels remain".
            var index = channelList!!.indexOf(currentChannel ?: channel2)
            if (result.noMoreData()) {
                // 列表数据请求到最后
                if (index == -1 || index != channelList!!.size - 1) {
                    noMoreData(false)
                    pendingNextPage = true
                    refreshing = false
                    loadMoreIfNeeded()
                } else {
                    noMoreData(true)
                }
            } else {
                noMoreData(false)
            }
        } else {
            noMoreData(result.noMoreData())
        }
    }


    companion object {
        const val LIVING = 2
    }
}
