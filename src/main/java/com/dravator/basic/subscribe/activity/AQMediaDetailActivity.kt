/*
 * Shows a media account's profile page: a header with avatar, name, rank, sign, description and
 * subscriber count, and a tab pager whose tabs come from the media's categories, its services or a
 * channel list. initData2 binds views, builds the pager around empty lists and reads the intent;
 * requestMediaInfo then asks the presenter, whose callbacks (handleMediaInfo,
 * handleOtherSiteMedia, handleChannelListByCode, handleError) fill the page. handleMediaInfo calls
 * loadTabs, which either adds tabs at once and calls refreshPages or requests a channel list whose
 * answer arrives in handleChannelListByCode. fragments and titles are shared lists filled in
 * pairs, so index i of titles labels fragment i. Follow state lives in the media's subscribe flag
 * and subscribeCount, changed by presenter callbacks and by MediaFollowEvent broadcasts over
 * EventBus.
 */
package com.dravator.basic.subscribe.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.ScaleTransitionPagerTitleView
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.core.widget.comment.ShrinkHtmlTextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoByCodeLogic
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoLogic
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.model.response.user.MediaServiceBean
import com.dravator.basic.dao.presenter.subscribe.GetMediaInfoPresenter
import com.dravator.basic.dao.wrapper.subscribe.GetMediaInfoWarpper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.fragment.MediaLiveListFragment
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment
import com.dravator.basic.subscribe.fragment.ServicePrivateLettersFragment
import com.dravator.luck.picture.lib.tools.ScreenUtils
import app.util.ToastUtils2
import app.util.ImageLoader
import app.login.UserManager
import app.config.AppConfig
import app.util2.ChannelFragmentFactory
import app.util2.MagicIndicatorBinder
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.util2.ShareHelper
import app.util2.StatusBarUtils
import subscribe.adapter.MediaPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.video.VideoPlayerManager
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * The route path lets ARouter open this screen; mediaId and sourceType are filled from the launch
 * extras by the matching injector class.
 */
@Route(path = "/subscribe/AQMediaDetailActivity")
open class AQMediaDetailActivity : BaseActivity<GetMediaInfoPresenter>(), GetMediaInfoWarpper.View {
    lateinit var toolbar: Toolbar

    lateinit var emptyContainer: LinearLayout
    lateinit var contentScrollView: NestedScrollView
    lateinit var emptyLayout: EmptyLayout
    lateinit var noServiceLayout: EmptyLayout
    lateinit var nonPublicContainer: FrameLayout
    lateinit var viewPagerContainer: RelativeLayout

    lateinit var avatarImage: ImageView
    lateinit var questionButton: TextView
    lateinit var nameText: TextView
    lateinit var vipImage: ImageView
    lateinit var postText: TextView
    lateinit var signText: TextView
    lateinit var introScrollView: NestedScrollView
    lateinit var descriptionText: ShrinkHtmlTextView
    lateinit var fansCountText: TextView
    lateinit var titleText: TextView
    lateinit var focusButton: TextView
    lateinit var lettersButton: TextView
    lateinit var shareIcon: ImageView

    lateinit var headBgImage: ImageView
    /**
     * Null until handleMediaInfo runs; the many media!! uses below assume the info response has
     * already arrived.
     */
    var media: MediaBean? = null
    /**
     * Filled instead of being unused only when isDoctorDetail is true, and then the info request
     * looks the media up by this code rather than by mediaId.
     */
    var mediaCode: String? = null
    /**
     * Price from the QUESTION service rule whose code is "questionPrice"; stays null when no such
     * rule exists and is passed as-is to the question screen.
     */
    var questionPrice: String? = null
    /**
     * Holds the "MESSAGE" extra; together with isMessageMode it makes refreshPages select the last
     * tab.
     */
    var message: String? = null
    /**
     * Read from the "media_position" extra, -1 when absent, and only echoed back in each
     * MediaFollowEvent.
     */
    var mediaPosition = 0
    /**
     * Displayed subscriber count: seeded from the media bean, then moved by one on each follow or
     * unfollow, with no lower bound.
     */
    var subscribeCount = 0
    var isDoctorDetail = false
    var isSubscribed = false
    var isMessageMode = false

    /**
     * Pager pages, cleared in handleMediaInfo and appended by the tab builders; each append is
     * paired with one entry in titles.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Copy of the media's services built in handleMediaInfo; loadTabs turns it into tabs when the
     * media has no category list enabled.
     */
    val serviceList: MutableList<MediaServiceBean> = ArrayList()

    lateinit var pagerAdapter: MediaPagerAdapter
    lateinit var navigator: CommonNavigator

    val titles: MutableList<String?> = ArrayList()

    /**
     * Injected from the "mediaId" extra, then possibly overwritten by handleIntent and finally
     * replaced by the bean's own id in handleMediaInfo.
     */
    @JvmField
    @Autowired
    var mediaId: String? = null

