/*
 * Shows a news photo gallery in a swipeable pager, with a bottom bar for praise, collect, comment
 * and share. Pages come from one of two sources: a comma-separated URL list injected by the router
 * builds pages at once, and an article id starts a detail request whose picture list builds pages
 * in handleNewsDetailResult. Presenter callbacks update the bottom bar and post EventBus events,
 * while CommentPresenter sends comments and reloads the comment total. articleDetail is shared
 * state that is set only when the detail response arrives, and many handlers dereference it with
 * !!, so they expect the detail to be loaded. Viewing starts analytics in recordArticleView, and
 * onDestroy closes them.
 */
package com.dravator.basic.news.detail

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import analytics.AnalyticsManager
import app.login.UserManager
import app.news.adapter.TabFragmentAdapter
import app.util.AnalyticsReporter
import app.util.ImageLoader
import app.util.ImageUtils
import app.util.ToastUtils2
import app.util2.NewsPropertiesLoader
import app.util2.RouteNavigator
import app.util2.PageStatsHelper
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import app.util2.StatusBarUtils
import app.config.AppConfig
import app.config.IntegralReporter
import app.analytics.AnalyticsManager as AppAnalyticsManager
import app.util.DisplayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.event.DeleteCommentEvent
import app.model.AnalyticsItem
import app.presenter.CommentPresenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.service.SttService
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.PhotoClickEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.PictureBean
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter
import com.dravator.basic.dao.wrapper.news.DetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.widget.PhotoBottomLayout
import com.dravator.basic.news.widget.ViewPagerFixed
import com.dravator.module_uar.bean.param.PageInfoBean

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import org.greenrobot.eventbus.ThreadMode

/**
 * 新闻图集详情页，承载图片列表和底部工具栏
 */
@Route(path = "/news/photoDetail")
class PhotoDetailActivity : BaseActivity<NewsDetailPresenter>(), DetailWrapper.View {
    /**
     * Filled by ARouter.inject in initData2. When non-empty it triggers the detail request, and it
     * is copied into the reusable collect and praise params.
     */
    @JvmField
    @Autowired
    var mArticleId: String? = null

    /**
     * Photo taps toggle the comment panel only when this is 1 (see onEvent).
     */
    @JvmField
    @Autowired(name = "mPhotoType")
    var mPhotoType: Int = 0

    /**
     * Comma-separated image URLs that build the pages without a detail request. For example,
     * "a.jpg,b.jpg," becomes two URLs because trailing empty parts are dropped.
     */
    @JvmField
    @Autowired(name = "picString")
    var picString: String? = null

    @JvmField
    @Autowired
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * In URL mode, this decides whether the "n/total" counter is written at start and on each page
     * change.
     */
    @JvmField
    @Autowired(name = "isBottomNumShow")
    var isBottomNumShow: Boolean = false

    /**
     * Injected, then overwritten from the current intent in initData2. It tracks the selected page
     * so the save button knows which image to store.
     */
    @JvmField
    @Autowired(name = "photo_index")
    var photoIndex: Int = 0

    /**
     * Set from the detail's commentCount, replaced by the server total after a comment reload, and
     * raised by one for each successful comment.
     */
    private var commentCount: Int = 0
    /**
     * Null until handleNewsDetailResult runs. Praise, comment and stat-building paths dereference
     * it without a check.
     */
    private var articleDetail: ArticleDetailResult? = null

    /**
     * Created once and refilled by initParams, so each click reuses the same request objects
     * carrying the current article id.
     */
    private val addCollectParams = AddCollectParams()
    private val cancelCollectParams = CancelCollectParams()
    private val addPraiseParams = NewsAddPraiseParams()
    private var commentHelper: CommentPresenter? = null

    /**
     * Starts as an empty list and is replaced by the detail's picList, which may be null. Null or
     * empty means the gallery is in URL mode.
     */
    private var pictures: List<PictureBean>? = ArrayList()
    /**
     * Backing list for the pager adapter. Its order matches imageUrls or pictures, so page
     * positions index straight into those lists.
     */
    private val fragments = mutableListOf<Fragment>()
    private val imageUrls = mutableListOf<String>()

