/*
 * Shows a topic's article list under a header that holds the topic logo, a collapsible description
 * and a carousel. The list also handles likes, media follows and live program names. Data comes in
 * two ways. A preloaded topicDetailJson is shown at once in initData. Otherwise presenter requests
 * answer through the handle callbacks, which fill the topicDetail, contentResult and mPageNum
 * fields and then call showTopicDetail and showNewsList. Because the header is built from those
 * fields, they must be set before it is drawn. EventBus subscribers keep like and read counts in
 * step with other screens.
 */
package com.dravator.basic.news.fragment

import app.login.UserManager
import app.news.adapter.BaseItemAdapter
import app.news.adapter.NewsListAdapter
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.constant.ApiUrls
import app.behavior.BehaviorTracker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicListDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import app.config.AppConfig
import app.config.AppFeatureConfig
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import app.util2.ImageSizer
import app.util2.ListDividers
import app.util2.NewsPropertiesLoader
import app.util2.NewsTitles
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.util2.StatisticsDispatcher
import helper.SubscribeStateHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import stats.UserActionRecorder
import app.analytics.AnalyticsManager
import app.model.AnalyticsItem
import app.util.AnalyticsReporter
import app.util.DisplayUtils

@Route(path = "/news/TopicDetailWithoutChannelFragment")
class TopicDetailWithoutChannelFragment : TopicCardFragment(), TopicListDetailWrapper.View,
    OnItemClickListener<NewsItemBean> {


    private lateinit var recyclerView: LRecyclerView
    private lateinit var emptyLayout: EmptyLayout
    private var headerView: View? = null
    private lateinit var carouselView: CommonCarouselView<NewsItemBean>
    private var carouselImageUrls: List<String> = arrayListOf()
    private var carouselTitles: List<String> = arrayListOf()
    /**
     * Holds only the carousel items. setupHeaderView reads it, so every path assigns it before
     * drawing the header. In initData that happens only when topicDetail is present.
     */
    private lateinit var contentResult: NewsContentResult
    private var adapter: NewsListAdapter? = null
    private var headerAdapter: LRecyclerViewAdapter? = null
    private var lRecyclerAdapter: DividerDecoration? = null
    /**
     * Created on demand by initData or requestTopicDetail, or handed in through setPresenter.
     * onDestroy destroys it and sets it back to null.
     */
    private var presenter: TopicListDetailPresenter? = null

    /**
     * topicId and detailJsonPath are copied from topicDetail in initData and sent with every page
     * request.
     */
    private var topicId: String? = null
    private var detailJsonPath: String? = null

    @JvmField
    @Autowired
    var channelId: String? = null
    @JvmField
    @Autowired
    var channelName: String? = null

    private var praiseItemPosition = 0

    @JvmField
    @Autowired
    var topicDetail: TopicDetailResult? = null

    @JvmField
    @Autowired
    var topicDetailJson: TopicDetailJsonResponse? = null

    /**
     * Stays 0 unless the route supplies it. It is stamped onto each list item the user opens.
     */
    @JvmField
    @Autowired
    var eedsBox = 0

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyLayout = view.findViewById(R.id.empty_view)
    }

    /**
     * Sends one page request through the presenter, creating the presenter first if needed.
     * topicDetail is read with !!, so it must be set before this is called.
     */
    private fun requestTopicDetail(show: Boolean, pageNum: Int) {
        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        val arguments = TopicArticleParams().apply {
            this.setDetailJsonPath(this@TopicDetailWithoutChannelFragment.detailJsonPath)
            this.setTopicId(this@TopicDetailWithoutChannelFragment.topicId)
            this.setPageNum(pageNum)
            this.setPageSize(mPageSize)
            // initData replaces a version of 0 with the current time, so requests made after
            // initData carry a non-zero version.
            this.setVersion(topicDetail!!.getVersion())
        }
        presenter?.requestTopicDetail(show, arguments)
    }

    /**
     * Inflates the header view once and reuses it after that. Every call still re-reads
     * topicDetail and contentResult, so calling it again after new data arrives refreshes the
     * header.
     */
    private fun setupHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(context, R.layout.topic_header_item, null)
        }
        val headerView = headerView!!
        headerView.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.color_bg_ff_1d1d1e
            )
        )
        carouselView = headerView.findViewById(R.id.banner)

        val ivPic = headerView.findViewById<ImageView>(R.id.iv_pic)
        val divider = headerView.findViewById<View>(R.id.view_divider)

        // The logo and its divider are shown together, and only when a logo URL is present.
        if (topicDetail != null && !TextUtils.isEmpty(topicDetail!!.getMTopicLogo())) {
            divider.visibility = View.VISIBLE
            ivPic.visibility = View.VISIBLE
            ImageSizer.getInstance().loadImage(context, ivPic, topicDetail!!.getMTopicLogo())
        } else {
            divider.visibility = View.GONE
            ivPic.visibility = View.GONE
        }


        val endTextView = headerView.findViewById<EndTextView>(R.id.end_tv_desc)
        endTextView.setOpenSuffixColor(ContextCompat.getColor(context!!, R.color.color_4385F4))
        if (topicDetail != null && !TextUtils.isEmpty(topicDetail!!.getDescription())) {
            endTextView.visibility = View.VISIBLE
            val width = DisplayUtils.getScreenWidth(context)
            endTextView.setMaxTextWidth(width)
            val maxLines = 4
            endTextView.setMaxLines(maxLines)
            // hideSummaryLabel wins over useEditorNoteLabel. When it is set, the description has
            // no label at all.
            val abstractText =
                if (AppConfig.hideSummaryLabel()) "" else if (AppConfig.useEditorNoteLabel()) "「编者按」" else "「摘要」"

            val spannableString = SpannableString(abstractText + topicDetail!!.getDescription())
            // The span end is 5 for the editor-note label and 4 for the other label, which is each
            // label's character count. Bold and 16sp therefore cover only the label. In the size
            // span, maxLines holds the same value, 4.
            if (!AppConfig.hideSummaryLabel()) {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    if (AppConfig.useEditorNoteLabel()) 5 else 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    AbsoluteSizeSpan(SizeUtils.sp2px(16f)),
                    0,
                    if (AppConfig.useEditorNoteLabel()) 5 else maxLines,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            endTextView.setCloseSuffix("")
            endTextView.setOriginalText(spannableString)
        } else {
            endTextView.visibility = View.GONE
        }

        // The carousel is set up only when there is at least one carousel item. Otherwise it is
        // hidden.
        if (contentResult.getList() != null && contentResult.getList().size > 0) {
            carouselView.visibility = View.VISIBLE
            setupCarousel()
        } else {
            carouselView.visibility = View.GONE
        }
    }

    /**
     * Records the shown item ids as a JSON-style array string. For example, ids a and b become
     * ["a","b"], and an empty list becomes [].
     */
    private fun exposeStatistic(list: List<NewsItemBean>) {
        val statisticContent = StringBuilder()
        // Stays true only until the first element, so no comma is written before the first id.
        var showSpiderStart = true
        statisticContent.append("[")


        for (bean in list) {
            if (showSpiderStart) {
                showSpiderStart = false
            } else {
                statisticContent.append(",")
            }

            statisticContent.append("\"")
            statisticContent.append(bean.getId())
            statisticContent.append("\"")
        }

        statisticContent.append("]")
        BehaviorTracker.getInstance()
            .record(6, statisticContent.toString())
    }

    /**
     * Before binding, it caches the carousel URLs and titles and copies each bean's carousel image
     * URL into its carousel image field. The indicator colour follows the current theme.
     */
    private fun setupCarousel() {
        carouselImageUrls = NewsTitles.extractCarouselUrls(contentResult)
        carouselTitles = NewsTitles.extractTitles(contentResult)
        val carouselList = contentResult.getList()
        if (carouselList != null) {
            for (bean in carouselList) {
                bean.setCarouselImg(bean.getCarouselImgUrl())
            }
            if (carouselList.isNotEmpty()) {
                val indicatorSelectId: Int
                if (AppThemeInstance.getInstance().isBlueTheme()) {
                    indicatorSelectId = resources.getColor(R.color.color_theme_blue)
                } else {
                    indicatorSelectId = resources.getColor(R.color.color_theme_red)
                }
                carouselView.bindData(
                    context,
                    carouselList,
                    AppThemeInstance.getInstance().getCarouselType(),
                    indicatorSelectId
                )
            }
        }
    }

    /**
     * Wraps NewsListAdapter in an LRecyclerViewAdapter so a header view can be added.
     * Pull-to-refresh reloads page 1 and load-more asks for the next page. This must run before
     * initData adds the header, because it creates headerAdapter.
     */
    private fun initRecyclerView() {
        adapter = NewsListAdapter(context)
        headerAdapter = LRecyclerViewAdapter(adapter)
        lRecyclerAdapter = ListDividers.createSplitDivider(mActivity)
        recyclerView.addItemDecoration(lRecyclerAdapter!!)
        recyclerView.adapter = headerAdapter
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        recyclerView.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        recyclerView.setOnLoadMoreListener { loadMore() }
        recyclerView.setOnRefreshListener { onPullRefresh() }
        adapter!!.setItemClickListener { i, any, view ->
            onItemViewClick(
                i,
                any,
                view
            )
        }
        adapter!!.setItemViewClickListener { holder, view, i ->
            onItemChildClick(
                holder,
                view,
                i
            )
        }
    }

    private fun loadMore() {
        requestNextPage()
    }

    private fun onPullRefresh() {
        onRefresh()
    }

    /**
     * Opens the tapped item with the whole list as context. Before that it stamps eedsBox on the
     * item, builds an AudioBean tied to this topic, and sets the global currentTopicId.
     */
    private fun onItemViewClick(position: Int, item: Any, view: View) {
        val itemBean = item as NewsItemBean
        itemBean.setEerdsBx(eedsBox)
        val audioBean = AudioBean()
        audioBean.setTopicId(topicId)
        audioBean.setFromType(3)
        ApiUrls.currentTopicId = topicId
        RouteNavigator.openNewsItemFromListNamed(
            view,
            context,
            adapter!!.getItemList(),
            itemBean,
            audioBean,
            channelId,
            channelName
        )
    }

    /**
     * position indexes adapter.getItems() directly. The id of the tapped child view picks the
     * action: follow, like or comment.
     */
    private fun onItemChildClick(holder: BaseItemAdapter<*, *>?, view: View, position: Int) {
        val itemBean = adapter!!.getItems()[position] as NewsItemBean
        if (view.getId() == R.id.follow_btn) {
            if (UserManager.getInstance().isLoggedIn()) {
                val mediaBean = itemBean.getMediaBean()
                // An isSubScribe value of 1 means the user already follows, so the request becomes
                // a cancel. trackEvent gets the opposite flag, which is true when a follow is
                // being added.
                followSubscribe(mediaBean.getMediaId(), mediaBean.getIsSubScribe() == 1)

                PageStatsHelper.trackEvent(
                    mediaBean.getIsSubScribe() != 1,
                    1,
                    mediaBean.getMediaId()
                )
            } else {
                RouteNavigator.openLogin(mActivity)
            }
        } else if (view.getId() == R.id.tv_praise || view.getId() == R.id.praiseLayout) {
            onClickPraiseBtn(position, itemBean)
        } else if (view.getId() == R.id.tv_comment || view.getId() == R.id.commentLayout) {
            gotoCommentARouter(itemBean)
        }
    }

    /**
     * The result comes back through handleAddFollowSubscribe or handleCancelFollowSubscribe.
     */
    private fun followSubscribe(mediaId: String?, isSubscribed: Boolean) {
        val arguments = FollowMediaParams()
        arguments.setMediaId(mediaId)
        arguments.setUserId(UserManager.getInstance().getUserId())
        if (isSubscribed) {
            presenter!!.cancelFollowSubscribe(arguments)
        } else {
            presenter!!.addFollowSubscribe(arguments)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_detail_without_channel
    }

    /**
     * The order matters. Views are bound and the list is set up first, so headerAdapter exists.
     * Next topicDetail is settled, then the header and presenter are prepared. Last, either the
     * preloaded page is shown or page 1 is requested.
     */
    override fun initData() {
        bindViews(mRootView)
        emptyLayout.setBackgroundColor(-0x1)
        emptyLayout.setOnLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                refreshFragment(this@TopicDetailWithoutChannelFragment)
            }
        })
        initRecyclerView()
        // A preloaded JSON response takes priority over a routed topicDetail. Its carousel list is
        // copied onto the topic detail.
        if (topicDetailJson != null) {
            topicDetail = topicDetailJson!!.getTopicDetail()
            topicDetail!!.setCarouselList(topicDetailJson!!.getCarouseList())
        }
        if (topicDetail != null) {
            topicId = topicDetail!!.getId()
            detailJsonPath = topicDetail!!.getDetailJsonPath()
            if (topicDetail!!.getVersion() == 0L) {
                topicDetail!!.setVersion(System.currentTimeMillis())
            }
            contentResult = NewsContentResult()
            topicDetail!!.getCarouselList()?.let {
                contentResult.setList(topicDetail!!.getCarouselList())
            }

            setupHeaderView()
            // The header is added only when none is present, so running this path again does not
            // stack headers.
            if (headerAdapter!!.getHeaderCount() < 1) {
                headerAdapter!!.addHeaderView(headerView)
                headerAdapter!!.notifyDataSetChanged()
            }
        }

        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }

        mPageNum = 1
        // The page counts as the last one when it holds fewer items than mPageSize. For example,
        // with a page size of 20, 12 items gives true and 20 items gives false.
        if (topicDetailJson != null) {
            showNewsList(
                mPageSize > topicDetailJson!!.getContentList().size,
                topicDetailJson!!.getContentList()
            )
        } else {
            recyclerView.setNoMore(false)
            requestTopicDetail(false, mPageNum)
        }
    }

    /**
     * Resets to page 1 and clears the no-more state before asking again.
     */
    private fun onRefresh() {
        mPageNum = 1
        recyclerView.setNoMore(false)
        requestTopicDetail(false, mPageNum)
    }

    /**
     * Ends the refresh animation, then passes the items to the adapter along with whether this is
     * page 1. It then asks for their like and read properties and sets the end-of-list state.
     * Finally it looks up live programs and records which items were shown.
     */
    private fun showNewsList(noMore: Boolean, list: List<NewsItemBean>) {
        recyclerView.refreshComplete(mPageSize)
        adapter!!.setItems(mPageNum == 1, list)
        requestNewsProperties(list)
        recyclerView.setNoMore(noMore)

        // Collects the ids of items whose content type is 22 or 23 into a comma-joined string. For
        // example, ids x and y give "x,y,".
        var channelIds = ""
        for (bean in list) {
            if (!TextUtils.isEmpty(bean.getId()) && (bean.getContentType() == 22
                        || bean.getContentType() == 23)
            ) {
                channelIds = channelIds + bean.getId() + ","
            }
        }

        if (channelIds.length > 0) {
            channelIds.substring(0, channelIds.length - 1)
        }

        // A live program request goes out only when at least one such item was found.
        if (!TextUtils.isEmpty(channelIds)) {
            val arguments = NewsLiveProgramParams()
            arguments.setChannelIds(channelIds)
            presenter!!.requestLiveProgram(arguments)
        }

        exposeStatistic(list)
    }


    private fun requestNextPage() {
        requestTopicDetail(false, mPageNum + 1)
    }

    /**
     * Hides the empty layout and rebuilds the header from the topicDetail and contentResult
     * fields. Callers set those fields before calling. The header is attached only once.
     */
    fun showTopicDetail(topicDetail: TopicDetailResult?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        setupHeaderView()
        if (headerAdapter!!.getHeaderCount() < 1) {
            headerAdapter!!.addHeaderView(headerView)
            headerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * contentResult is reset to an empty result before carousel items are added. A topic without a
     * carousel then hides the carousel instead of showing old items.
     */
    override fun handleTopicDetail(result: NewsDetailResult) {
        topicDetail = result.getTopicDetailResult()
        contentResult = NewsContentResult()
        if (topicDetail != null && topicDetail!!.getCarouselList() != null) {
            contentResult.setList(topicDetail!!.getCarouselList())
        }
        showTopicDetail(result.getTopicDetailResult())
    }

    /**
     * Ends the refresh animation so the list does not stay stuck in its loading state when a
     * request fails.
     */
    override fun handleError(showLoading: Boolean, message: String?, code: Int, url: String?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setErrorType(3)
        recyclerView.refreshComplete(mPageSize)
    }

    /**
     * The page number comes from the response. The header is rebuilt only for page 1. Later pages
     * only add items, and the end-of-list flag comes from the response.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse) {
        mPageNum = response.getPageNum()
        if (mPageNum == 1) {
            topicDetail = response.getTopicDetail()
            contentResult = NewsContentResult()
            if (topicDetail != null && response.getCarouseList() != null) {
                contentResult.setList(response.getCarouseList())
            }
            showTopicDetail(response.getTopicDetail())
        }
        showNewsList(response.noMoreData(), response.getContentList())
    }

    /**
     * mPageNum follows the response, so the next load-more asks for the page after the one
     * actually returned.
     */
    override fun handleTopicList(result: NewsContentResult) {
        mPageNum = result.getPageNum()
        showNewsList(mPageSize > result.getList().size, result.getList())
    }

    /**
     * For each live program, scans every list item and copies the program name onto items of type
     * 22 or 23 whose id matches the program's channel id. Matching items must also have a
     * radio-television bean. The adapter is refreshed once after all matches. The response is read
     * with !!, so it must not be null.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse?) {
        val lives = response!!.getList()
        if (lives != null && lives.size > 0) {
            for (news in lives) {

                if (news != null) {
                    for (i in 0 until adapter!!.getItems().size) {
                        val bean = adapter!!.getItems()[i] as NewsItemBean

                        if (TextUtils.equals(
                                news.getChannelId(),
                                bean.getId()
                            ) && (bean.getContentType() == 22
                                    || bean.getContentType() == 23) && bean.getRadioTelevisionBean() != null
                        ) {
                            bean.getRadioTelevisionBean()
                                .setLiveProgramName(news.getLiveProgramName())
                        }

                    }
                }

            }
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reads the current like state from the adapter's properties. Liking sends count events and
     * analytics, while unliking records only a generic event. A request then goes out: article
     * likes use the item id, and subscribed-media likes use the media bean's id. Items that are
     * neither send no request.
     */
    fun onClickPraiseBtn(vPosition: Int, itemBean: NewsItemBean) {
        praiseItemPosition = vPosition
        val params = HashMap<String, String?>()
        val propertiesBean = adapter!!.getPropertiesOrDefault(itemBean)
        val id = itemBean.getId()
        params["id"] = id
        params["title"] = itemBean.getTitle()
        params["url"] = itemBean.getUrl()
        params["channel_name"] = itemBean.getChannelName()
        // The content type is stored as text because the params map holds only strings.
        params["content_type"] = "" + itemBean.getContentType()

        if (!propertiesBean.isPraise()) {
            EventBus.getDefault().post(AddCountEvent(itemBean.getId(), 0, 2))
            EventBus.getDefault().post(AddIntegralEvent(itemBean.getId(), 0, 2))
            AnalyticsManager.getInstance().trackPraise(
                itemBean.getId(),
                itemBean.getTitle(),
                itemBean.getUrl(),
                itemBean.getChannelId(),
                itemBean.getChannelName()
            )
            AnalyticsReporter.getInstance().reportUrl(itemBean.getUrl())
            val item = AnalyticsItem()
            item.setId(itemBean.getId())
            item.setTitle(itemBean.getTitle())
            item.setUrl(itemBean.getUrl())
            item.setPublishTime(itemBean.getPublishTime())
            item.setChannelId(itemBean.getChannelId())
            item.setCoverImage(itemBean.getMCoverImg_s())
            UserActionRecorder.getInstance().recordPraise(item)
            StatisticsDispatcher.getInstance().onSubscribe(params)
        } else {
            StatisticsDispatcher.getInstance().onEvent(params)
        }

        if (itemBean.isArticle()) {
            val arguments = NewsAddPraiseParams()
            arguments.setId(id)
            if (propertiesBean.isPraise()) {
                presenter!!.cancelPraise(arguments)
            } else {
                presenter!!.addPraise(arguments)
            }
        } else if (itemBean.isSubscribe() && itemBean.getMediaBean() != null) {
            val arguments = AddPraiseParams()
            arguments.setContentId(itemBean.getMediaBean().getId())
            arguments.setUserId(UserManager.getInstance().getUserId())
            if (propertiesBean.isPraise()) {
                presenter!!.mediaDelPraise(arguments)
            } else {
                presenter!!.mediaAddPraise(arguments)
            }
        }
    }

    /**
     * The adapter's count changes only here, after the server answers, not when the button is
     * tapped.
     */
    override fun handleAddPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.getId(), 1)
    }

    override fun handleCancelPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.getId(), 0)
    }

    /**
     * Marks every matching media entry in the adapter as followed.
     */
    override fun handleAddFollowSubscribe(response: CommonResponse?, arguments: FollowMediaParams) {
        SubscribeStateHelper.updateSubscribeState(arguments.getMediaId(), true, adapter)
    }

    override fun handleCancelFollowSubscribe(response: CommonResponse?, arguments: FollowMediaParams) {
        SubscribeStateHelper.updateSubscribeState(arguments.getMediaId(), false, adapter)
    }

    /**
     * Moves the item's like count by one and sets its like flag. For example, 3 becomes 4 on a
     * like. A cancel at 0 stays at 0 because of the floor. Nothing happens before the adapter
     * exists.
     */
    fun handleNewsPraise(itemId: String?, type: Int) {
        if (adapter != null) {
            val bean = adapter!!.getPropertiesByItemId(itemId)
            var count = bean.getPraiseCount()
            // 1 means praised; any other state counts as a cancel
            if (type == 1) {
                count++
            } else {
                count--
                if (count < 0) {
                    count = 0
                }
            }
            bean.setPraiseCount(count)
            bean.setPraise(type == 1)
            adapter!!.updateProperty(bean)
        }
    }

    /**
     * Keeps like counts in step when another screen changes a like state. The event's praise state
     * is passed as the type, so only 1 adds a like. A null event throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(event: StateEvent?) {
        handleNewsPraise(event!!.getId(), event.getPraiseState())
    }


    fun gotoCommentARouter(itemBean: NewsItemBean) {
        RouteNavigator.openNewsItem(mContext, itemBean)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * Skips the update when there is no adapter, when view counts are turned off, or when the
     * count has not changed. This avoids needless adapter refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(event: ReadCountEvent) {
        if (adapter == null || !AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            return
        }
        val simpleBean = adapter!!.getPropertiesOrDefault(event.getItemBean())
        if (simpleBean.getReadCount() == event.getItemBean().getVisitCount()) {
            return
        }
        simpleBean.setReadCount(event.getItemBean().getVisitCount())
        adapter!!.updateProperty(simpleBean)
    }

    /**
     * The properties arrive later through the callback. adapter?. means a null adapter simply
     * skips the update.
     */
    fun requestNewsProperties(list: List<NewsItemBean>) {
        NewsPropertiesLoader.loadProperties(
            list,
            object : Function1<NewsPropertiesResult, Unit> {
                override fun invoke(result: NewsPropertiesResult) {
                    adapter?.updatePropertiesFromResult(result)
                }
            })
    }

    /**
     * A presenter of any other concrete type throws ClassCastException. Null is accepted.
     */
    override fun setPresenter(presenter: TopicListDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicListDetailPresenter?
    }

    /**
     * A carousel tap sets the global currentTopicId to the tapped item's own id. A list tap sets
     * it to this topic's id instead.
     */
    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        bean?.let {
            ApiUrls.currentTopicId = it.getId()
            RouteNavigator.openNewsItemInChannelNames(context, it, null, channelId, channelName)
        }
    }

    /**
     * Clearing the presenter means any later request creates a fresh one.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

    companion object {
        @JvmStatic
        fun refreshFragment(fragment: TopicDetailWithoutChannelFragment) {
            fragment.onRefresh()
        }

        @JvmStatic
        fun getAdapter(fragment: TopicDetailWithoutChannelFragment): NewsListAdapter? {
            return fragment.adapter
        }
    }
}
