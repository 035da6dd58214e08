/*
 * Shows a paged list of news items under a collapsing header that carries a channel image. There
 * are two loading paths. When channelCode is set, the header image comes from ChannelApi and the
 * pages come from a site-code request. Otherwise the image and channelId come from styleCardBean,
 * and pages come from a NewsListPresenter. Both paths end in handleNewsListResponse and
 * handleNewsItems, which fill the adapter and advance pageNum. Scrolling puts the publish time of
 * the row near the top into the title, and the app bar offset switches the toolbar and status bar
 * between collapsed and expanded looks.
 */
package com.dravator.basic.news.detail

import adapter.NewsFlashAdapter
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ChannelApi
import api.NewsApi
import app.config.AppConfig
import app.config.DateUtils2
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.util2.RouteNavigator
import app.util.ImageLoader
import app.util2.StatusBarUtils
import app.util.ToastUtils2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.news.NewsListPresenter
import com.dravator.basic.dao.wrapper.news.NewsListWrapper
import com.dravator.basic.news.R
import com.dravator.luck.picture.lib.tools.ScreenUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observer
import okhttp3.ResponseBody
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.video.VideoPlayerManager
import com.dravator.basic.common.widget.EmptyLayout

/**
 * 新闻速递：加载栏目背景图与新闻列表
 */
@Route(path = "/news/NewsFlashActivity")
class NewsFlashActivity : BaseActivity<NewsListPresenter?>(), NewsListWrapper.View {
    private var newsListAdapter: NewsFlashAdapter? = null
    /**
     * Wraps newsListAdapter so that LRecyclerView can add its own footer around the news rows.
     */
    private var wrapperAdapter: LRecyclerViewAdapter? = null
    private var listPresenter: NewsListWrapper.Presenter? = null
    private var leftBtn: android.widget.ImageButton? = null
    private var leftBtnNormal: android.widget.ImageButton? = null
    private var titleText: android.widget.TextView? = null
    private var recyclerView: com.github.jdsjlzx.recyclerview.LRecyclerView? = null
    private var emptyLayout: com.dravator.basic.common.widget.EmptyLayout? = null
    private var appBar: com.google.android.material.appbar.AppBarLayout? = null
    private var toolbar: androidx.appcompat.widget.Toolbar? = null
    private var titleBg: android.widget.ImageView? = null
    private var requestParams: NewsContentListParams? = null
    /**
     * The server's total count from the latest response, compared with the adapter's item count to
     * decide when load-more stops.
     */
    private var totalCount = 0
    /**
     * Stays false until a response for page 1 arrives, and until then scrolling leaves the title
     * text alone.
     */
    private var timeTitleEnabled = false

    /**
     * Injected from the intent. On the path without a channelCode, initData2 dereferences it with
     * !!, so that launch must supply it.
     */
    @Autowired
    @JvmField
    var styleCardBean: StyleCardBean? = null
    /**
     * Assigned only from styleCardBean in initData2; it is sent with presenter requests and
     * attached to the AudioBean on item clicks.
     */
    private var channelId: String? = null
    /**
     * Holds only the most recently received page, because it is cleared before each fill; the
     * adapter keeps what has been shown.
     */
    private var newsItems: MutableList<NewsItemBean>? = ArrayList()


    @JvmField
    @Autowired
    var contentId: String? = null

    /**
     * 栏目Code
     */
    @JvmField
    @Autowired
    var channelCode: String? = null

    /**
     * Must run before anything else that reads these view fields, because they are all null until
     * this runs.
     */
    private fun initViews(floatWindowView: View) {
        leftBtn = floatWindowView.findViewById(R.id.left_btn)
        titleText = floatWindowView.findViewById(R.id.title_tv)
        recyclerView = floatWindowView.findViewById(R.id.recyclerview)
        emptyLayout = floatWindowView.findViewById(R.id.empty_view)
        appBar = floatWindowView.findViewById(R.id.app_bar)
        toolbar = floatWindowView.findViewById(R.id.toolbar)
        titleBg = floatWindowView.findViewById(R.id.title_bg)
        leftBtnNormal = floatWindowView.findViewById(R.id.left_btn_normal)
    }

    /**
     * With a channelCode the site-code request is used and the presenter is never created.
     * Otherwise the presenter and params are created once and reused, and only channelId and the
     * paging values are refreshed before each call.
     */
    private fun requestNewsList() {
        if (!TextUtils.isEmpty(channelCode)) {
            requestNewsBySiteCode()
            return
        }
        if (listPresenter == null) {
            listPresenter = NewsListPresenter(context, this)
        }
        if (requestParams == null) {
            requestParams = NewsContentListParams()
        }
        requestParams!!.channelId = channelId
        requestParams!!.pageNum = pageNum
        requestParams!!.pageSize = pageSize
        listPresenter!!.requestNewsList(requestParams!!)
    }