    /**
     * Injected from the "sourceType" extra, keeping 0 when the extra is absent.
     */
    @JvmField
    @Autowired
    var sourceType: Int = 0
    /**
     * Placeholder and error drawable for the header background image; set by initHeadBackground
     * before any image load.
     */
    var headBgRes = 0
    /**
     * Nullable and checked before use in handleMediaInfo, which paints the fade over the header
     * only when the view is found.
     */
    var maskView: View? = null
    var description: String? = null

    lateinit var appBarLayout: AppBarLayout
    lateinit var magicIndicator: MagicIndicator
    lateinit var viewPager: ViewPager
    lateinit var backIcon: android.view.View
    lateinit var blackBackIcon: android.view.View

    override fun getLayoutId2(): Int {
        return R.layout.activity_media_detail_aq
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Order matters: bindViews must run first because every lateinit view is assigned there, and
     * initPager must run before handleIntent because the request callbacks end in refreshPages,
     * which uses pagerAdapter and navigator.
     */
    override fun initData2() {
        bindViews(rootView)
        // The screen is full-screen, so the empty-state container is padded by the status bar
        // height to keep its content below the bar.
        emptyContainer.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        StatusBarUtils.offsetViewDownByStatusBar(this, toolbar)
        StatusBarUtils.setDarkStatusBarMode(this)

        initHeadBackground()
        initAppBarListener()
        initPager()
        handleIntent()

        // The follow button gets its own rounded background; the letters and question buttons
        // share the second drawable instance.
        var drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(this, R.color.theme_small_bg_color))
        drawable.setCornerRadius(SizeUtils.dp2px(14f).toFloat())
        focusButton.setBackground(drawable)
        drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(this, R.color.theme_small_bg_color))
        drawable.setCornerRadius(SizeUtils.dp2px(14f).toFloat())
        lettersButton.setBackground(drawable)
        questionButton.setBackground(drawable)
    }

    /**
     * Applies follow changes made elsewhere for this same mediaId; events for other ids are
     * ignored, and so is every event while isTopActivity is true, since handleAddSubscribe and
     * handleDelSubscribe apply their own change before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(mediaFollowEvent: MediaFollowEvent) {
        if (TextUtils.equals(mediaId, mediaFollowEvent.getMediaId()) && !isTopActivity) {
            // Status 1 means followed; any other value is treated as an unfollow, e.g. a count of
            // 5 becomes 4.
            if (mediaFollowEvent.getIsSubscribe() == 1) {
                media?.setIsSubScribe(1)
                updateFollowButton()
                subscribeCount++
                updateFansCount()
            } else {
                media?.setIsSubScribe(0)
                updateFollowButton()
                subscribeCount--
                updateFansCount()
            }
        }
    }

    /**
     * Success callback for addSubscribe: clears the unfollow flag so back navigation reports
     * nothing, updates label and count, then broadcasts the change.
     */
    override fun handleAddSubscribe(result: CommonResponse?) {
        isCancelSubscribeSuc = false
        // the next tap on the button unfollows
        media?.setIsSubScribe(1)
        ToastUtils2.show(getString(R.string.string_focus))
        // The label is read from the local follow table for mediaId, not from the media flag set
        // just above.
        updateFollowButton()
        subscribeCount++
        updateFansCount()
        // Also re-enables the follow button that onClick disabled while the request was pending.
        postFollowEvent(1)
    }

    /**
     * Answer to the channel list request made by loadTabs for media type 4 whose source is neither
     * empty nor "2".
     */
    override fun handleChannelListByCode(result: ChannelListResult?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyContainer.setVisibility(android.view.View.GONE)
        // Falls back to a single latest-content tab when the result is null, the list is null or
        // empty, or isShowSub is anything but 1.
        if (result == null || result.getList() == null || result.getList().isEmpty() || result.getIsShowSub() != 1) {
            addLatestChannelTab(result)
        } else {
            val channelBeanList = result.getList()
            for (i in channelBeanList.indices) {
                // Each channel's sub-channel style and isShowSub are set to 0 before the factory
                // builds its fragment.
                channelBeanList[i].setSubChannelShowStyle(0)
                channelBeanList[i].setIsShowSub(0)
                fragments.add(ChannelFragmentFactory.create(context, channelBeanList[i]))
                titles.add(channelBeanList[i].getName())
            }
        }
        // A substring test: a source such as "1,2" contains both digits and so gets the
        // related-articles tab after the channel tabs.
        if (media!!.getSource().contains("1") && media!!.getSource()
                .contains("2")
        ) {
            addRelatedArticlesTab()
        }
        // No tabs at all leaves the no-service state showing; otherwise the pager is refreshed
        // with the new lists.
        if (fragments.isEmpty()) {
            noServiceLayout.setErrorType(9)
        } else {
            noServiceLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            refreshPages()
        }
    }

    /**
     * Success callback for delSubscribe; setting isCancelSubscribeSuc makes onBackPressed return
     * CANCEL_SUBSCRIBE_SUC to the caller.
     */
    override fun handleDelSubscribe(response: CommonResponse?) {
        ToastUtils2.show(getString(R.string.cancle_focus))
        isCancelSubscribeSuc = true
        media?.setIsSubScribe(0)
        updateFollowButton()
        subscribeCount--
        updateFansCount()
        postFollowEvent(0)
    }

    /**
     * Dispatches on the name of the failing logic class: a failed info lookup, by id or by code,
     * replaces the page with the closed-media state, a failed follow or unfollow re-enables the
     * button and shows msg, and any other failure is ignored.
     */
    override fun handleError(showToast: Boolean, className: String, code: Int, msg: String?) {
        if (className.equals(
                GetMediaInfoLogic::class.java.name,
                ignoreCase = true
            ) || className.equals(GetMediaInfoByCodeLogic::class.java.name)
        ) {
            emptyLayout.showError(9, getString(R.string.string_media_closed))
            StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.login_register_bg))
            StatusBarUtils.setDarkStatusBarMode(activity)
            emptyContainer.setVisibility(android.view.View.VISIBLE)
        } else if (className.equals(FollowMediaLogic::class.java.name) || className.equals(
                DelFollowMediaLogic::class.java.name
            )
        ) {
            focusButton.setEnabled(true)
            ToastUtils2.show(msg)
        }
    }

    /**
     * Fills the header from the bean, collects services, decides which action buttons show and
     * starts tab building through loadTabs.
     */
    override fun handleMediaInfo(media: MediaBean) {
        this.media = media
        // The bean gets the id the screen was opened with, then the screen adopts the bean's own
        // id, which all later requests, events and the follow lookup use.
        media.setMediaId(mediaId)
        mediaId = media.getId()
        // Local membership check; it decides whether the action buttons are hidden and which
        // variant each tab fragment gets.
        isSubscribed = UserManager.getInstance().containsMedia(mediaId)
        UserManager.getInstance().saveToken(mediaId)
        // Clearing all three lists keeps a repeated info response from duplicating tabs and
        // services.
        fragments.clear()
        serviceList.clear()
        titles.clear()
        emptyContainer.setVisibility(android.view.View.GONE)
        if (!TextUtils.isEmpty(media.getLogo())) {
            ImageLoader.loadImage(
                3, activity, avatarImage, media.getLogo(),
                R.drawable.ic_circle_replace, R.drawable.ic_circle_replace
            )
        } else {
            avatarImage.setImageResource(R.drawable.ic_circle_replace)
        }
        // A config switch can strip the avatar's background drawable.
        if (AppConfig.isAvatarBackgroundHidden()) {
            avatarImage.setBackground(null)
        }
        nameText.setText(media.getName())
        titleText.setText(media.getName())
        if (!TextUtils.isEmpty(media.getRank())) {
            postText.setText(media.getRank())
            postText.setVisibility(android.view.View.VISIBLE)
        } else {
            postText.setVisibility(android.view.View.GONE)
        }
        // A missing or empty sign stays "", which hides the sign row.
        var sign = ""
        if (!TextUtils.isEmpty(media.getPersonnalSign())) {
            sign = media.getPersonnalSign()
        }
        if (TextUtils.isEmpty(sign)) {
            signText.setVisibility(android.view.View.GONE)
        } else {
            signText.setVisibility(android.view.View.VISIBLE)
            signText.setText(sign)
        }

        // Only refreshed when not subscribed; for a logged-in subscriber the follow button is
        // hidden further down anyway.
        if (!isSubscribed) {
            updateFollowButton()
        }
        // Any nonzero VIP value shows the badge.
        vipImage.setVisibility(if (media.getIsVipAuthentication() == 0) android.view.View.GONE else android.view.View.VISIBLE)

        description = media.getDescription()
        if (TextUtils.isEmpty(description)) {
            introScrollView.setVisibility(android.view.View.GONE)
        } else {
            introScrollView.setVisibility(android.view.View.VISIBLE)
            val drawable = GradientDrawable()
            drawable.setCornerRadius(SizeUtils.dp2px(8f).toFloat())
            drawable.setColor(ContextCompat.getColor(this, R.color.theme_big_bg_color))
            introScrollView.setBackground(drawable)
            // The media counts as a doctor when any group has the code "yiliaozhuanjia"; doctors
            // get the description expanded, everyone else collapsed.
            var isDoctor = false
            if (!media.getGroups().isEmpty()) {
                for (i in 0 until media.getGroups().size) {
                    if (TextUtils.equals("yiliaozhuanjia", media.getGroups().get(i).getCode())) {
                        isDoctor = true
                        break
                    }
                }
            }
            val finalIsDoctor = isDoctor
            // Posted so the text view has been laid out and getWidth returns its real width when
            // updateDescription passes it to initWidth.
            descriptionText.post(Runnable { updateDescription(finalIsDoctor) })
        }

        subscribeCount = media.getSubscribeCount()
        updateFansCount()
        val mediaServiceList = media.getServiceList()
        if (mediaServiceList != null && !mediaServiceList.isEmpty()) {
            if (introScrollView.getVisibility() == android.view.View.INVISIBLE) {
                introScrollView.setVisibility(android.view.View.GONE)
            }
            // Every service is copied into serviceList; QUESTION shows the question button and
            // takes its price from the last matching rule, then continue skips the MESSAGE test;
            // MESSAGE, compared ignoring case, shows the letters button.
            for (bean in mediaServiceList) {
                val serviceCode = bean.getCode()
                serviceList.add(bean)
                if (TextUtils.equals(serviceCode, "QUESTION")) {
                    questionButton.setVisibility(android.view.View.VISIBLE)
                    if (!bean.getRule().isEmpty()) {
                        for (i in 0 until bean.getRule().size) {
                            val ruleBean = bean.getRule().get(i)
                            if (ruleBean.getCode().equals("questionPrice")) {
                                questionPrice = ruleBean.getPrice()
                            }
                        }
                    }
                    continue
                }
                if (serviceCode.equals("MESSAGE", ignoreCase = true)) {
                    lettersButton.setVisibility(android.view.View.VISIBLE)
                }
            }
            // The media now holds the serviceList instance itself, with the same entries.
            media.setServiceList(serviceList)
        }
        // Uses the bean's id; loadTabs returns without building tabs when it is empty.
        loadTabs(media.getId())
        // A logged-in subscriber sees none of the three action buttons; everyone else sees the
        // follow button, and question and letters are hidden for media not from the same site even
        // if a service turned them on.
        if (UserManager.getInstance().isLoggedIn() && isSubscribed) {
            focusButton.setVisibility(android.view.View.GONE)
            questionButton.setVisibility(android.view.View.GONE)
            lettersButton.setVisibility(android.view.View.GONE)
        } else {
            focusButton.setVisibility(android.view.View.VISIBLE)
            if (!media.fromSameSite()) {
                questionButton.setVisibility(android.view.View.GONE)
                lettersButton.setVisibility(android.view.View.GONE)
            }
        }
        // Loaded only when a background URL exists, with the themed drawable as placeholder and
        // error image.
        if (!TextUtils.isEmpty(media.getBackgroundPic())) {
            ImageLoader.loadImage(
                0,
                activity,
                headBgImage,
                media.getBackgroundPic(),
                headBgRes,
                headBgRes
            )
        }
        if (maskView != null) {
            // White fade from transparent to opaque over the header
            val colors = intArrayOf(0x00ffffff, 0x44ffffff, -0x77000001, -0x44000001, -0x1)
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            maskView!!.background = drawable
        }
    }

    /**
     * Media belonging to another site replaces the whole page with the fragment routed at
     * "/news/NonPublicFragment", given the media's siteId as "otherSite" and type 2.
     */
    override fun handleOtherSiteMedia(media: MediaBean) {
        nonPublicContainer.setVisibility(android.view.View.VISIBLE)
        appBarLayout.setVisibility(android.view.View.GONE)
        emptyContainer.setVisibility(android.view.View.GONE)
        viewPagerContainer.setVisibility(android.view.View.GONE)

        val fragment =
            ARouter.getInstance().build("/news/NonPublicFragment").withString("otherSite", media.siteId).withInt("type", 2).navigation() as Fragment
        replaceFragment(R.id.fl_non_public, fragment)
    }

    /**
     * Assigns every lateinit view from the inflated root and routes all clickable views to
     * onClick.
     */
    private fun bindViews(view: android.view.View) {
        magicIndicator = view.findViewById(R.id.qa_personal_titles)
        viewPager = view.findViewById(R.id.viewpager)
        appBarLayout = view.findViewById(R.id.app_bar)
        introScrollView = view.findViewById(R.id.sv_user_introduction)
        emptyLayout = view.findViewById(R.id.empty_view)
        emptyContainer = view.findViewById(R.id.empty_container)
        avatarImage = view.findViewById(R.id.qa_personal_img)
        questionButton = view.findViewById(R.id.qa_personal_question)
        nameText = view.findViewById(R.id.qa_personal_name)
        vipImage = view.findViewById(R.id.vip_img)
        postText = view.findViewById(R.id.qa_personal_post)
        descriptionText = view.findViewById(R.id.tv_expandable_content)
        titleText = view.findViewById(R.id.title)
        lettersButton = view.findViewById(R.id.qa_personal_letters)
        focusButton = view.findViewById(R.id.media_focus_icon)
        shareIcon = view.findViewById(R.id.media_share_icon)
        fansCountText = view.findViewById(R.id.tv_fans_count)
        signText = view.findViewById(R.id.tv_personal_sign)
        toolbar = view.findViewById(R.id.qa_personal_toolbar)
        titleContainer = view.findViewById(R.id.ll_title_container)
        noServiceLayout = view.findViewById(R.id.empty_view_no_service)
        contentScrollView = view.findViewById(R.id.nested_scrollView)
        nonPublicContainer = view.findViewById(R.id.fl_non_public)
        viewPagerContainer = view.findViewById(R.id.rl_view_pager)
        headBgImage = view.findViewById(R.id.iv_head_bg)
        backIcon = view.findViewById(R.id.ic_back)
        blackBackIcon = view.findViewById(R.id.ic_black_back)
        questionButton = view.findViewById(R.id.qa_personal_question)
        maskView = view.findViewById(R.id.view_mask)
        backIcon.setOnClickListener { onClick(it) }
        blackBackIcon.setOnClickListener { onClick(it) }
        focusButton.setOnClickListener { onClick(it) }
        shareIcon.setOnClickListener { onClick(it) }
        lettersButton.setOnClickListener { onClick(it) }
        questionButton.setOnClickListener { onClick(it) }
    }

    /**
     * Deep-link data wins: its "id" query parameter becomes mediaId; otherwise the extras supply
     * mediaId, the "MESSAGE" value and the doctor flag; with neither, no request is made and the
     * page stays empty.
     */
    private fun handleIntent() {
        val intent = intent
        if (intent != null && intent.getData() != null) {
            mediaId = intent.getData().getQueryParameter("id")
            requestMediaInfo()
        } else if (intent != null && intent.getExtras() != null) {
            mediaId = intent.getStringExtra("mediaId")
            message = intent.getStringExtra("MESSAGE")
            // The doctor flag is set only when the "doctor_detail" extra holds exactly
            // "doctor_detail".
            isDoctorDetail = TextUtils.equals("doctor_detail", intent.getStringExtra("doctor_detail"))
            if (isDoctorDetail) {
                // The same "mediaId" extra is stored as the media code, so requestMediaInfo looks
                // the media up by code.
                mediaCode = intent.getStringExtra("mediaId")
            } else {
                mediaId = intent.getStringExtra("mediaId")
            }
            mediaPosition = intent.getIntExtra("media_position", -1)
            requestMediaInfo()
        }
    }

    /**
     * Hands the current fragments to the adapter and makes the navigator reread titles through
     * titleAdapter.
     */
    private fun refreshPages() {
        pagerAdapter.setFragments(fragments)
        navigator.notifyDataSetChanged()
        // In message mode the last tab is selected, e.g. three titles select item 2.
        if (isMessageMode && TextUtils.equals(message, "MESSAGE")) {
            viewPager.setCurrentItem(titles.size - 1)
        }
        // An empty list shows the scroll view with the no-service state; a single tab hides the
        // indicator bar.
        if (fragments.isEmpty()) {
            contentScrollView.setVisibility(android.view.View.VISIBLE)
            titleContainer.setVisibility(android.view.View.GONE)
            noServiceLayout.setErrorType(9)
        } else {
            contentScrollView.setVisibility(android.view.View.GONE)
            noServiceLayout.setVisibility(android.view.View.GONE)
            if (fragments.size < 2) {
                magicIndicator.setVisibility(android.view.View.GONE)
            }
        }
    }

    /**
     * Dispatches clicks from the back icons, follow, question, letters and share views.
     */
    private fun onClick(view: android.view.View) {
        if (view.id == R.id.ic_back || R.id.ic_black_back == view.id) {
            onBackPressed()
        } else if (view.id == R.id.media_focus_icon) {
            if (UserManager.getInstance().isLoggedIn()) {
                if (media != null) {
                    // Disabled until a callback re-enables it: postFollowEvent on success,
                    // handleError on failure.
                    focusButton.setEnabled(false)
                    val params = FollowMediaParams()
                    params.mediaId = mediaId
                    params.userId = UserManager.getInstance().getUserId()
                    // Flag 0 sends a follow request and anything else an unfollow, e.g. flag 1
                    // calls delSubscribe.
                    if (media!!.getIsSubScribe() == 0) {
                        presenter!!.addSubscribe(params)
                    } else {
                        presenter!!.delSubscribe(params)
                    }
                    // True for a follow tap as long as the flag has not changed since the branch
                    // above chose the request.
                    val isSubscribe = media!!.getIsSubScribe() == 0
                    PageStatsHelper.trackEvent(isSubscribe, 1, mediaId)
                }
            } else {
                RouteNavigator.openLogin(activity)
            }
        } else if (view.id == R.id.qa_personal_question) {
            if (UserManager.getInstance().isLoggedIn()) {
                val bundle = Bundle()
                // questionPrice may still be null here when the media has no price rule.
                bundle.putString("questionPrice", questionPrice)
                bundle.putString("mediaId", mediaId)
                bundle.putInt("questionFrom", 111)
                RouteNavigator.openIfLoggedInWith(
                    "/subscribe/InputQuestionActivity",
                    activity,
                    bundle
                )
            } else {
                RouteNavigator.openLogin(activity)
            }
        } else if (view.id == R.id.qa_personal_letters) {
            if (UserManager.getInstance().isLoggedIn()) {
                val bundle = Bundle()
                bundle.putString("mediaId", mediaId)
                bundle.putInt("type", 211)
                RouteNavigator.openIfLoggedInWith(
                    "/subscribe/SendAndReplyMsgActivity", activity,
                    bundle
                )
            } else {
                RouteNavigator.openLogin(activity)
            }
        } else if (view.id == R.id.media_share_icon) {
            // Taps before the media info arrives do nothing, since shareMedia dereferences media.
            if (media == null) {
                return
            }
            shareMedia()
        }
    }

    /**
     * True after an unfollow succeeds, reset to false by a later follow; read only when going
     * back.
     */
    var isCancelSubscribeSuc = false
    lateinit var titleContainer: LinearLayout
    /**
     * The result must be set before super.onBackPressed finishes the activity, or the caller would
     * not receive it.
     */
    override fun onBackPressed() {
        if (isCancelSubscribeSuc) {
            setResult(CANCEL_SUBSCRIBE_SUC)
        }
        super.onBackPressed()
    }

    /**
     * Only stores the new intent; nothing is reloaded, because handleIntent runs only from
     * initData2.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Result code sent back to the caller after an unfollow; its value 1 equals
     * Activity.RESULT_FIRST_USER.
     */
    val CANCEL_SUBSCRIBE_SUC = 1

    override fun onPause() {
        super.onPause()
        // Stops any video playing in the tabs when the screen leaves the foreground.
        VideoPlayerManager.pauseAll()
    }

    // Fallback tab listing the media's latest content
    fun addLatestChannelTab(result: ChannelListResult?) {
        // Does nothing before the media info has arrived.
        if (media == null) {
            return
        }
        // All paths are built from the media code, e.g. code "abc" gives
        // ".../json/channel/abc/list.json"; the channel id is copied from the result only when it
        // has one.
        val channelBean = ChannelBean("", "最新内容")
        channelBean.setChannelType(1)
        channelBean.setSourceType("inner")
        channelBean.setAlias(media!!.getCode())
        channelBean.setJsonPath(
            java.lang.String.format(
                "https://content.example/json/channel/%s/list.json",
                media!!.getCode()
            )
        )
        channelBean.setCarouselJsonPath(
            java.lang.String.format(
                "https://content.example/json/carousel/%s.carouseljson",
                media!!.getCode()
            )
        )
        channelBean.setStyleCardJsonPath(
            java.lang.String.format(
                "https://content.example/json/styleCard/%s.styleCardjson",
                media!!.getCode()
            )
        )
        channelBean.setVersionPath(
            java.lang.String.format(
                "https://content.example/json/channel/%s/channelversion.channeljson",
                media!!.getCode()
            )
        )
        if (result != null && !TextUtils.isEmpty(result.getId())) {
            channelBean.setId(result.getId())
        }
        fragments.add(ChannelFragmentFactory.create(context, channelBean))
        titles.add(channelBean.getName())
    }

    /**
     * Adds a news list tab for this media, passing 1 or 0 for the subscription state; does nothing
     * while media is null.
     */
    fun addRelatedArticlesTab() {
        val media = media ?: return
        fragments.add(
            MediaNewsListFragment.newInstanceWithChannel(
                if (isSubscribed) 1 else 0,
                media.getId(),
                "",
                113,
                "",
                ""
            )
        )
        titles.add("相关稿件")
    }

    /**
     * QUESTION always adds a question list tab; LIVE adds a live list only for same-site media;
     * MESSAGE adds the private letters tab only for a subscriber on the same site; any other code
     * adds a news list filtered by serviceId.
     */
    fun addServiceTab(serviceCode: String?, serviceName: String?, serviceId: String?) {
        if (TextUtils.equals("QUESTION", serviceCode)) {
            fragments.add(
                QueryQuestionByMediaFragment.newInstance(
                    111,
                    media!!.getId()
                )
            )
            titles.add(serviceName)
        } else if (TextUtils.equals("LIVE", serviceCode)) {
            if (media!!.fromSameSite()) {
                fragments.add(
                    MediaLiveListFragment.newInstance(
                        if (isSubscribed) 1 else 0, media!!.getId(),
                        serviceId, 111
                    )!!
                )
                titles.add(serviceName)
            }
        } else if (TextUtils.equals("MESSAGE", serviceCode)) {
            // Set whenever a MESSAGE service exists, even when no tab is added for it, so
            // refreshPages then selects whichever tab is last.
            isMessageMode = true
            if (isSubscribed && media!!.fromSameSite()) {
                fragments.add(ServicePrivateLettersFragment.newInstance())
                titles.add(serviceName)
            }
        } else {
            fragments.add(
                MediaNewsListFragment.newInstance(
                    if (isSubscribed) 1 else 0, media!!.getId(), serviceId,
                    111, media!!.getName()
                )
            )
            titles.add(serviceName)
        }
    }

    /**
     * Chooses the tab source; titles is cleared here but fragments is not, so callers clear it
     * first, as handleMediaInfo does.
     */
    fun loadTabs(mediaId: String?) {
        if (TextUtils.isEmpty(mediaId)) return
        if (!titles.isEmpty()) titles.clear()
        // For media type 4: an empty source shows the no-service state, "2" gives only the
        // related-articles tab, and any other source requests the channel list, which finishes in
        // handleChannelListByCode.
        if (media!!.getMediaType() == 4) {
            if (TextUtils.isEmpty(media!!.getSource())) {
                noServiceLayout.setErrorType(9)
            } else if (TextUtils.equals(media!!.getSource(), "2")) {
                addRelatedArticlesTab()
                refreshPages()
            } else {
                val params = ChannelListParams()
                params.setCode(media!!.getCode())
                presenter!!.requestChannelListByCode(params)
            }
        } else {
            // With categories enabled, each category becomes one tab; otherwise serviceList does.
            if (media!!.getCategoryStatus() == 1) {
                val mediaChannelBeans = media!!.getCategoryList()
                if (mediaChannelBeans != null && !mediaChannelBeans.isEmpty()) {
                    for (bean in mediaChannelBeans) {
                        // Type 1 entries are services and add their own title inside
                        // addServiceTab, possibly none; other types add their title below.
                        if (bean.getType() == 1) {
                            addServiceTab(bean.getServiceCode(), bean.getName(), bean.getId())
                        } else {
                            // Categories without a link show a news list keyed by the type as a
                            // string; those with a link show the web fragment from
                            // "/main/UrlFragment".
                            if (TextUtils.isEmpty(bean.getLinkUrl())) {
                                fragments.add(
                                    MediaNewsListFragment.newInstanceWithChannel(
                                        if (isSubscribed) 1 else 0, media!!.getId(),
                                        bean.getType().toString() + "",
                                        112, bean.getName(), bean.getId()
                                    )
                                )
                            } else {
                                fragments.add(
                                    ARouter.getInstance().build("/main/UrlFragment")
                                        .withParcelable("web_bean", WebBean(
                                                    3,
                                                    bean.getName(),
                                                    bean.getLinkUrl()
                                                )
                                        )
                                        .navigation() as BaseFragment2)
                            }
                            titles.add(bean.getName())
                        }
                    }
                }
                refreshPages()
            } else {
                for (bean in serviceList) {
                    addServiceTab(bean.getCode(), bean.getName(), bean.getId())
                }
                refreshPages()
            }
        }
    }

    /**
     * Builds a separate MediaBean holding only what sharing needs: visit URL, name, id and a
     * description made of two strings around the app name.
     */
    fun shareMedia() {
        val shareNewsBean = MediaBean()
        shareNewsBean.setUrl(media!!.getVisitUrl())
        shareNewsBean.setTitle(media!!.getName())
        shareNewsBean.setId(mediaId)
        shareNewsBean.setMediaId(mediaId)
        shareNewsBean.setContentType(46)
        shareNewsBean.setDescription(
            String.format(
                "%s%s%s",
                getString(R.string.string_media_share_describe1),
                getString(R.string.app_name),
                getString(R.string.string_media_share_describe2)
            )
        )
        val shareInfo = ShareInfo.getShareInfo(shareNewsBean)
        ShareHelper.getInstance().share(activity, shareInfo, false)
    }

    /**
     * Runs while both lists are still empty; later changes reach the pager through refreshPages,
     * and MagicIndicatorBinder keeps indicator and pager in step.
     */
    fun initPager() {

        navigator = CommonNavigator(activity)
        navigator.setAdapter(titleAdapter)
        magicIndicator.setNavigator(navigator)
        pagerAdapter = MediaPagerAdapter(supportFragmentManager)
        pagerAdapter.setFragments(fragments)
        viewPager.setAdapter(pagerAdapter)
        MagicIndicatorBinder.bind(magicIndicator, viewPager)
    }

    /**
     * Tab headers come from titles, so the count matches the pager only while titles and fragments
     * are filled in pairs.
     */
    val titleAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        // The underline uses the blue theme color when the blue theme is active, red otherwise.
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(activity)
            indicator.setStartInterpolator(AccelerateInterpolator())
            indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
            indicator.setLineWidth(80f)
            indicator.setLineHeight(10f)
            indicator.setColors(
                if (AppThemeInstance.getInstance()
                        .isBlueTheme()
                ) ContextCompat.getColor(activity, R.color.color_theme_blue) else ContextCompat.getColor(
                    activity,
                    R.color.color_theme_red
                )
            )
            indicator.setMode(2)
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPagerTitleView(activity)
            simplePagerTitleView.setTextSize(16f)
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(activity, R.color.common_title))
            simplePagerTitleView.setSelectedColor(
                if (AppThemeInstance.getInstance()
                        .isBlueTheme()
                ) ContextCompat.getColor(activity, R.color.color_theme_blue) else ContextCompat.getColor(
                    activity,
                    R.color.color_theme_red
                )
            )
            simplePagerTitleView.setText(titles[index])
            // A header tap jumps straight to its page without a smooth scroll.
            simplePagerTitleView.setOnClickListener(android.view.View.OnClickListener { viewPager.setCurrentItem(index, false) })
            return simplePagerTitleView
        }
    }

    /**
     * Chooses the header placeholder drawable by theme; must run before handleMediaInfo, or
     * headBgRes stays 0.
     */
    fun initHeadBackground() {
        headBgRes = if (AppThemeInstance.getInstance()
                .isBlueTheme()
        ) R.drawable.ic_media_bg_blue else R.drawable.ic_media_bg_red
    }

    /**
     * The view needs its measured width before text is set; doctors get the description expanded,
     * everyone else collapsed.
     */
    fun updateDescription(isDoctor: Boolean) {
        descriptionText.initWidth(descriptionText.getWidth())
        if (isDoctor) {
            descriptionText.setExpandText(description)
        } else {
            descriptionText.setCloseText(description)
        }
    }

    /**
     * A missing key, the code in doctor mode or the id otherwise, shows the closed-media state and
     * sends no request.
     */
    fun requestMediaInfo() {
        if (isDoctorDetail) {
            if (TextUtils.isEmpty(mediaCode)) {
                emptyLayout.showError(9, getString(R.string.string_media_closed))
                emptyContainer.setVisibility(android.view.View.VISIBLE)
                return
            }
        } else if (TextUtils.isEmpty(mediaId)) {
            emptyLayout.showError(9, getString(R.string.string_media_closed))
            emptyContainer.setVisibility(android.view.View.VISIBLE)
            return
        }
        if (isDoctorDetail) {
            val params = GetMediaInfoByCodeParams()
            params.mediaCode = mediaCode
            params.userId = UserManager.getInstance().getUserId()
            presenter!!.getMediaInfoByCode(params)
        } else {
            val params = GetMediaInfoParams()
            params.mediaId = mediaId
            params.userId = UserManager.getInstance().getUserId()
            presenter!!.getMediaInfo(params)
        }
    }

    /**
     * Every follow change is broadcast with id, status and list position; this screen's own
     * MediaFollowHandle receives it too.
     */
    fun postFollowEvent(status: Int) {
        focusButton.setEnabled(true)
        EventBus.getDefault().post(MediaFollowEvent(mediaId, status, mediaPosition))
    }

    override fun setPresenter(presenter: GetMediaInfoWarpper.Presenter?) {
        // The cast fails if the presenter passed in is not a GetMediaInfoPresenter.
        this.presenter = presenter as GetMediaInfoPresenter?
    }

    fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // The offset grows negative as the bar collapses; within 50 px of full collapse
                // the title and solid toolbar appear, e.g. with range 600, offset -560 shows them
                // (560 > 550) and -540 hides them.
                if (Math.abs(offset) > appBarLayout.getTotalScrollRange() - 50) {
                    titleText.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_media_detail_name
                        )
                    )
                    titleText.setVisibility(android.view.View.VISIBLE)
                    toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.login_register_bg
                        )
                    )
                } else {
                    titleText.setVisibility(android.view.View.GONE)
                    toolbar.setBackgroundColor(0)
                }
            }

        })
    }

    fun updateFansCount() {
        // Only a positive count is printed; 0 or below shows the label alone.
        if (subscribeCount > 0) {
            fansCountText.setText("订阅数：$subscribeCount")
        } else {
            fansCountText.setText("订阅数：")
        }
    }

    fun updateFollowButton() {
        // Queries the local follow table on the calling thread; a row for mediaId means followed.
        val follow = AppDataBase.getInstance(this).getMediaFollowDao().findById(mediaId)
        if (follow == null) {
            focusButton.setText(getString(R.string.string_add_follow))
        } else {
            focusButton.setText(getString(R.string.string_followed))
        }
    }
}