    private lateinit var viewPager: ViewPagerFixed
    private lateinit var tvNum: TextView
    private lateinit var bottomContainer: PhotoBottomLayout
    private lateinit var llDetailComment: RelativeLayout
    private lateinit var lottieView: com.airbnb.lottie.LottieAnimationView
    private lateinit var bottomBar: BottomBar
    private lateinit var topLayout: RelativeLayout
    private lateinit var tvSave: TextView
    private lateinit var rightButton: View

    override fun getLayoutId2(): Int = R.layout.activity_photo_detail

    override fun setPresenter(presenter: DetailWrapper.Presenter?) {
        this.presenter = presenter as NewsDetailPresenter
    }

    override fun isFullScreen(): Boolean = true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance reruns the full setup, including re-binding views and re-reading
        // intent extras, so every step here must tolerate running twice. The new intent is stored
        // first for the injection and the photo index to read, and the previous pictures' pages
        // are dropped (the pager is told at once) so that only the new ones are shown.
        setIntent(intent)
        fragments.clear()
        imageUrls.clear()
        viewPager.adapter?.notifyDataSetChanged()
        initData2()
    }

    /**
     * The order of steps matters. Views are bound first because later steps touch them, and
     * injection must come before initParams and the picString parsing, which read injected fields.
     */
    override fun initData2() {
        bindViews()
        StatusBarUtils.clearStatusBarLightIcons(this)
        StatusBarUtils.setNavigationBarColor(this, Color.BLACK)

        ARouter.getInstance().inject(this)

        val layoutParams = llDetailComment.layoutParams as RelativeLayout.LayoutParams
        // The comment panel is 220dp tall in the compact layout and 300dp otherwise.
        layoutParams.height = SizeUtils.dp2px(if (AppConfig.isCompactLayout()) 220f else 300f)
        llDetailComment.layoutParams = layoutParams

        applyTopPadding()

        presenter.setContentType(1)
        initParams()
        bottomBar.reset()

        if (!TextUtils.isEmpty(picString)) {
            // Trailing empty parts are removed, but empty parts in the middle (as in "a,,b") stay
            // as blank URLs.
            val urls = picString!!.split(",").dropLastWhile { it.isEmpty() }
            Collections.addAll(imageUrls, *urls.toTypedArray())
        }

        // Reads the index straight from the intent, so a value set by onNewIntent wins. It falls
        // back to 0 when the extra is missing.
        photoIndex = intent.getIntExtra("photo_index", 0)

        if (!TextUtils.isEmpty(mArticleId)) {
            // The response comes back in handleNewsDetailResult. When a URL list was also given,
            // the picture pages are appended to the same fragment list after the URL pages.
            requestDetail()
            IntegralReporter.addReadIntegral(this, mArticleId)
        }

        if (imageUrls.isNotEmpty()) {
            initPhotoFragmentsFromUrls()
        }

        // Listeners are installed on every setup pass. On reuse through onNewIntent, a fresh
        // CommentPresenter replaces the previous one.
        setupBottomBarListener()
        setupCommentPresenter()
    }

    private fun bindViews() {
        // Every view is looked up from floatWindowView rather than from the activity root. The
        // three buttons share handleClick, which dispatches on the view id.
        val root = floatWindowView
        viewPager = root.findViewById(R.id.viewpager)
        tvNum = root.findViewById(R.id.tv_num)
        bottomContainer = root.findViewById(R.id.bottom_container)
        llDetailComment = root.findViewById(R.id.ll_detail_comment)
        lottieView = root.findViewById(R.id.lottie_view)
        bottomBar = root.findViewById(R.id.bb_bottom)
        topLayout = root.findViewById(R.id.topLayout)
        val leftButton = root.findViewById<View>(R.id.left_btn)
        tvSave = root.findViewById(R.id.tv_save)
        rightButton = root.findViewById(R.id.right_btn)

        leftButton.setOnClickListener(::handleClick)
        tvSave.setOnClickListener(::handleClick)
        rightButton.setOnClickListener(::handleClick)
    }

    private fun initParams() {
        // These must run after injection. The same id serves as contentId for collecting, as
        // contentIds for cancelling and as id for praise.
        addCollectParams.contentId = mArticleId
        cancelCollectParams.contentIds = mArticleId
        addPraiseParams.id = mArticleId
    }

    private fun setupBottomBarListener() {
        bottomBar.setBottomClickListener(object : BottomBar.BottomClickListener {
            override fun onPraiseClick(position: Int) {
                // Position 1 means the article is already praised, so a click cancels the praise.
                // Any other value adds a praise, plays the Lottie animation and reports the
                // action.
                if (position == 1) {
                    presenter.cancelPraise(addPraiseParams)
                    StatisticsDispatcher.getInstance().onEvent(buildStatParams())
                } else {
                    presenter.addPraise(addPraiseParams)
                    lottieView.visibility = View.VISIBLE
                    lottieView.playAnimation()
                    // This dereferences articleDetail directly, so praising before the detail
                    // arrives fails here.
                    EventBus.getDefault().post(AddIntegralEvent(articleDetail!!.id, 0, 2))
                    articleDetail?.let { detail ->
                        AppAnalyticsManager.getInstance().trackPraise(detail.id, detail.title, detail.url, detail.channelId, detail.channelName)
                        AnalyticsReporter.getInstance().recordPraise(detail.url)
                        StatisticsDispatcher.getInstance().onSubscribe(buildStatParams())
                    }
                }
                // The flag is true for adding a praise and false for cancelling one.
                PageStatsHelper.trackPageWithFlag(position != 1, buildPageInfo(articleDetail))
            }

            override fun onCommentClick() {
                gotoCommentDetail()
            }

            override fun onSendComment(content: String?) {
                sendComment("", content)
            }

            override fun onExtraClick() {}

            override fun onShareClick() {
                handleShare()
            }

            override fun onCollectClick(position: Int) {
                // Position 0 means the article is not collected yet, so the click adds it. The
                // reply arrives in handleAddCollect or handleCancelCollect.
                if (position == 0) {
                    presenter.addCollect(addCollectParams)
                    PageStatsHelper.trackEmpty(buildPageInfo(articleDetail))
                    val item = AnalyticsItem().apply {
                        id = buildPageInfo(articleDetail).id
                        title = buildPageInfo(articleDetail).title
                        url = buildPageInfo(articleDetail).url
                        publishTime = buildPageInfo(articleDetail).publishTime
                        channelId = buildPageInfo(articleDetail).channelId
                        coverImage = buildPageInfo(articleDetail).coverImg
                    }
                    AnalyticsManager.getInstance().trackItemCollect(item)
                } else {
                    presenter.cancelCollect(cancelCollectParams)
                }
                // Analytics are sent only once the detail is loaded. Adding a collection reports
                // onArticleRead and removing one reports onArticleOpen.
                articleDetail?.let {
                    AppAnalyticsManager.getInstance().trackFavorite(position == 0, it.id, it.title, it.url, it.channelId, it.channelName)
                    val params = buildStatParams()
                    if (position == 0) {
                        StatisticsDispatcher.getInstance().onArticleRead(params)
                    } else {
                        StatisticsDispatcher.getInstance().onArticleOpen(params)
                    }
                }
            }
        })
    }

    private fun setupCommentPresenter() {
        commentHelper = CommentPresenter(activity)
        commentHelper!!.setActionListener(object : CommentPresenter.CommentActionListener {
            override fun addCommentFailure(code: Int, message: String?) {
                ToastUtils2.showToast(message)
            }

            override fun addCommentSuccess(status: String?, comment: CommentBean?, message: String?) {
                // Shielded articles do not count comments locally. Otherwise a success moves the
                // count, for example from 5 to 6, without a reload.
                if (articleDetail!!.isShield == 0) {
                    commentCount++
                    bottomBar.setCommentNum(commentCount)
                }
            }

            override fun addCommentSuccess(message: String?) {
                ToastUtils2.showToast(message)
            }
        })
        commentHelper!!.setLoadListener(object : CommentPresenter.CommentLoadListener {
            override fun handleRequestError(message: String?, page: Int) {}
            override fun handleNormalChildComments(result: CommentListResult?) {}
            // Used after a comment is deleted (see handleDelComment). The server total replaces
            // the local count instead of adjusting it.
            override fun handleNormalComments(result: CommentListResult?) {
                result ?: return
                commentCount = result.total
                bottomBar.setCommentNum(commentCount)
            }
        })
    }

    /**
     * 根据状态栏高度设置顶部padding
     */
    private fun applyTopPadding() {
        // Because the activity runs full screen, the top bar sits under the status bar. Its
        // padding is the status bar height plus 12dp.
        val top = StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dpToPx(12f)
        topLayout.setPadding(0, top, 0, 0)
    }

    private fun initPhotoFragmentsFromUrls() {
        // URL mode has no article data, so the comment panel is hidden and the counter and save
        // button are shown instead.
        llDetailComment.visibility = View.GONE
        tvNum.visibility = View.VISIBLE
        tvSave.visibility = View.VISIBLE

        for (url in imageUrls) {
            val bundle = Bundle().apply { putString("photo_detail_imgsrc", url) }
            // Each page is a fragment routed through "/news/PhotoDetailFragment" and given its
            // image under "photo_detail_imgsrc".
            fragments.add(ARouter.getInstance().build("/news/PhotoDetailFragment").with(bundle).navigation() as Fragment)
        }

        setupViewPager()
        // An index outside the list leaves the pager on page 0. For example, with 3 URLs an index
        // of 5 is ignored.
        if (photoIndex in imageUrls.indices) {
            viewPager.currentItem = photoIndex
        }
        if (isBottomNumShow) {
            updatePageNum(photoIndex)
        }
    }

    private fun initPhotoFragmentsFromPictures() {
        // Runs before setupViewPager in handleNewsDetailResult, so the indicator for page 0 is
        // filled in before the adapter exists. Pages are added to whatever the fragment list
        // already holds.
        for (picture in pictures!!) {
            val bundle = Bundle().apply { putString("photo_detail_imgsrc", picture.imgPath) }
            fragments.add(ARouter.getInstance().build("/news/PhotoDetailFragment").with(bundle).navigation() as Fragment)
        }
        updatePageIndicator(0)
    }

    private fun setupViewPager() {
        // A new adapter is built over the shared fragment list on each call, and another page
        // listener is added each time.
        val adapter = TabFragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeping photoIndex current makes the save button store the visible image.
                // Picture mode refreshes both counter and caption, and URL mode refreshes only the
                // counter and only when the flag is set.
                photoIndex = position
                if (!pictures.isNullOrEmpty()) {
                    updatePageIndicator(position)
                }
                if (imageUrls.isNotEmpty() && isBottomNumShow) {
                    updatePageNum(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun updatePageIndicator(position: Int) {
        // Positions are zero-based, so the third of five pages reads "3/5". The total is the
        // fragment count, not the picture count.
        val text = "${position + 1}/${fragments.size}"
        tvNum.text = text

        if (pictures != null) {
            // The caption repeats the counter and the picture title unless either the hidden-title
            // style or the simple-caption style is on, in which case it is empty. The picture
            // description is always passed as the second argument.
            val description = if (!AppConfig.isTitleHiddenStyle() && !AppConfig.isSimpleCaptionStyle()) {
                "$text ${pictures!![position].title}"
            } else {
                ""
            }
            bottomContainer.setContent(description, pictures!![position].description)
        }
    }

    private fun updatePageNum(position: Int) {
        tvNum.text = "${position + 1}/${fragments.size}"
    }

    private fun handleClick(view: View) {
        // Save picks its source by mode. With an article id it uses the picture at photoIndex,
        // doing nothing until pictures are loaded, and otherwise it uses the URL at photoIndex.
        // Any exception from the lookup or the save is printed and dropped.
        val id = view.id
        if (id == R.id.left_btn) {
            finish()
        } else if (id == R.id.tv_save) {
            try {
                if (!TextUtils.isEmpty(mArticleId)) {
                    if (!pictures.isNullOrEmpty()) {
                        saveImage(pictures!![photoIndex].imgPath)
                    }
                } else {
                    saveImage(imageUrls[photoIndex])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (id == R.id.right_btn) {
            handleShare()
        }
    }

    private fun saveImage(imageUri: String?) {
        // Loading is asynchronous, so the gallery write happens later in onResourceReady, and only
        // if the bitmap loads.
        ImageLoader.loadBitmap(Bitmap::class.java, 1, this, imageUri, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val bitmap = Bitmap.createBitmap(resource)
                ImageUtils.saveBitmapToGallery(this@PhotoDetailActivity, bitmap)
            }
        })
    }

    // ---- Data loading ----

    private fun requestDetail() {
        // Success is delivered to handleNewsDetailResult. A failure reaches handleError tagged
        // with RequestNewsDetailLogic's class name.
        val detailParams = NewsDetailParams()
        detailParams.id = mArticleId
        detailParams.contentType = 2
        presenter.requestNewsDetailResult(detailParams)
    }

    override fun handleAddPraise(newsPraiseBean: NewsPraiseBean?) {
        // The value returned by addPraise is written back as the praise count, and the bar is then
        // shown in the praised state (1).
        articleDetail!!.addPraise(true).let {
            articleDetail!!.praiseCount = it
        }
        bottomBar.updatePraise(articleDetail!!.praiseCount, 1, articleDetail!!.openPraise)
    }

    override fun handleCancelPraise(newsPraiseBean: NewsPraiseBean?) {
        // Mirrors handleAddPraise: the returned count is stored and the bar is shown as not
        // praised (0).
        articleDetail!!.addPraise(false).let {
            articleDetail!!.praiseCount = it
        }
        bottomBar.updatePraise(articleDetail!!.praiseCount, 0, articleDetail!!.openPraise)
    }

    override fun handleNewsDetailResult(newsDetailResult: NewsDetailResult?) {
        // Share and the bottom bar appear on any response, but pages, comment count and collect
        // state are set only when the picture list is non-empty.
        bottomBar.visibility = View.VISIBLE
        rightButton.visibility = View.VISIBLE
        articleDetail = newsDetailResult!!.articleDetailResult
        if (articleDetail != null) {
            bottomBar.updatePraise(articleDetail!!.praiseCount, articleDetail!!.isPraise, articleDetail!!.openPraise)
            pictures = articleDetail!!.picList
            if (!pictures.isNullOrEmpty()) {
                initPhotoFragmentsFromPictures()
                setupViewPager()
                commentCount = articleDetail!!.commentCount
                bottomBar.setIsCollect(articleDetail!!.isCollect)
                bottomBar.updateComments(commentCount, false, articleDetail!!.isShield, articleDetail!!.isComment)
            }
            // Recording the view and saving the item happen even when there are no pictures, as
            // long as the detail itself is present.
            recordArticleView()
            val newsItemBean = NewsItemBean(articleDetail!!.id, articleDetail!!.contentType)
            NewsPropertiesLoader.saveNewsItem(newsItemBean)
        }
    }

    private fun recordArticleView() {
        // Starts the page-stay and item tracking that onDestroy ends with trackPageStay(false) and
        // trackItemEnd. It also posts count and integral events for other subscribers.
        val detail = articleDetail ?: return
        PageStatsHelper.trackPageIfNeeded(buildPageInfo(detail))
        IntegralReporter.addPendingId(detail.id)
        EventBus.getDefault().post(AddCountEvent(detail.id, detail.contentType, 0))
        EventBus.getDefault().post(AddIntegralEvent(detail.id, detail.contentType, 0, detail.tally))
        AppAnalyticsManager.getInstance().trackPageStay(true, detail.id, detail.title, detail.url, detail.channelId, detail.channelName)
        AnalyticsManager.getInstance().trackViewName("NewsView")
        app.analytics.ContentTracker.getInstance().trackItemStart(AnalyticsItem().apply {
            id = detail.id
            title = detail.title
            url = detail.url
            publishTime = detail.publishTime
            channelId = detail.channelId
            coverImage = detail.mCoverImg_s
        })
        StatisticsDispatcher.getInstance().onPlayEvent(buildStatParams())
    }

    override fun handleRelatedContent(newsArticle: NewsContentResult?) {}

    override fun handleAddCollect(newsCollectBean: NewsCollectBean?) {
        // The collect state is set locally from the reply. Other screens learn of the change
        // through AddCollectionEvent, and an integral event is posted as well.
        bottomBar.setIsCollect(1)
        ToastUtils2.showToast(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(mArticleId))
        EventBus.getDefault().post(AddIntegralEvent(mArticleId, 0, 16))
    }

    override fun handleCancelCollect(newsCollectBean: NewsCollectBean?) {
        bottomBar.setIsCollect(0)
        ToastUtils2.showToast(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(mArticleId))
    }

    override fun handleError(all: Boolean, tag: String?, id: Int, msg: String?) {
        // The tag is the failing logic's class name, compared ignoring case. A failed detail load
        // hides both bottom views, collect and praise failures only show a toast, and any other
        // tag is ignored.
        if (tag!!.equals(RequestNewsDetailLogic::class.java.name, ignoreCase = true)) {
            bottomContainer.visibility = View.GONE
            bottomBar.visibility = View.GONE
            ToastUtils2.showToast(msg)
        }
        if (AddCollectLogic::class.java.name.equals(tag, ignoreCase = true) ||
            CancelCollectLogic::class.java.name.equals(tag, ignoreCase = true) ||
            tag.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true) ||
            tag.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true)
        ) {
            ToastUtils2.showToast(msg)
        }
    }

    fun handleShare() {
        // Nothing happens until the detail has loaded. An empty channel name in the share info
        // falls back to the one from the intent.
        articleDetail?.let { detail ->
            val shareInfo = ShareInfo.getShareInfo(detail)
            if (TextUtils.isEmpty(shareInfo.channelName)) {
                shareInfo.channelName = channelName
            }
            ShareHelper.getInstance().showSimpleShareDialog(this, shareInfo, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The duration is reported even when the detail never loaded, since buildPageInfo then
        // returns an empty bean.
        PageStatsHelper.trackPageDuration(buildPageInfo(articleDetail), 1.0, enterTime)
        articleDetail?.let { detail ->
            IntegralReporter.removePendingId(detail.id)
            AppAnalyticsManager.getInstance().trackPageStay(false, detail.id, detail.title, detail.url, detail.channelId, detail.channelName)
            AnalyticsReporter.getInstance().recordDuration(detail.url, enterTime)
            app.analytics.ContentTracker.getInstance().trackItemEnd(AnalyticsItem().apply {
                id = detail.id
                title = detail.title
                url = detail.url
                publishTime = detail.publishTime
                channelId = detail.channelId
                coverImage = detail.mCoverImg_s
            })
            StatisticsDispatcher.getInstance().onAdEvent(buildStatParams())
        }
        // Registration with EventBus happens in onStart, so it is released here together with the
        // comment helper and any running speech recognition.
        commentHelper?.release()
        EventBus.getDefault().unregister(this)
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.stopRecognition()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to the foreground, and EventBus throws if
        // the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * After a comment is deleted elsewhere, this reloads page 1 so handleNormalComments can reset
     * the count from the server total. Shielded articles and a missing detail skip the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(event: DeleteCommentEvent?) {
        event ?: return
        if (TextUtils.isEmpty(event.commentId)) return
        if (commentHelper != null && articleDetail != null && articleDetail!!.isShield == 0) {
            val params = GetFirstCommentListParams()
            params.id = mArticleId
            params.pageNum = 1
            params.pageSize = pageSize
            commentHelper!!.loadFirstComments(params)
        }
    }

    /**
     * In photo type 1, tapping an image toggles the comment panel: a visible panel fades out and a
     * hidden one fades in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoClickEvent) {
        if (mPhotoType == 1 && llDetailComment != null) {
            if (llDetailComment.visibility == View.VISIBLE) {
                animateToolbar(View.INVISIBLE, 0.9f, 0.5f)
            } else {
                animateToolbar(View.VISIBLE, 0.5f, 0.9f)
            }
        }
    }

    private fun animateToolbar(visibility: Int, from: Float, to: Float) {
        // A 100ms alpha fade between the given values. The new visibility is applied only when the
        // fade ends, so a panel being hidden stays visible during the fade.
        val anim = ObjectAnimator.ofFloat(llDetailComment, "alpha", from, to).setDuration(100)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                llDetailComment.visibility = visibility
                // The counter and save button appear exactly when the panel is not visible, so the
                // two never show together.
                if (llDetailComment.visibility == View.VISIBLE) {
                    tvNum.visibility = View.GONE
                    tvSave.visibility = View.GONE
                } else {
                    tvNum.visibility = View.VISIBLE
                    tvSave.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.start()
    }

    // ---- Comment ----

    private fun sendComment(replyId: String?, content: String?) {
        // Checks run in order: a logged-out user is sent to login, a user without a bound phone
        // gets a prompt, and empty text is rejected. Only then is the comment sent. An empty
        // replyId marks a top-level comment from the bottom bar.
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openLogin(activity)
            return
        }
        if (!UserManager.getInstance().hasPhoneAndId()) {
            ToastUtils2.showToast("请绑定手机号")
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(getString(R.string.comment_empty_prompt))
            return
        }

        val addCommentParams = AddCommentParams()
        addCommentParams.setTxt(content)
        addCommentParams.contentId = articleDetail!!.id
        addCommentParams.setReplyId(replyId)
        // The outcome reaches the CommentPresenter action listener set in setupCommentPresenter,
        // which updates the count or shows the error.
        commentHelper!!.addComment(addCommentParams)
        PageStatsHelper.trackPageView(buildPageInfo(articleDetail))

        articleDetail?.let {
            AnalyticsManager.getInstance().trackItemComment(AnalyticsItem().apply {
                id = it.id
                title = it.title
                url = it.url
                publishTime = it.publishTime
                channelId = it.channelId
                coverImage = it.mCoverImg_s
            })
            AppAnalyticsManager.getInstance().trackCommentPost(it.id, it.channelId, it.channelName, it.title, it.url)
            AnalyticsReporter.getInstance().recordComment(it.url, content)
            val statParams = buildStatParams()
            statParams.put("comment_content", content)
            StatisticsDispatcher.getInstance().onLoginEvent(statParams)
        }
    }

    private fun gotoCommentDetail() {
        val actionBean = CommentActionBean()
        actionBean.articleDetailResult = articleDetail
        // Needs the loaded detail. The comments screen gets the article and its current total, and
        // an updated total can come back through onActivityResult.
        actionBean.commentTotal = articleDetail!!.commentCount
        RouteNavigator.openNewsComments(actionBean, activity, buildPageInfo(articleDetail))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (10001 == requestCode && 10002 == resultCode && data != null) {
            val actionBean = data.getParcelableExtra<CommentActionBean>("comment_article") ?: return
            // The count only goes up. For example, a stored 4 with a returned 6 becomes 6, while a
            // returned 3 leaves it at 4.
            if (actionBean.commentTotal > articleDetail!!.commentCount) {
                articleDetail!!.commentCount = actionBean.commentTotal
                bottomBar.setCommentNum(articleDetail!!.commentCount)
            }
        }
    }

    // ---- Data builders ----

    private fun buildPageInfo(detail: ArticleDetailResult?): PageInfoBean {
        // A null detail gives an empty bean. The channel name always comes from the intent extra,
        // not from the article.
        return PageInfoBean().apply {
            detail?.let {
                setContentType(it.contentType)
                setId(it.id)
                setTitle(it.title)
                setUrl(it.url)
                setPublishTime(it.publishTime)
                setChannelId(it.channelId)
                setChannelName(this@PhotoDetailActivity.channelName)
            }
        }
    }

    private fun buildStatParams(): HashMap<String, String?> {
        // Requires a loaded detail. Article fields come from the response, while the channel id
        // and name come from the intent extras.
        return HashMap<String, String?>().apply {
            put("id", articleDetail!!.id)
            put("title", articleDetail!!.title)
            put("url", articleDetail!!.url)
            put("tag", articleDetail!!.tally)
            put("channel_id", channelId)
            put("channel_name", channelName)
            put("content_type", articleDetail!!.contentType.toString())
        }
    }

    companion object {
        const val PHOTO_DETAIL = 1
    }
}