    /**
     * The joined id string serves only as a guard: for ids "a", "", "b" it becomes "a,b", but if
     * no item has an id the page is dropped without touching the adapter or pageNum. setItems
     * receives whether this is page 1. pageNum advances only for an accepted page, so a failed or
     * dropped page is requested again under the same number.
     */
    private fun handleNewsItems(result: NewsContentResult) {
        var contentIds = ""
        for (item in result.list) {
            if (!TextUtils.isEmpty(item.id)) {
                contentIds += item.id + ","
            }
        }
        if (contentIds.isNotEmpty()) {
            contentIds = contentIds.substring(0, contentIds.length - 1)
        }
        if (TextUtils.isEmpty(contentIds)) {
            return
        }
        emptyLayout?.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (newsItems!!.size == 0 && newsListAdapter!!.itemCount == 0) {
            emptyLayout?.setErrorType(9)
        } else {
            newsListAdapter!!.setItems(pageNum == 1, newsItems)
        }
        // For example, with a total of 20, two pages of 10 give an item count of 20, which is at
        // least 20, so the footer switches to its end state.
        if (newsListAdapter!!.itemCount >= totalCount) {
            recyclerView?.setNoMore(true)
        }
        pageNum++
    }

    /**
     * Pull-to-refresh is disabled here, so paging is driven by load-more and by the network-retry
     * listener.
     */
    private fun initRecyclerView() {
        leftBtn?.setOnClickListener { v: View -> onLeftBtnClick(v) }
        newsListAdapter = NewsFlashAdapter(context!!)
        wrapperAdapter = LRecyclerViewAdapter(newsListAdapter)
        recyclerView?.adapter = wrapperAdapter
        recyclerView?.setPullRefreshEnabled(false)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        recyclerView?.setRefreshProgressStyle(23)
        recyclerView?.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView?.setLoadingMoreProgressStyle(23)
        recyclerView?.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error))
        recyclerView?.setOnLoadMoreListener { onLoadMore() }
        recyclerView?.setOnRefreshListener { onRefresh() }
        recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Releases all videos when a playing item scrolls off screen. This is skipped while
            // that player or the activity is in fullscreen, so fullscreen playback keeps running.
            override fun onChildViewDetachedFromWindow(v: View) {
                val currentPlayer = v?.findViewById<XYVideoPlayer>(R.id.video_play) ?: return
                if (currentPlayer.isIfCurrentIsFullscreen) {
                    return
                }
                if (VideoPlayerManager.isFullscreen(activity)) {
                    return
                }
                if (currentPlayer.isInPlayingState) {
                    VideoPlayerManager.releaseAllVideos()
                }
            }

            override fun onChildViewAttachedToWindow(v: View) {}
        })
        newsListAdapter!!.setItemClickListener { position: Int, item: Any?, v: View? ->
            onItemClick(position, item, v)
        }
        //监听滚动事件
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!timeTitleEnabled) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager ?: return
                // Picks the row just before the first visible position, clamped to 0. For a first
                // visible position of 5 the title uses item 4, and for 0 or 1 it uses item 0.
                val last = if (layoutManager.findFirstVisibleItemPosition() == 0) 0 else if (layoutManager.findFirstVisibleItemPosition() > 1) layoutManager.findFirstVisibleItemPosition() - 1 else 0
                // Casts the row to NewsItemBean; each branch below reads the publish time from the
                // bean that matches the content type.
                val item = newsListAdapter!!.items[last] as NewsItemBean
                // 标题显示当前条目的发布时间，取值字段随内容类型而定
                val contentType = item.contentType
                // Types below 6 and types 8, 9 and 10 use articleBean. Type 6 uses topicBean, type
                // 7 uses liveBean, and types 11, 13, 14, 15 and 17 use mediaBean. Any other type,
                // such as 12 or 16, leaves the title unchanged.
                if (contentType < 6 || contentType == 8 || contentType == 9 || contentType == 10) {
                    titleText!!.text = DateUtils2.formatTime((newsListAdapter!!.items[last] as NewsItemBean).articleBean.publishTime)
                } else {
                    when (contentType) {
                        6 -> titleText!!.text = DateUtils2.formatTime((newsListAdapter!!.items[last] as NewsItemBean).topicBean.publishTime)
                        7 -> titleText!!.text = DateUtils2.formatTime((newsListAdapter!!.items[last] as NewsItemBean).liveBean.publishTime)
                        11, 13, 14, 15, 17 -> titleText!!.text = DateUtils2.formatTime((newsListAdapter!!.items[last] as NewsItemBean).mediaBean.publishTime)
                        else -> {}
                    }
                }
            }
        })
    }

    private fun onLeftBtnClick(v: View?) {
        finish()
    }

    private fun onRefresh() {
        refreshData()
    }

    private fun onLoadMore() {
        loadNextPage()
    }

    /**
     * On the channelCode path channelId is never assigned here, so the AudioBean carries whatever
     * an earlier initData2 left, or null.
     */
    private fun onItemClick(position: Int, item: Any?, v: View?) {
        val item1 = item as NewsItemBean?
        val audioBean = AudioBean(2)
        audioBean.setChannelId(channelId)
        RouteNavigator.openNewsItemWithAudio(context, item1, audioBean)
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Resetting to page 1 and clearing the no-more flag lets the footer load again. The page 1
        // response then goes to setItems with true.
        pageNum = 1
        recyclerView?.setNoMore(false)
        requestNewsList()
    }

    /**
     * 加载下一页
     */
    private fun loadNextPage() {
        // Uses the current pageNum, which handleNewsItems has already advanced past the last
        // accepted page.
        requestNewsList()
    }


    override fun getLayoutId2(): Int {
        // The status bar styling is set here, before the layout is returned.
        StatusBarUtils.setStatusBarColor(this, 0)
        StatusBarUtils.setDarkStatusBarMode(this)
        return R.layout.activity_news_flash_more
    }

    /**
     * The order matters. Views are bound first, then injection fills channelCode and
     * styleCardBean, then the header source is chosen. The list is set up before the first request
     * so that a response always finds an adapter. This also runs again from onNewIntent.
     */
    override fun initData2() {
        initViews(floatWindowView!!)
        ARouter.getInstance().inject(this)
        if (!TextUtils.isEmpty(channelCode)) {
            loadChannelThumb(channelCode!!)
        } else {
            channelId = styleCardBean!!.channelId
            if (TextUtils.isEmpty(styleCardBean!!.headImg)) {
                titleBg?.setBackgroundResource(R.drawable.ic_news_flash_bg)
            } else {
                ImageLoader.load(0, titleBg!!.context, titleBg, styleCardBean!!.headImg, 0.0f, null, R.drawable.ic_news_flash_bg, R.drawable.ic_news_flash_bg)
            }
        }
        initRecyclerView()
        // This loading state stays until the first response or error replaces it.
        emptyLayout?.setErrorType(EmptyLayout.NETWORK_LOADING)
        requestNewsList()
        // The window is laid out under the status bar (see SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // below), so the toolbar is pushed down by the status bar height.
        val mlp = toolbar!!.layoutParams as CollapsingToolbarLayout.LayoutParams
        mlp.setMargins(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        toolbar!!.layoutParams = mlp
        appBar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // This gives the collapsed fraction of the app bar. With a scroll range of 300, an
                // offset of -300 gives 1.0, which shows the collapsed look: black back icon,
                // opaque toolbar and status bar. An offset of -150 gives 0.5, which hides the
                // toolbar and makes the status bar transparent.
                val alphaValue = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                if (alphaValue >= 1.0f) {
                    leftBtn!!.setImageResource(R.drawable.ic_left_back_black)
                    val window = window
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.login_register_bg)
                    StatusBarUtils.setDarkStatusBarMode(activity)
                    toolbar!!.setBackgroundColor(resources.getColor(R.color.login_register_bg))
                    toolbar!!.visibility = View.VISIBLE
                } else {
                    toolbar!!.visibility = View.INVISIBLE
                    val window = window
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.parseColor("#00000000")
                    StatusBarUtils.setDarkStatusBarMode(activity)
                }
            }
        })
        leftBtnNormal?.setOnClickListener { view: View? -> onBackClick(view) }
        // Moves the back button in the expanded header below the status bar, for the same reason
        // as the toolbar margin.
        if (leftBtnNormal?.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val p = leftBtnNormal?.getLayoutParams() as ViewGroup.MarginLayoutParams
            p.topMargin = StatusBarUtils.getStatusBarHeight(context)
            leftBtnNormal?.setLayoutParams(p)
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }


    /**
     * Reacts only to failures reported for RequestNewsListResultLogic. With an empty list it shows
     * the error state; otherwise it sets a footer retry that reloads the same pageNum, because
     * pageNum advances only on success.
     */
    override fun handleError(flag: Boolean, logicName: String?, errorCode: Int, errorMsg: String) {
        if (RequestNewsListResultLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            recyclerView!!.refreshComplete(pageSize)
            if (newsListAdapter!!.itemCount <= 0) {
                emptyLayout!!.setErrorType(9)
            } else {
                recyclerView?.setOnNetWorkErrorListener { onNetworkRetry() }
            }
            ToastUtils2.show(errorMsg)
        }
    }

    /**
     * Both loading paths end here. A null result throws at result!!. An empty page does not
     * advance pageNum. It shows the error state when the adapter is empty, and it marks no-more
     * when this is page 1 and the adapter already holds items.
     */
    override fun handleNewsListResponse(result: NewsContentResult?) {
        totalCount = result!!.total
        if (pageNum == 1) {
            timeTitleEnabled = true
        }
        // newsItems is replaced with this page before handleNewsItems reads it.
        if (result.list != null && result.list.size > 0) {
            newsItems!!.clear()
            newsItems!!.addAll(result.list)
            recyclerView!!.refreshComplete(pageSize)
            handleNewsItems(result)
        } else {
            recyclerView!!.refreshComplete(pageSize)
            emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
            if (newsListAdapter!!.itemCount == 0) {
                emptyLayout!!.setErrorType(9)
            } else {
                if (pageNum == 1) {
                    recyclerView!!.setNoMore(true)
                }
            }
        }
    }

    override fun setPresenter(presenter: NewsListWrapper.Presenter?) {
        // Replaces any presenter that requestNewsList created lazily.
        listPresenter = presenter
    }

    /**
     * 根据栏目Code加载背景图
     */
    fun loadChannelThumb(channelCode: String) {
        // Fetches the channel record on the IO scheduler and handles it on the main thread, bound
        // to the activity lifecycle. On success the thumb is loaded into the header with the
        // default drawable as fallback; on error the default background is set.
        RetrofitManager.getInstance().create(ChannelApi::class.java)
                .getChannelInfo(String.format("https://channels.example/json/channel/%s.channeljson", channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle<ChannelBean>(activity))
                .subscribe(object : Observer<ChannelBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(channelBean: ChannelBean) {
                        if (channelBean != null) {
                            ImageLoader.load(0, titleBg!!.context, titleBg, channelBean.thumb, 0.0f, null, R.drawable.ic_news_flash_bg, R.drawable.ic_news_flash_bg)
                        } else {
                            titleBg?.setBackgroundResource(R.drawable.ic_news_flash_bg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        titleBg?.setBackgroundResource(R.drawable.ic_news_flash_bg)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Retries by reloading the page number that failed.
     */
    private fun onNetworkRetry() {
        loadNextPage()
    }

    override fun onBackPressed() {
        // A back press first leaves fullscreen video, if backFromFullscreen reports that it
        // handled the press, and only otherwise closes the screen.
        if (VideoPlayerManager.backFromFullscreen(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video player so that playback does not outlive the screen.
        VideoPlayerManager.releaseAllVideos()
    }

    /**
     * setIntent must come before initData2 so that injection reads the new extras. The rerun
     * creates a new adapter and adds another set of scroll, offset and detach listeners to the
     * same views, while pageNum keeps its current value.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData2()
    }

    override fun onPause() {
        super.onPause()
        // Video playback pauses with the activity and resumes in onResume.
        VideoPlayerManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.resumeVideo()
    }

    /**
     * 根据栏目Code查询栏目新闻
     */
    fun requestNewsBySiteCode() {
        // The site code depends on the environment, and the channel code and sortType "2" are
        // fixed. A failed page leaves the list as it was and shows the error state or a retry.
        val newsParams = GetNewsBySiteCodeParams()
        newsParams.siteCode = if (AppConfig.isTestServer()) "jiaxiuxinwen.testnewmedia.xinhuaapp.com" else "www.gywb.com.cn"
        newsParams.channelCode = "guiyangjiaxiu24h"
        newsParams.pageNum = pageNum
        newsParams.pageSize = pageSize
        val parameters = newsParams.map
        // The parameter map from GetNewsBySiteCodeParams is mutable, so sortType is added
        // alongside the fields set above.
        parameters["sortType"] = "2"
        RetrofitManager.getInstance().create(NewsApi::class.java)
                .getSiteChannelListByCodeRx(parameters)
                .map(object : Function<ResponseBody, NewsContentResult> {
                    // Runs on the IO scheduler because observeOn comes later in the chain. A
                    // parsing exception ends the stream in onError.
                    override fun apply(objectResponse: ResponseBody): NewsContentResult {
                        return NewsResponseParser.parseContentBody(objectResponse)
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle<NewsContentResult>(activity))
                .subscribe(object : Observer<NewsContentResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: NewsContentResult) {
                        handleNewsListResponse(t)
                    }

                    override fun onError(e: Throwable) {
                        // This follows handleError, but shows no toast.
                        recyclerView?.refreshComplete(pageSize)
                        if (newsListAdapter!!.itemCount <= 0) {
                            emptyLayout?.setErrorType(9)
                        } else {
                            recyclerView?.setOnNetWorkErrorListener { onNetworkRetry() }
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }
}
