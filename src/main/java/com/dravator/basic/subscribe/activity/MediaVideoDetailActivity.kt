/*
 * Shows one video content item with an inline player, a publisher row, related and topic lists,
 * paged comments and a bottom action bar. initData2 binds views, takes the route extras, builds
 * the adapters and requests the detail; handleContentDetail then replaces mediaBean, fills the
 * screen and requests the first comment page through CommentPresenter, whose answers return
 * through the callback overrides. mediaBean is the state almost every handler reads, and many
 * dereference it with !!, so they expect a bean from the route or the server. pageNum drives
 * comment paging: it is reset to 1 on refresh or retry and increased after each comment page
 * response.
 */
package com.dravator.basic.subscribe.activity

import app.login.UserManager
import app.news.adapter.BaseItemAdapter
import app.news.adapter.CommentAdapter
import app.news.adapter.NewsListAdapter2
import app.alert.AlertDialogBuilder
import app.analytics.AnalyticsManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.AppreciatesLayout
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.FolderTextView
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.core.widget.media.FloatPlayerView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.AddCommentLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.presenter.subscribe.MediaContentDetailPresenter
import com.dravator.basic.dao.wrapper.subscribe.MediaContentDetailWrapper
import com.dravator.basic.subscribe.R
import com.dravator.module_uar.bean.param.PageInfoBean
import presenter.CommentPresenter
import app.config.AppFeatureConfig
import app.config.IntegralReporter
import app.constant.ApiUrls
import decoration.CommentDividerDecoration
import app.dialog2.CommentDialog
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import event.CommentDeleteEvent
import app.floatwindow.FloatWindowManager
import app.util2.ImageSizer
import app.util2.ListDividers
import app.util2.NewsPropertiesLoader
import app.util2.PageStatsHelper
import app.util2.PermissionHelper
import app.util2.RouteNavigator
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import java.util.Arrays
import java.util.HashMap
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.ThreadMode
import app.video.VideoPlayerManager
import app.dialog2.CommentInputDialog
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.analytics.ContentTracker
import app.model.AnalyticsItem
import app.util.AnalyticsReporter
import app.util.AppContextHolder
import app.util.DisplayUtils
import app.util.ImageLoader
import app.util.ToastUtils2

/**
 * The injector fills mediaBean and cId from the route extras named "live_media_bean" and "cId",
 * which callers of this path are expected to pass.
 */
@Route(path = "/subscribe/videoDetailActivity")
class MediaVideoDetailActivity : BaseActivity<MediaContentDetailPresenter>(),
    MediaContentDetailWrapper.View,
    CommentPresenter.CommentPresenterCallback, CommentPresenter.CommentPresenterListener,
    CommentPresenter.CommentPresenterView, OnRefreshLoadMoreListener {

    /**
     * Made visible and played when a praise is added; nothing in this class hides it again.
     */
    var lottieView: LottieAnimationView? = null
    var authorView: TextView? = null
    var subscribeLogoView: ImageView? = null
    var subscribeNameView: TextView? = null
    var subscribeSignView: TextView? = null
    var followButton: FollowButton? = null
    var subscribeInfoLayout: LinearLayout? = null
    var vipIconView: ImageView? = null
    var bottomBar: BottomBar? = null
    var refreshLayout: SmartRefreshLayout? = null
    var commentRecyclerView: LRecyclerView? = null
    var commentLoadAdapter: LRecyclerViewAdapter? = null
    var commentAdapter: CommentAdapter<MNewsCommentResponse>? = null
    var noCommentView: TextView? = null
    var rewardLayout: RelativeLayout? = null
    var commentContainer: LinearLayout? = null
    var appreciatesContainer: LinearLayout? = null
    var appreciatesTextView: TextView? = null
    var appreciatesLayout: AppreciatesLayout? = null
    var shareIconView: ImageView? = null
    var rewardView: TextView? = null

    /**
     * Running comment count shown on the bottom bar. It is set from the detail, raised by one on
     * each reply success, lowered when a first-level comment is deleted, and replaced by the count
     * returned from the comment detail screen.
     */
    var commentTotal = 0
    /**
     * Chooses between child-comment and first-level parameters in sendComment; the reply icon sets
     * it to true and the bottom bar send sets it to false.
     */
    var isReplyingToComment = false
    var commentPresenter: CommentPresenter? = null

    @JvmField
    @Autowired(name = "live_media_bean")
    var mediaBean: MediaBean? = null

    /**
     * Passed unchanged into the content detail request and not read anywhere else.
     */
    @JvmField
    @Autowired(name = "cId")
    var cId: String? = null

    /**
     * View references below are filled by bindViews and dereferenced with !!, so they must not be
     * touched before initData2 has run.
     */
    var leftButton: ImageButton? = null
    var scrollView: CustomerScrollView? = null
    var relatedRecyclerView: LRecyclerView? = null
    var emptyLayout: EmptyLayout? = null
    var relatedContainer: RelativeLayout? = null
    var relatedAdapter: LRecyclerViewAdapter? = null
    var relatedContentAdapter: NewsListAdapter2? = null
    var specialContainer: RelativeLayout? = null
    var specialRecyclerView: LRecyclerView? = null
    var specialAdapter: LRecyclerViewAdapter? = null
    var specialContentAdapter: NewsListAdapter2? = null
    var listDividerDecoration: DividerDecoration? = null
    var videoPlayer: XYVideoPlayer? = null
    var titleView: TextView? = null
    var descView: FolderTextView? = null

    /**
     * These hold the same views as leftButton, followButton and the others above, since they are
     * looked up by the same ids, and exist only to carry the click listeners.
     */
    var leftButtonView: View? = null
    var followButtonView: View? = null
    var subscribeLogoClickView: View? = null
    var rewardButtonView: View? = null
    var shareButtonView: View? = null

    /**
     * True when the route bean already has a play URL. In that case the player is set up at once
     * and the loading layout is skipped; otherwise the player waits for the detail, and only then
     * does a detail error show the error layout.
     */
    var hasPlayUrl = false
    /**
     * Guards the one-time integral and view report on the first prepare; initData2 resets it so
     * that a new intent reports again.
     */
    var isPlayStartReported = false
    /**
     * Captured in onPause so that onResume resumes only playback that was actually running when
     * the screen left the foreground.
     */
    var wasPlayingOnPause = false

    /**
     * Same fields as createPageInfo plus the COMMENT_LIST page type; gotoCommentDetail is its only
     * caller. With no bean it returns an empty PageInfoBean.
     */
    private fun createPageInfoWithPraise(): PageInfoBean {
        val pageInfo = PageInfoBean()
        mediaBean?.let { mediaBean ->
            pageInfo.apply {
                setContentId(mediaBean.id)
                setContentType(mediaBean.contentType)
                setTitle(mediaBean.title)
                setUrl(mediaBean.url)
                setPublishTime(mediaBean.publishTime)
                setMediaId(mediaBean.mediaId)
                setPageType(ApiUrls.COMMENT_LIST)
            }
        }
        return pageInfo
    }

    /**
     * Builds the page descriptor used for stats and navigation from the current mediaBean; with no
     * bean every field stays unset.
     */
    private fun createPageInfo(): PageInfoBean {
        val pageInfo = PageInfoBean()
        mediaBean?.let { mediaBean ->
            pageInfo.apply {
                setContentId(mediaBean.id)
                setUrl(mediaBean.url)
                setTitle(mediaBean.title)
                setPublishTime(mediaBean.publishTime)
                setMediaId(mediaBean.mediaId)
                setContentType(mediaBean.contentType)
            }
        }
        return pageInfo
    }

    /**
     * Builds the related, topic and comment lists, each wrapped in an LRecyclerViewAdapter, then
     * creates the CommentPresenter. It must run after bindViews, because every recycler view is
     * dereferenced with !!.
     */
    private fun initRelatedAdapters() {
        val dividerDecoration = ListDividers.createSplitDivider(this)
        // Kept so that showSpecialContent can attach the same decoration again; the related and
        // topic lists share this one instance.
        listDividerDecoration = dividerDecoration

        val newsListAdapter2 = NewsListAdapter2(context)
        relatedContentAdapter = newsListAdapter2
        newsListAdapter2.listMode = 2
        val loadMoreAdapter = LRecyclerViewAdapter(newsListAdapter2)
        relatedAdapter = loadMoreAdapter
        relatedRecyclerView!!.setAdapter(loadMoreAdapter)
        relatedRecyclerView!!.addItemDecoration(dividerDecoration)
        // The related list is a fixed block: no pull refresh, no paging and no footer.
        relatedRecyclerView!!.setNoMore(true)
        relatedRecyclerView!!.setPullRefreshEnabled(false)
        relatedRecyclerView!!.setLayoutManager(LinearLayoutManager(context))
        relatedAdapter!!.hideFooter()
        relatedContentAdapter!!.setItemClickListener { position, data, view ->
            this@MediaVideoDetailActivity.onRelatedItemClick(position, data, view)
        }

        // Set up the same way as the related list but with its own list mode; showSpecialContent
        // later re-applies most of these settings.
        val specialListAdapter = NewsListAdapter2(context)
        specialContentAdapter = specialListAdapter
        specialListAdapter.listMode = 3
        val specialLoadMoreAdapter = LRecyclerViewAdapter(specialListAdapter)
        specialAdapter = specialLoadMoreAdapter
        specialRecyclerView!!.setAdapter(specialLoadMoreAdapter)
        specialRecyclerView!!.addItemDecoration(dividerDecoration)
        specialRecyclerView!!.setNoMore(true)
        specialRecyclerView!!.setPullRefreshEnabled(false)
        specialRecyclerView!!.setLayoutManager(LinearLayoutManager(context))
        specialAdapter!!.hideFooter()
        specialContentAdapter!!.setItemClickListener { position, data, view ->
            this@MediaVideoDetailActivity.onSpecialItemClick(position, data, view)
        }

        val commentAdapter = CommentAdapter<MNewsCommentResponse>(context)
        this.commentAdapter = commentAdapter
        commentAdapter.setCommentType(21)
        commentRecyclerView!!.setLayoutManager(LinearLayoutManager(this))
        commentRecyclerView!!.addItemDecoration(CommentDividerDecoration(activity))
        val commentLoadMoreAdapter = LRecyclerViewAdapter(this.commentAdapter)
        commentLoadAdapter = commentLoadMoreAdapter
        commentRecyclerView!!.setAdapter(commentLoadMoreAdapter)
        // Pull and load-more on the comment list itself are turned off, because paging is driven
        // by the outer SmartRefreshLayout through onRefresh and onLoadMore.
        commentRecyclerView!!.setPullRefreshEnabled(false)
        commentRecyclerView!!.setLoadMoreEnabled(false)
        commentAdapter.setItemViewClickListener { adapter, view, position ->
            this@MediaVideoDetailActivity.onCommentItemClick(adapter, view, position)
        }

        // A new presenter is made on every initData2 run and is registered here as callback,
        // listener and view, so its results land in the override methods of this class.
        val commentPresenter = CommentPresenter(activity)
        this.commentPresenter = commentPresenter
        commentPresenter.setCallback(this)
        commentPresenter.setListener(this)
        commentPresenter.setView(this)
    }

    /**
     * Removes decorations from index 0 until none remain. initData2 can run again through
     * onNewIntent and adds dividers each time, so without this the dividers would pile up on every
     * list.
     */
    private fun clearItemDecorations(recyclerView: LRecyclerView) {
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    /**
     * All five header click wrappers forward to handleClickEvent, which branches on the view id.
     */
    private fun onFollowButtonClick(view: View) {
        handleClickEvent(view)
    }

    private fun onSubscribeLogoClick(view: View) {
        handleClickEvent(view)
    }

    private fun onRewardButtonClick(view: View) {
        handleClickEvent(view)
    }

    private fun onShareButtonClick(view: View) {
        handleClickEvent(view)
    }

    private fun onLeftButtonClick(view: View) {
        handleClickEvent(view)
    }

    /**
     * Retry from the empty layout resets the comment page to 1 and requests the detail again; the
     * comments reload once handleContentDetail runs.
     */
    private fun onLayoutRetry(view: View) {
        pageNum = 1
        loadContentDetail()
    }

    /**
     * The item is cast to NewsItemBean?, so an item of any other type throws ClassCastException.
     */
    private fun onRelatedItemClick(position: Int, item: Any?, view: View) {
        RouteNavigator.openNewsItem(context, item as NewsItemBean?)
    }

    private fun onSpecialItemClick(position: Int, item: Any?, view: View) {
        RouteNavigator.openNewsItem(context, item as NewsItemBean?)
    }

    /**
     * Dispatches taps inside a comment row by child view id. The row's item is cast to
     * MNewsCommentResponse, and every branch except the child area dereferences it with !!.
     */
    private fun onCommentItemClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        val mNewsCommentResponse = commentAdapter!!.items[position] as MNewsCommentResponse?
        if (R.id.iv_comment_action == view.id) {
            // A reply to a listed comment passes its id both as the reply target and as the
            // first-level id; sendComment reads the flag set here.
            isReplyingToComment = true
            showCommentDialog(
                mNewsCommentResponse!!.userName,
                mNewsCommentResponse.id,
                mNewsCommentResponse.id
            )
        } else if (R.id.rlv_child_comment == view.id) {
            // Tapping the replies area opens the comment detail screen with the row position, the
            // bean, the current total and the comment.
            val commentActionBean = CommentActionBean().apply {
                this.position = position
                this.mediaBean = this@MediaVideoDetailActivity.mediaBean
                this.commentTotal = this@MediaVideoDetailActivity.commentTotal
                setMNewsCommentResponse(mNewsCommentResponse)
            }
            RouteNavigator.openCommentsDetailActivity(
                commentActionBean,
                activity,
                createPageInfo()
            )
        } else if (R.id.tv_comment_praise == view.id) {
            // An isPraise of 0 means not yet praised, so the call adds a praise, and praiseSuccess
            // or delPraiseSuccess then updates the row.
            val mCommentPraiseParams = MCommentPraiseParams().apply {
                setLevel(mNewsCommentResponse!!.level)
                setId(mNewsCommentResponse.id)
            }
            commentPresenter!!.praiseComment(mNewsCommentResponse!!.isPraise == 0, mCommentPraiseParams)
        } else if (R.id.iv_more == view.id) {
            // Opens a dialog whose action leads to the delete confirmation.
            showMoreDialog(mNewsCommentResponse!!)
        }
    }

    /**
     * Branches on the id of the tapped view; ids with no branch here are ignored.
     */
    private fun handleClickEvent(view: View) {
        val id = view.id
        if (id == R.id.left_btn) {
            onBackPressed()
        } else if (R.id.follow_btn == id) {
            // A logged-out user gets no follow request and the state stays unchanged.
            if (RouteNavigator.isNotLoggedIn()) {
                return
            }
            val mediaBean = this.mediaBean ?: return
            val followMediaParams = FollowMediaParams().apply {
                this.mediaId = mediaBean.mediaId
                this.userId = UserManager.getInstance().userId
            }
            // The flag is flipped before the server answers, and handleFollowMedia or
            // handleDelMedia sets it again on success. For example, isSubScribe 0 sends a follow
            // request, sets the flag to 1 and passes false to trackEvent.
            if (mediaBean.isSubScribe == 0) {
                presenter.requestFollowMedia(followMediaParams)
                mediaBean.isSubScribe = 1
            } else {
                mediaBean.isSubScribe = 0
                presenter.requestDelMedia(followMediaParams)
            }
            PageStatsHelper.trackEvent(mediaBean.isSubScribe == 0, 1, mediaBean.mediaId)
        } else if (R.id.iv_subscribe_logo == id) {
            // Requires a loaded bean and throws NullPointerException without one.
            RouteNavigator.openMediaDetailWithType(
                mediaBean!!.mediaId, mediaBean!!.getSourceType()
            )
        } else if (id == R.id.tv_reward) {
        } else if (R.id.iv_audio_detail_share == id && mediaBean != null) {
            // Share runs only once a bean exists, because the ShareInfo is built from it.
            handleShare()
        }
    }

    /**
     * The submit listener forwards the ids and the typed text to sendComment; callers must set
     * isReplyingToComment before opening the dialog.
     */
    private fun showCommentDialog(replyTo: String?, replyId: String?, firstCommentId: String?) {
        val commentDialog = CommentDialog(context, replyTo)
        commentDialog.setSubmitListener { dialog, inputText ->
            this@MediaVideoDetailActivity.onCommentSubmit(replyId, firstCommentId, dialog, inputText)
        }
        commentDialog.show()
    }

    /**
     * Opens the full comment list with the current bean and total, using the page info that
     * carries the COMMENT_LIST type.
     */
    private fun gotoCommentDetail() {
        val commentActionBean = CommentActionBean().apply {
            mediaBean = this@MediaVideoDetailActivity.mediaBean
            commentTotal = this@MediaVideoDetailActivity.commentTotal
        }
        RouteNavigator.openCommentsActivity(
            commentActionBean,
            activity,
            createPageInfoWithPraise()
        )
    }

    /**
     * isPraise == 1 means already praised, so the tap cancels. Only adding a praise plays the animation
     * and posts an integral event. Throws when no bean is loaded.
     */
    private fun togglePraise(isPraise: Int) {
        mediaBean!!.let { mediaBean ->
            val addPraiseParams = AddPraiseParams().apply {
                setContentId(mediaBean.id)
                setUserId(UserManager.getInstance().userId)
            }
            // One map serves both branches: a cancel sends it through onEvent and an add sends it
            // through onPraise.
            val analyticsDataMap = HashMap<String, String?>()
            analyticsDataMap["id"] = mediaBean.id
            analyticsDataMap["title"] = mediaBean.title
            analyticsDataMap["url"] = mediaBean.url
            analyticsDataMap["channel_name"] = mediaBean.channelName
            analyticsDataMap["content_type"] = "${mediaBean.contentType}"
            if (isPraise == 1) {
                // The bottom bar count does not change here; handleDelPraise or handleAddPraise
                // updates it once the server answers.
                presenter.mediaDelPraise(addPraiseParams)
                StatisticsDispatcher.getInstance().onEvent(analyticsDataMap)
            } else {
                presenter.mediaAddPraise(addPraiseParams)
                lottieView!!.visibility = View.VISIBLE
                lottieView!!.playAnimation()
                EventBus.getDefault().post(AddIntegralEvent(mediaBean.id, 0, 2))
                if (this@MediaVideoDetailActivity.mediaBean != null) {
                    AnalyticsManager.getInstance().trackPraise(
                        mediaBean.id,
                        mediaBean.title,
                        mediaBean.url,
                        mediaBean.channelId,
                        mediaBean.channelName
                    )
                    StatisticsDispatcher.getInstance().onPraise(analyticsDataMap)
                }
            }
            // The flag is true for an add and false for a cancel.
            PageStatsHelper.trackPageWithFlag(isPraise != 1, this@MediaVideoDetailActivity.createPageInfo())
        }
    }

    /**
     * Checks run in order: no login opens the login screen, a missing phone or id opens phone
     * binding, and empty content shows a toast. Only after all three pass is a child or
     * first-level comment sent.
     */
    private fun sendComment(replyId: String?, content: String?, firstCommentId: String?) {
        if (UserManager.getInstance().isLoggedIn) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt))
                } else {
                    // Child comments carry the reply id and the first-level id; first-level
                    // comments carry only content and content id.
                    if (this.isReplyingToComment) {
                        val mAddChildCommentParams = MAddChildCommentParams().apply {
                            setContent(content)
                            setContentId(mediaBean!!.id)
                            setReplyId(replyId)
                            setFirstCommentId(firstCommentId)
                        }
                        commentPresenter!!.addChildComment(mAddChildCommentParams)
                    } else {
                        val mAddFirstCommentParams = MAddFirstCommentParams().apply {
                            setContent(content)
                            setContentId(mediaBean!!.id)
                        }
                        commentPresenter!!.addFirstComment(mAddFirstCommentParams)
                    }
                    // The stats below run right after the request is handed to the presenter and
                    // before any answer, so they count attempts, including ones that fail later.
                    PageStatsHelper.trackPageView(createPageInfo())
                    val mediaBean = this.mediaBean
                    if (mediaBean != null) {
                        AnalyticsManager.getInstance().trackCommentPost(
                            mediaBean.id,
                            mediaBean.channelId,
                            mediaBean.channelName,
                            mediaBean.title,
                            mediaBean.url
                        )
                        AnalyticsReporter.getInstance().reportComment(mediaBean.url, content)
                        val analyticsDataMap = HashMap<String, String?>()
                        analyticsDataMap["id"] = mediaBean.id
                        analyticsDataMap["title"] = mediaBean.title
                        analyticsDataMap["url"] = mediaBean.url
                        analyticsDataMap["channel_name"] = mediaBean.channelName
                        analyticsDataMap["comment_content"] = content
                        analyticsDataMap["content_type"] = "${mediaBean.contentType}"
                        StatisticsDispatcher.getInstance().onCommentPost(analyticsDataMap)
                    }
                }
            } else {
                // Users without phone binding are sent to the bind-phone route, and the comment
                // text is dropped.
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            RouteNavigator.openLogin(activity)
        }
    }

    /**
     * Looks up every view from the root and attaches the click listeners; initData2 calls it first
     * because the rest of the setup dereferences these fields.
     */
    private fun bindViews(view: View) {
        leftButton = view.findViewById(R.id.left_btn)
        scrollView = view.findViewById(R.id.scrollView)
        relatedRecyclerView = view.findViewById(R.id.recyclerview_about)
        emptyLayout = view.findViewById(R.id.empty_view)
        relatedContainer = view.findViewById(R.id.rl_related_content)
        specialContainer = view.findViewById(R.id.rl_special_content)
        specialRecyclerView = view.findViewById(R.id.recyclerview_special)
        videoPlayer = view.findViewById(R.id.video_view)
        titleView = view.findViewById(R.id.tv_title)
        descView = view.findViewById(R.id.tv_desc)
        authorView = view.findViewById(R.id.tv_author)
        lottieView = view.findViewById(R.id.lottie_view)
        subscribeLogoView = view.findViewById(R.id.iv_subscribe_logo)
        subscribeNameView = view.findViewById(R.id.tv_subscribe_name)
        subscribeSignView = view.findViewById(R.id.tv_subscribe_sign)
        followButton = view.findViewById(R.id.follow_btn)
        subscribeInfoLayout = view.findViewById(R.id.ll_subscribe_info)
        vipIconView = view.findViewById(R.id.iv_v)
        bottomBar = view.findViewById(R.id.bb_bottom)
        noCommentView = view.findViewById(R.id.tv_no_comment)
        commentRecyclerView = view.findViewById(R.id.recyclerview_comment)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        commentContainer = view.findViewById(R.id.ll_comment_container)
        rewardLayout = view.findViewById(R.id.rl_reward)
        rewardView = view.findViewById(R.id.tv_reward)
        appreciatesContainer = view.findViewById(R.id.base_appreciates_layout)
        appreciatesLayout = view.findViewById(R.id.appreciates_layout)
        appreciatesTextView = view.findViewById(R.id.appreciates_tv)
        shareIconView = view.findViewById(R.id.iv_audio_detail_share)

        // The same ids are looked up again, so these return the same view objects as above.
        leftButtonView = view.findViewById(R.id.left_btn)
        followButtonView = view.findViewById(R.id.follow_btn)
        subscribeLogoClickView = view.findViewById(R.id.iv_subscribe_logo)
        rewardButtonView = view.findViewById(R.id.tv_reward)
        shareButtonView = view.findViewById(R.id.iv_audio_detail_share)

        leftButtonView!!.setOnClickListener(View.OnClickListener { v ->
            this@MediaVideoDetailActivity.onLeftButtonClick(v)
        })
        followButtonView!!.setOnClickListener(View.OnClickListener { v ->
            this@MediaVideoDetailActivity.onFollowButtonClick(v)
        })
        subscribeLogoClickView!!.setOnClickListener(View.OnClickListener { v ->
            this@MediaVideoDetailActivity.onSubscribeLogoClick(v)
        })
        rewardButtonView!!.setOnClickListener(View.OnClickListener { v ->
            this@MediaVideoDetailActivity.onRewardButtonClick(v)
        })
        shareButtonView!!.setOnClickListener(View.OnClickListener { v ->
            this@MediaVideoDetailActivity.onShareButtonClick(v)
        })
    }

    /**
     * Walks every item without stopping at the first match and sets the praise flag and count the
     * server returned. Every item must be an MNewsCommentResponse or the cast throws.
     */
    private fun updatePraiseState(commentId: String?, praiseNum: Int, isPraise: Int) {
        for (i in 0 until commentAdapter!!.items.size) {
            val adapter = commentAdapter!!
            val mNewsCommentResponse = adapter.items[i] as MNewsCommentResponse
            if (TextUtils.equals(mNewsCommentResponse.id, commentId)) {
                mNewsCommentResponse.isPraise = isPraise
                mNewsCommentResponse.praiseNum = praiseNum
                // toAdapterPosition turns the inner index i into the position inside the wrapping
                // LRecyclerViewAdapter before the wrapper is notified; the extra argument is
                // passed as the change payload.
                commentLoadAdapter!!.notifyItemChanged(
                    commentLoadAdapter!!.toAdapterPosition(
                        false,
                        i
                    ), 2
                )
            }
        }
    }

    /**
     * Shows the comment text in a CommentInputDialog; the lambda it receives opens the delete
     * confirmation for this comment.
     */
    private fun showMoreDialog(mNewsCommentResponse: MNewsCommentResponse) {
        CommentInputDialog(
            mNewsCommentResponse.content
        ) { this@MediaVideoDetailActivity.showDeleteCommentDialog(mNewsCommentResponse) }.show(
            getSupportFragmentManager()
        )
    }

    /**
     * Requests page pageNum of size pageSize for the current bean; the answer arrives in
     * handleMComments or handleRequestError.
     */
    private fun loadComments() {
        val mediaBean = this.mediaBean
        // With no bean or a shielded item, no request is sent, so both indicators are stopped
        // here; without this, a pull or load-more spinner would keep running.
        if (mediaBean == null || mediaBean.isShield != 0) {
            noCommentView!!.visibility = View.VISIBLE
            refreshLayout!!.finishLoadMore()
            refreshLayout!!.finishRefresh()
            return
        }
        val mQueryCommentsParams = MQueryCommentsParams().apply {
            setId(mediaBean.id)
            setPageNum(this@MediaVideoDetailActivity.pageNum)
            setPageSize(this@MediaVideoDetailActivity.pageSize)
        }
        commentPresenter!!.queryComments(mQueryCommentsParams)
    }

    /**
     * Requires mediaBean and throws NullPointerException without one, so the route must supply the
     * bean; the answer replaces it in handleContentDetail.
     */
    private fun loadContentDetail() {
        val mediaContentDetailParams = MediaContentDetailParams().apply {
            setContentId(mediaBean!!.id)
            setCId(this@MediaVideoDetailActivity.cId)
        }
        presenter.requestContentDetail(mediaContentDetailParams)
    }

    /**
     * The class name serves as the play tag, so the lifecycle methods can tell whether the video
     * manager is playing this screen's clip; every instance of this activity shares the tag.
     */
    fun getActivityTag(): String {
        return javaClass.name
    }

    /**
     * Shows and fills the related list, or hides it when the list is null or empty, then re-checks
     * comment visibility after 100 ms.
     */
    fun showRelatedContent(list: List<NewsItemBean>?) {
        if (list != null && list.isNotEmpty()) {
            relatedContainer!!.visibility = View.VISIBLE
            relatedRecyclerView!!.visibility = View.VISIBLE
            relatedContentAdapter!!.setItems(true, list)
        } else {
            relatedContainer!!.visibility = View.GONE
            relatedRecyclerView!!.visibility = View.GONE
        }
        commentContainer!!.postDelayed({ this@MediaVideoDetailActivity.updateCommentVisibilityDelayed() }, 100)
    }

    /**
     * A non-empty list re-attaches the adapter, divider and layout manager before the items are
     * set; setItems runs in both branches, including with a null or empty list.
     */
    fun showSpecialContent(list: List<NewsItemBean>?) {
        if (list != null && list.isNotEmpty()) {
            specialContainer!!.visibility = View.VISIBLE
            specialRecyclerView!!.setAdapter(specialAdapter)
            specialRecyclerView!!.addItemDecoration(listDividerDecoration!!)
            specialRecyclerView!!.setNoMore(true)
            specialRecyclerView!!.setPullRefreshEnabled(false)
            specialRecyclerView!!.setLayoutManager(LinearLayoutManager(this))
        } else {
            specialContainer!!.visibility = View.GONE
        }
        specialContentAdapter!!.setItems(true, list)
    }

    /**
     * Layout the base class inflates into rootView.
     */
    override fun getLayoutId2(): Int {
        return R.layout.activity_media_video_detail
    }

    /**
     * Status bar color, given as a hex string.
     */
    override fun getStatusBarColor(): String {
        return "#000000"
    }

    /**
     * Runs at first setup and again from onNewIntent. The order matters: views are bound first
     * because everything uses them, then the extras are injected, then paging and reporting state
     * are reset and old dividers cleared before the adapters are rebuilt and the detail is
     * requested.
     */
    override fun initData2() {
        bindViews(rootView)
        ARouter.getInstance().inject(this)
        pageNum = 1
        isPlayStartReported = false
        clearItemDecorations(relatedRecyclerView!!)
        clearItemDecorations(specialRecyclerView!!)
        clearItemDecorations(commentRecyclerView!!)

        // For example, a route bean with a play URL sets up the player now and never shows the
        // loading layout, while a bean without one shows loading until handleContentDetail sets up
        // the player. A null bean also gives false, and loadContentDetail then needs a bean.
        this.hasPlayUrl = mediaBean != null && !TextUtils.isEmpty(
            mediaBean!!.playUrl
        )
        if (this.hasPlayUrl) {
            initVideoPlayer()
        } else {
            emptyLayout!!.setErrorType(EmptyLayout.NETWORK_LOADING)
        }

        initRelatedAdapters()
        loadContentDetail()
        videoPlayer!!.setPlayBtnSupportPos(Arrays.asList(1, 2))

        emptyLayout!!.setOnLayoutClickListener { v ->
            this@MediaVideoDetailActivity.onLayoutRetry(v)
        }

        // Bottom bar actions are routed into this activity's praise, comment, share and collect
        // handling.
        bottomBar!!.setBottomClickListener(object : BottomBar.BottomClickListener {
            override fun onPraiseClick(isPraise: Int) {
                this@MediaVideoDetailActivity.togglePraise(isPraise)
            }

            override fun onCommentClick() {
                // Ignored until a bean exists, because the comment screen is opened with that
                // bean.
                this@MediaVideoDetailActivity.mediaBean ?: return
                this@MediaVideoDetailActivity.gotoCommentDetail()
            }

            override fun onSendComment(commentContent: String?) {
                // A bottom bar send is always a first-level comment, so the reply flag is cleared
                // and both ids are empty.
                isReplyingToComment = false
                sendComment("", commentContent, "")
            }

            override fun onShareClick() {
                val mediaVideoDetailActivity = this@MediaVideoDetailActivity
                if (mediaVideoDetailActivity.mediaBean != null) {
                    mediaVideoDetailActivity.handleShare()
                }
            }

            // isCollect == 0 means not collected, so the tap adds a collect. Throws if no bean is loaded.
            override fun onCollectClick(isCollect: Int) {
                val mediaAddCollectParams = MediaAddCollectParams().apply {
                    setUserId(UserManager.getInstance().userId)
                    setContentId(mediaBean!!.id)
                    setMediaId(mediaBean!!.mediaId)
                }
                if (isCollect == 0) {
                    PageStatsHelper.trackEmpty(this@MediaVideoDetailActivity.createPageInfo())
                    presenter.mediaAddCollect(mediaAddCollectParams)
                } else {
                    presenter.mediaDelCollect(mediaAddCollectParams)
                }
                // The first argument is true for an add and false for a removal; the bar state
                // itself changes in handleAddCollect or handleDelCollect.
                if (this@MediaVideoDetailActivity.mediaBean != null) {
                    AnalyticsManager.getInstance().trackFavorite(
                        isCollect == 0,
                        mediaBean!!.id,
                        mediaBean!!.title,
                        mediaBean!!.url,
                        mediaBean!!.channelId,
                        mediaBean!!.channelName
                    )
                }
            }

            override fun onExtraClick() {
            }
        })

        // Pull and load-more on the outer layout call back into onRefresh and onLoadMore of this
        // class.
        refreshLayout!!.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Confirm deletes the comment by id and level through CommentPresenter; cancel and input do
     * nothing.
     */
    private inner class DeleteCommentCallback(private val mNewsCommentResponse: MNewsCommentResponse) :
        AlertDialogBuilder.AlertDialogListener {

        override fun onConfirm() {
            commentPresenter!!.deleteComment(
                mNewsCommentResponse.id, mNewsCommentResponse.level
            )
        }

        override fun onCancel() {}
        override fun onInput(text: String?) {}
    }

    fun showDeleteCommentDialog(mNewsCommentResponse: MNewsCommentResponse) {
        // Padding values of 15 dp and 25 dp are converted to pixels by SizeUtils before they are
        // applied.
        AlertDialogBuilder.AlertDialogBuilderImpl(this).setMessage(R.string.delete_comment_tips)
            .setMessageColor(R.color.black)
            .setMessagePadding(
                SizeUtils.dp2px(15.0f),
                SizeUtils.dp2px(25.0f),
                SizeUtils.dp2px(15.0f),
                SizeUtils.dp2px(25.0f)
            ).setCancelColor(R.color.color_ios_blue)
            .setConfirmColor(R.color.color_ios_blue).setCancelText(R.string.cancel_delete_comment)
            .setConfirmText(R.string.string_delete).setListener(
                DeleteCommentCallback(mNewsCommentResponse)
            ).build().display()
    }

    /**
     * Ignores events for other media. While this screen is on top the event is also ignored, since
     * follow taps here are reflected by handleFollowMedia and handleDelMedia. Otherwise the bean
     * takes the event's flag and the button reads the local follow table.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(eventFollow: MediaFollowEvent) {
        val mediaBean = this.mediaBean
        if (mediaBean == null || !TextUtils.equals(
                mediaBean.mediaId,
                eventFollow.getMediaId()
            )
        ) return
        if (!isTopActivity) {
            mediaBean.isSubScribe = eventFollow.getIsSubscribe()
            val mediaFollowDao = AppDataBase.getInstance(context).getMediaFollowDao()
            followButton!!.setFollowed(mediaFollowDao.findById(eventFollow.getMediaId()) != null)
        }
    }

    /**
     * Hides the comment block only when commenting is off and the item is shielded; for example,
     * isComment 0 with isShield 0 stays visible.
     */
    fun updateCommentVisibility() {
        if (commentContainer != null && mediaBean != null) {
            val mediaBean = this.mediaBean
            val visibility =
                if ((mediaBean!!.isComment == 0) && mediaBean.isShield == 1) View.GONE else View.VISIBLE
            commentContainer!!.visibility = visibility
        }
    }

    /**
     * Behaves like a pull refresh: the page is reset to 1 and the comments are reloaded.
     */
    fun refreshComments() {
        onRefresh(refreshLayout!!)
    }

    /**
     * Uses the same rule as updateCommentVisibility; showRelatedContent posts this one 100 ms
     * after filling the related list.
     */
    fun updateCommentVisibilityDelayed() {
        if (commentContainer != null && mediaBean != null) {
            val mediaBean = this.mediaBean
            val visibility =
                if ((mediaBean!!.isComment == 0) && mediaBean.isShield == 1) View.GONE else View.VISIBLE
            commentContainer!!.visibility = visibility
        }
    }

    /**
     * The dialog view is not used; the arguments are reordered into sendComment's order.
     */
    fun onCommentSubmit(replyId: String?, firstCommentId: String?, dialog: View, content: String?) {
        sendComment(replyId, content, firstCommentId)
    }

    /**
     * Updates the bean's count and flag, redraws the bottom bar, then posts the new count, state
     * and id as a StateEvent on the default EventBus.
     */
    fun updatePraiseCount(add: Boolean, isPraise: Int) {
        mediaBean!!.addPraise(add)
        mediaBean!!.setIsPraise(isPraise)
        bottomBar!!.setPraiseState(mediaBean!!.getPraiseCount(), isPraise, mediaBean!!.getOpenPraise())
        val stateEvent = StateEvent()
        stateEvent.setPraiseCount(mediaBean!!.getPraiseCount())
        stateEvent.setId(mediaBean!!.getId())
        stateEvent.setPraiseState(isPraise)
        EventBus.getDefault().post(stateEvent)
    }

    /**
     * Called after a reply succeeds: the total goes up by one and the parent row with id commentId
     * gets the new reply at the top of its preview list.
     */
    override fun addMChildCommentSuccess(
        successMsg: String?,
        commentId: String?,
        mNewsCommentResponse: MNewsCommentResponse
    ) {
        ToastUtils2.show(successMsg)
        commentTotal++
        bottomBar!!.setCommentNum(commentTotal)
        // childNum is the full reply count while list holds only the preview. For example,
        // childNum 2 with list [a, b] becomes [new, a] and 3; childNum 1 with [a] becomes [new, a]
        // and 2.
        for (i in 0 until commentAdapter!!.items.size) {
            val mNewsCommentResponse2 = commentAdapter!!.items[i] as MNewsCommentResponse
            if (TextUtils.equals(mNewsCommentResponse2.id, commentId)) {
                val list = mNewsCommentResponse2.list
                var childNum = mNewsCommentResponse2.childNum
                // the parent item previews at most two replies
                if (childNum >= 2) {
                    list.removeAt(1)
                }
                childNum++
                list.add(0, mNewsCommentResponse)
                mNewsCommentResponse2.setList(list)
                mNewsCommentResponse2.setChildNum(childNum)
                commentAdapter!!.notifyItemChanged(i)
            }
        }
    }

    /**
     * Failures of comment requests are only shown as a toast.
     */
    override fun addMCommentFailure(errorId: Int, failureMsg: String?) {
        ToastUtils2.show(failureMsg)
    }

    /**
     * The new first-level comment goes to the top unless the item is shielded. If the list was
     * empty, the no-comment text is swapped for the list first, and the keyboard is hidden at the
     * end.
     */
    override fun addMCommentSuccess(successMsg: String?, mNewsCommentResponse: MNewsCommentResponse) {
        ToastUtils2.show(successMsg)
        if (mediaBean!!.isShield == 1) return
        if (commentAdapter!!.items.isEmpty()) {
            commentRecyclerView!!.visibility = View.VISIBLE
            noCommentView!!.visibility = View.GONE
        }
        commentAdapter!!.addItem(0, mNewsCommentResponse)
        commentAdapter!!.notifyDataSetChanged()
        toggleSoftInput(false)
    }

    /**
     * The server's praise count is written into the matching row along with flag 1.
     */
    override fun praiseSuccess(praiseNum: Int, code: Int, commentId: String?) {
        updatePraiseState(commentId, praiseNum, 1)
    }

    /**
     * Same as praiseSuccess but sets flag 0.
     */
    override fun delPraiseSuccess(praiseNum: Int, code: Int, commentId: String?) {
        updatePraiseState(commentId, praiseNum, 0)
    }

    override fun addMCommentSuccess(successMsg: String?) {
        ToastUtils2.show(successMsg)
    }

    /**
     * Formats with one decimal place in the default locale, so 3.14 gives "3.1" and some locales
     * use a comma instead of a dot.
     */
    fun format(double: Double): String {
        return String.format("%.1f", double)
    }

    /**
     * The bar and the toast are updated before the bean check; the collection and integral events
     * are posted only when a bean exists.
     */
    override fun handleAddCollect(newsCollectBean: NewsCollectBean?) {
        bottomBar!!.setIsCollect(1)
        ToastUtils2.show(getString(R.string.coll_success))
        if (mediaBean == null) return
        EventBus.getDefault().post(AddCollectionEvent(mediaBean!!.getId()))
        EventBus.getDefault().post(AddIntegralEvent(mediaBean!!.getId(), 0, 16))
    }

    override fun handleAddPraise(newsPraiseBean: NewsPraiseBean?) {
        updatePraiseCount(true, 1)
    }

    override fun handleArticlesTxtInfo(getArticlesTxtInfoResponse: GetArticlesTxtInfoResponse?) {
    }

    /**
     * The central fill step. It requires a non-null bean, since the parameter is dereferenced with
     * !!, and inside this method mediaBean means the parameter. After the !! in the AddCountEvent,
     * the later plain uses are known to be non-null.
     */
    override fun handleContentDetail(mediaBean: MediaBean?) {
        emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
        this.mediaBean = mediaBean
        // Reads the container's visibility before the delayed re-check below runs, so load-more
        // follows the visibility that was in effect before this response.
        refreshLayout!!.setEnableLoadMore(commentContainer!!.visibility == View.VISIBLE)
        PageStatsHelper.trackPageIfNeeded(createPageInfo())
        // Registers the id as pending with IntegralReporter; onDestroy removes it again.
        IntegralReporter.addPendingId(this.mediaBean!!.getId())
        EventBus.getDefault().post(
            AddCountEvent(
                mediaBean!!.getId(),
                mediaBean.getContentType(), 0
            )
        )
        if (AppFeatureConfig.shouldAddIntegral()) {
            EventBus.getDefault().post(
                AddIntegralEvent(
                    mediaBean.getId(),
                    mediaBean.getContentType(), 0
                )
            )
        }
        // The server count replaces any local total, including changes made before a reload.
        commentTotal = mediaBean.getCommentCount()
        vipIconView!!.visibility =
            if (mediaBean.getIsVipAuthentication() == 1) View.VISIBLE else View.GONE
        // When UserManager.containsMedia is true for this media id, the follow button is hidden;
        // otherwise it shows only for fromSameSite items and takes its state from isSubScribe.
        if (!UserManager.getInstance().containsMedia(mediaBean.getMediaId())) {
            followButton!!.visibility =
                if (mediaBean.fromSameSite()) View.VISIBLE else View.GONE
            followButton!!.setFollowed(mediaBean.getIsSubScribe() == 1)
        } else {
            followButton!!.visibility = View.GONE
        }
        bottomBar!!.visibility = View.VISIBLE
        bottomBar!!.setIsCollect(mediaBean.getIsCollect())
        bottomBar!!.setPraiseState(
            mediaBean.getPraiseCount(),
            mediaBean.getIsPraise(),
            mediaBean.getOpenPraise()
        )
        bottomBar!!.setCommentState(
            commentTotal, false, mediaBean.getIsShield(),
            mediaBean.getIsComment()
        )
        subscribeInfoLayout!!.visibility = View.VISIBLE
        ImageLoader.loadImage(
            3,
            context,
            subscribeLogoView,
            mediaBean.getMediaHeadImg(),
            R.drawable.ic_circle_replace,
            R.drawable.ic_circle_replace
        )
        subscribeNameView!!.text = mediaBean.getSourceName()
        subscribeSignView!!.text = mediaBean.getPublishTime()
        titleView!!.text = mediaBean.getLongTitle()
        descView!!.text = mediaBean.getDescription()
        // A bean without a play URL at launch gets its player set up here, using the detail's play
        // URL.
        if (!this.hasPlayUrl) {
            initVideoPlayer()
        }
        // Both paths re-check comment visibility 100 ms later: showRelatedContent posts the check
        // itself, and the else branch posts it directly.
        if (mediaBean.getRelatedContentList() != null && !mediaBean.getRelatedContentList().isEmpty()) {
            showRelatedContent(mediaBean.getRelatedContentList())
        } else {
            relatedContainer!!.visibility = View.GONE
            relatedRecyclerView!!.visibility = View.GONE
            commentContainer!!.postDelayed(
                { this@MediaVideoDetailActivity.updateCommentVisibility() },
                100
            )
        }
        showSpecialContent(mediaBean.getRelatedTopicList())
        // Loads the comment page held in pageNum, which is 1 after initData2 or a retry.
        loadComments()
        // The reward area shows only when the item allows rewards and the theme's pay ability is
        // not 0.
        rewardLayout!!.visibility =
            if (mediaBean.getIsReward() == 0 || AppThemeInstance.getInstance()
                    .getPayAbility() == 0
            ) View.GONE else View.VISIBLE
        // Hands NewsPropertiesLoader a minimal NewsItemBean that holds only the id and content
        // type.
        NewsPropertiesLoader.load(
            NewsItemBean(
                mediaBean.getId(),
                mediaBean.getContentType()
            )
        )
    }

    /**
     * Requires a bean for the cancel event and throws without one.
     */
    override fun handleDelCollect(newsCollectBean: NewsCollectBean?) {
        bottomBar!!.setIsCollect(0)
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(mediaBean!!.getId()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(commentDeleteEvent: CommentDeleteEvent?) {
        // Null events, empty ids and an empty list end here with no change.
        if (commentDeleteEvent == null) return
        val commentId: String? = commentDeleteEvent.getCommentId()
        if (TextUtils.isEmpty(commentId)) return
        if (commentAdapter!!.items == null || commentAdapter!!.items.isEmpty()) return
        // a first-level comment is removed locally, anything else reloads the list
        if (commentDeleteEvent.getType() == 1) {
            var position = -1
            var i = 0
            var childNum = 0
            while (i < commentAdapter!!.items.size) {
                val adapter = commentAdapter!!
                val mNewsCommentResponse = adapter.getItem(i) as MNewsCommentResponse
                if (TextUtils.equals(mNewsCommentResponse.id, commentId)) {
                    position = i
                    childNum = mNewsCommentResponse.getChildNum()
                    break
                }
                i++
            }
            if (position >= 0) {
                commentAdapter!!.removeItem(position)
                if (commentAdapter!!.items.isEmpty()) {
                    noCommentView!!.visibility = View.VISIBLE
                    commentRecyclerView!!.visibility = View.GONE
                }
                // The deleted comment's replies go with it. For example, a total of 10 and a
                // deleted comment with childNum 3 gives 10 - 1 - 3 = 6.
                commentTotal = (commentTotal - 1) - childNum
                bottomBar!!.setCommentNum(commentTotal)
            }
        } else {
            // Other deletions reload the first page after 500 ms through refreshComments.
            refreshLayout!!.postDelayed({ this@MediaVideoDetailActivity.refreshComments() }, 500)
        }
    }

    /**
     * Runs after the server confirms an unfollow and sets the bean flag and the button to match.
     */
    override fun handleDelMedia(delMediaResponse: CommonResponse?) {
        mediaBean!!.setIsSubScribe(0)
        followButton!!.setFollowed(false)
    }

    override fun handleDelPraise(newsPraiseBean: NewsPraiseBean?) {
        updatePraiseCount(false, 0)
    }

    /**
     * errorType is the class name of the failing request logic, compared case-insensitively. Error
     * types not listed here are ignored silently.
     */
    override fun handleError(
        isNetworkError: Boolean,
        errorType: String,
        errorCode: Int,
        errorMsg: String?
    ) {
        if (errorType.equals(
                RequestMediaContentDetailLogic::class.java.name,
                ignoreCase = true
            )
        ) {
            // A detail failure shows the error layout only when no player is on screen yet; with a
            // route play URL the player stays in place.
            if (!this.hasPlayUrl) {
                emptyLayout!!.setErrorType(EmptyLayout.NETWORK_ERROR)
            }
            return
        }
        if (AddCollectLogic::class.java.name.equals(errorType, ignoreCase = true)) {
            ToastUtils2.show(errorMsg)
        } else if (CancelCollectLogic::class.java.name.equals(errorType, ignoreCase = true)) {
            ToastUtils2.show(errorMsg)
        } else if (AddCommentLogic::class.java.name.equals(errorType, ignoreCase = true)) {
            ToastUtils2.show(errorMsg)
        } else if (errorType.equals(
                NewsAddPraiseLogic::class.java.name, ignoreCase = true
            )
        ) {
            ToastUtils2.show(errorMsg)
        } else if (errorType.equals(
                NewsCancelPraiseLogic::class.java.name, ignoreCase = true
            )
        ) {
            ToastUtils2.show(errorMsg)
        }
    }

    override fun handleErrorMsg(errorId: Int, msg: String?) {
        ToastUtils2.show(msg)
    }

    /**
     * Runs after the server confirms a follow and sets the bean flag and the button to match.
     */
    override fun handleFollowMedia(commonResponse: CommonResponse?) {
        mediaBean!!.setIsSubScribe(1)
        followButton!!.setFollowed(true)
    }

    override fun handleMChildComments(
        mNewsCommentListResponse: MNewsCommentListResponse?,
        parentCommentId: String?
    ) {
    }

    /**
     * Fills the comment list from one page of results and advances pageNum after every response,
     * including an empty one.
     */
    override fun handleMComments(mNewsCommentListResponse: MNewsCommentListResponse) {
        if (mediaBean != null) {
            commentAdapter!!.setPopMode(mediaBean!!.isComment)
        }
        refreshLayout!!.finishLoadMore()
        // For example, with pages 3 the response for page 3 gives 3 >= 3, so load-more is switched
        // off and pageNum becomes 4.
        if (pageNum >= mNewsCommentListResponse.pages) {
            refreshLayout!!.finishLoadMoreWithNoMoreData()
            refreshLayout!!.setEnableLoadMore(false)
        }
        if (mNewsCommentListResponse.list != null && mNewsCommentListResponse.list.size > 0) {
            commentRecyclerView!!.visibility = View.VISIBLE
            noCommentView!!.visibility = View.GONE
            // The first argument is true for page 1 so that page replaces the list, while later
            // pages are appended.
            commentAdapter!!.setItems(pageNum == 1, mNewsCommentListResponse.list)
            if (pageNum == 1) {
                refreshLayout!!.finishRefresh()
            }
        } else {
            if (pageNum == 1) {
                refreshLayout!!.finishRefresh()
            }
            // An empty later page keeps the rows already loaded on screen.
            if (commentAdapter!!.itemCount > 0) {
                noCommentView!!.visibility = View.GONE
                commentRecyclerView!!.visibility = View.VISIBLE
            } else {
                commentRecyclerView!!.visibility = View.GONE
                noCommentView!!.visibility = View.VISIBLE
            }
        }
        pageNum++
    }

    override fun handleRelatedContent(newsContentResult: NewsContentResult?) {
        // Requires a non-null result and throws NullPointerException otherwise.
        showRelatedContent(newsContentResult!!.getList())
    }

    /**
     * Stops both indicators and keeps any rows on screen. pageNum is not increased, so the next
     * load-more asks for the same page again.
     */
    override fun handleRequestError(errorMsg: String?, channelId: Int) {
        refreshLayout!!.finishRefresh()
        refreshLayout!!.finishLoadMore()
        ToastUtils2.show(errorMsg)
        if (commentAdapter!!.itemCount > 0) {
            noCommentView!!.visibility = View.GONE
            commentRecyclerView!!.visibility = View.VISIBLE
        } else {
            commentRecyclerView!!.visibility = View.GONE
            noCommentView!!.visibility = View.VISIBLE
        }
    }

    fun handleShare() {
        // ShareInfo is built from the current bean, and the false flag is passed through to
        // ShareHelper as given.
        val shareInfo = ShareInfo.getShareInfo(mediaBean)
        ShareHelper.getInstance().showSimpleShareDialog(this, shareInfo, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // sync counts and replies changed on the comment detail page
        if (10001 == requestCode && 10002 == resultCode && intent != null) {
            val bundleExtra =
                intent.getParcelableExtra<CommentActionBean>("comment_article") ?: return
            // The returned total replaces the local count in both the bean and the bar.
            commentTotal = bundleExtra.getCommentTotal()
            mediaBean!!.setCommentCount(commentTotal)
            bottomBar!!.setCommentNum(commentTotal)
            // A result without a comment updates only the total.
            val mNewsCommentResponse = bundleExtra
                .getMNewsCommentResponse() ?: return
            val adapter = commentAdapter
            if (adapter != null && adapter.items.size > 0) {
                // Each row with the returned id takes its replies, reply count and praise state.
                for (i in 0 until adapter.items.size) {
                    val mNewsCommentResponse2 = adapter.items[i] as MNewsCommentResponse
                    if (TextUtils.equals(
                            mNewsCommentResponse2.id,
                            mNewsCommentResponse.id
                        )
                    ) {
                        mNewsCommentResponse2.setList(mNewsCommentResponse.list)
                        mNewsCommentResponse2.setChildNum(mNewsCommentResponse.childNum)
                        mNewsCommentResponse2.setIsPraise(mNewsCommentResponse.isPraise)
                        mNewsCommentResponse2.setPraiseNum(mNewsCommentResponse.praiseNum)
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // When VideoPlayerManager.backFromWindowFull returns true, the press is consumed and the
        // screen stays open.
        if (VideoPlayerManager.backFromWindowFull(this)) {
            return
        }
        VideoPlayerManager.releaseAllVideos()
        val createPageInfo = createPageInfo()
        // Page duration is reported from the base class's enterTime before super finishes the
        // activity.
        PageStatsHelper.trackPageDuration(createPageInfo, 1.0, enterTime)
        AnalyticsReporter.getInstance().reportPageDuration(createPageInfo.getPageKey(), this.enterTime)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending id added in handleContentDetail.
        if (mediaBean != null) {
            IntegralReporter.removePendingId(mediaBean!!.getId())
        }
        commentPresenter?.destroy()
        // Playback is released only when the manager's tag matches this class, so a clip started
        // elsewhere keeps running.
        if (VideoPlayerManager.instance().playTag.equals(getActivityTag())) {
            VideoPlayerManager.releaseAllVideos()
        }
    }

    /**
     * Loads the page held in pageNum; handleMComments already advanced it after the previous page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadComments()
    }

    /**
     * Re-runs setup on the new intent's extras, stored first so that the injection reads them.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData2()
    }

    override fun onPause() {
        super.onPause()
        val player = VideoPlayerManager.instance()
        // Records whether anything is playing, but pauses only when the playing clip carries this
        // screen's tag.
        wasPlayingOnPause = player.isPlaying()
        if (wasPlayingOnPause && player.getPlayTag().equals(getActivityTag())) {
            VideoPlayerManager.pauseVideo()
        }

        // Leave-page analytics need a bean; without one nothing is reported.
        mediaBean?.let { mediaBean ->
            val pageTracker = AnalyticsManager.getInstance()
            pageTracker.trackPageStay(false, mediaBean.id, mediaBean.title, mediaBean.url, mediaBean.channelId, mediaBean.channelName)
            val analyticsDataMap = HashMap<String, String?>()
            analyticsDataMap["id"] = mediaBean.id
            analyticsDataMap["title"] = mediaBean.title
            analyticsDataMap["url"] = mediaBean.url
            analyticsDataMap["channel_name"] = mediaBean.channelName
            analyticsDataMap["channel_id"] = mediaBean.channelId
            analyticsDataMap["content_type"] = "${mediaBean.contentType}"
            StatisticsDispatcher.getInstance().onPageLeave(analyticsDataMap)
            val analyticsItem = AnalyticsItem()
            analyticsItem.setId(mediaBean.id)
            analyticsItem.setTitle(mediaBean.title)
            analyticsItem.setUrl(mediaBean.url)
            analyticsItem.setPublishTime(mediaBean.publishTime)
            analyticsItem.setChannelId(mediaBean.channelId)
            analyticsItem.setCoverImage(mediaBean.coverImg_s)
            ContentTracker.getInstance().onPageEnd(analyticsItem)
        }

    }

    /**
     * A pull refresh resets paging to 1, and handleMComments then replaces the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        loadComments()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when playback was running at pause and the clip still carries this screen's
        // tag.
        if (wasPlayingOnPause && VideoPlayerManager.instance().getPlayTag().equals(getActivityTag())) {
            VideoPlayerManager.resumeVideo()
        }

        mediaBean?.let { mediaBean ->
            val pageTracker = AnalyticsManager.getInstance()
            pageTracker.trackPageStay(true, mediaBean.id, mediaBean.title, mediaBean.url, mediaBean.channelId, mediaBean.channelName)
            val contentTracker = ContentTracker.getInstance()
            // Sets the page name "NewsView" on the content tracker before the page start is
            // reported.
            contentTracker.setPageName("NewsView")
            val analyticsItem = AnalyticsItem()
            analyticsItem.setId(mediaBean.id)
            analyticsItem.setTitle(mediaBean.title)
            analyticsItem.setUrl(mediaBean.url)
            analyticsItem.setPublishTime(mediaBean.publishTime)
            analyticsItem.setChannelId(mediaBean.channelId)
            analyticsItem.setCoverImage(mediaBean.coverImg_s)
            ContentTracker.getInstance().onPageStart(analyticsItem)
            val analyticsDataMap = HashMap<String, String?>()
            analyticsDataMap["id"] = mediaBean.id
            analyticsDataMap["title"] = mediaBean.title
            analyticsDataMap["url"] = mediaBean.url
            analyticsDataMap["channel_name"] = mediaBean.channelName
            analyticsDataMap["channel_id"] = mediaBean.channelId
            analyticsDataMap["content_type"] = "${mediaBean.contentType}"
            StatisticsDispatcher.getInstance().onPageEnter(analyticsDataMap)
        }

    }

    override fun setPresenter(presenter: MediaContentDetailWrapper.Presenter) {
        // The cast throws ClassCastException if any other presenter type is passed.
        this.presenter = presenter as MediaContentDetailPresenter
    }

    /**
     * Requires mediaBean. It sets a 16:9 ratio for the player and its cover, tags the player with
     * getActivityTag so the lifecycle checks recognise it, loads the play URL lazily and wires the
     * fullscreen, completion, prepare and small-window handling.
     */
    fun initVideoPlayer() {
        ImageSizer.getInstance().setPlayerRatio(context, videoPlayer, 1, "16:9", 0.0f)
        ImageSizer.getInstance().setRatioByColumns(context, videoPlayer!!.getmCoverImage(), 1, "16:9", 0)
        videoPlayer!!.setThumbPlay(true)
        videoPlayer!!.setPlayTag(getActivityTag())
        videoPlayer!!.setShowSmall(true)
        videoPlayer!!.loadCoverImage(mediaBean!!.getCoverImg_s(), R.drawable.vc_default_image_2_1)
        videoPlayer!!.setContentId(mediaBean!!.getId())
        videoPlayer!!.setContentTitle(mediaBean!!.getTitle())
        videoPlayer!!.setActivityMatchUrl(mediaBean!!.getMoVideoPath())
        videoPlayer!!.setUpLazy(mediaBean!!.getPlayUrl(), true, null, null, null)
        videoPlayer!!.getBackButton().setVisibility(View.GONE)
        videoPlayer!!.getShareImg().setVisibility(View.GONE)
        videoPlayer!!.getFullscreenButton()
            .setOnClickListener(object : View.OnClickListener {
                // Fullscreen hides the share icon before the window fullscreen starts.
                override fun onClick(view: View) {
                    videoPlayer!!.getShareImg().setVisibility(View.GONE)
                    videoPlayer!!.startWindowFullscreen(context, false, true)
                }
            })
        videoPlayer!!.setAutoFullWithSize(true)
        videoPlayer!!.setShowPauseCover(true)
        videoPlayer!!.setReleaseWhenLossAudio(false)
        videoPlayer!!.setShowFullAnimation(false)
        videoPlayer!!.setIsTouchWiget(true)
        videoPlayer!!.setVideoAllCallBack(object : GSYSampleCallBack() {
            // At the end of the clip, fullscreen is left first and then all videos are released.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (videoPlayer!!.isIfCurrentIsFullscreen) {
                    videoPlayer!!.onBackFullscreen()
                }
                VideoPlayerManager.releaseAllVideos()
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                // report the first playback start only once
                if (!isPlayStartReported) {
                    // The flag is reset only in initData2, so replays on the same screen do not
                    // report again.
                    isPlayStartReported = true
                    IntegralReporter.addVideoIntegral(
                        this@MediaVideoDetailActivity,
                        mediaBean!!.getId(), url
                    )
                    IntegralReporter.trackVideoView(mediaBean!!.getId())
                }
            }
        })
        // With overlay permission, the inline player is released and a floating player continues
        // from the current position, after which this screen finishes. Without permission, the tap
        // does nothing here.
        videoPlayer!!.getmIvShowSmall().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PermissionHelper.checkFloatWindowPermission(videoPlayer!!.context)) {
                    VideoPlayerManager.releaseAllVideos()
                    val floatPlayerView = FloatPlayerView(AppContextHolder.getContext())
                    floatPlayerView.setPlayInfo(
                        mediaBean!!.getPlayUrl(), mediaBean!!
                            .getId(), mediaBean!!.getContentType(),
                        mediaBean!!.getTitle(),
                        videoPlayer!!.getGSYVideoManager().getCurrentPosition()
                    )
                    // The window is 224 x 126 dp. x = screen width - 224 dp puts its right edge at
                    // the screen edge, and y = screen height - 226 dp leaves 100 dp below it. For
                    // example, at 3 px per dp on a 1080 x 2340 screen this gives x = 408 and y =
                    // 1662.
                    FloatWindowManager.with(AppContextHolder.getContext())
                        .setView(floatPlayerView).setWidth(
                            DisplayUtils.dpToPx(224.0f)
                        ).setHeight(
                            DisplayUtils.dpToPx(
                                126.0f
                            )
                        )
                        .setX(
                            DisplayUtils.getScreenWidth(
                                AppContextHolder.getContext()
                            ) -
                                    DisplayUtils.dpToPx(
                                        224.0f
                                    )
                        )
                        .setY(
                            DisplayUtils.getScreenHeight(
                                AppContextHolder.getContext()
                            ) -
                                    DisplayUtils.dpToPx(
                                        226.0f
                                    )
                        )
                        .setMoveType(2)
                        .setDesktopShow(false)
                        .build()
                    FloatWindowManager.get().show()
                    finish()
                }
            }
        })
        // continue the clip that was playing in the floating window
        if (!TextUtils.isEmpty(CoreApplication.instance().getContentId()) && CoreApplication.instance()
                .getContentId().equals(mediaBean!!.getId())
        ) {
            // A match is found when CoreApplication's stored content id equals this bean's id. The
            // floating window is then closed, and playback starts from the position
            // CoreApplication saved.
            FloatWindowManager.destroy()
            videoPlayer!!.setSeekOnStart(CoreApplication.instance().getCurrentPosition())
            videoPlayer!!.startPlayLogic()
        }
    }

}
