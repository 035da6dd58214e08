/*
 * Shows a topic detail page with a header image, a collapsible description with an optional
 * summary icon, an optional carousel of news items, and a child fragment listing the topic's
 * content. initViews finds the views and lets ARouter fill the route fields. When a JSON response
 * was passed, it takes the topic from that response and passes the topic to bindTopicDetail.
 * bindTopicDetail fills the header, opens the child fragment and posts the count and integral
 * events. The topic id also feeds page stats and the behaviour record made on destroy, and tapping
 * a carousel item stores that item's id in ApiUrls.referId.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dravator.luck.picture.lib.tools.ScreenUtils
import span.VerticalImageSpan
import app.constant.ApiUrls
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean
import org.greenrobot.eventbus.EventBus
import app.config.AppConfig
import app.util2.ImageSizer
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.behavior.BehaviorTracker
@Route(path = "/news/TopicDetailCTimeFragment")
class TopicDetailCTimeFragment : BasePresenterFragment<TopicDetailPresenter>(), AppBarLayout.OnOffsetChangedListener, OnItemClickListener<NewsItemBean> {

    /**
     * In openChannelFragment a value of 1 selects TopicTimeChannelFragment, and any other value,
     * including the default -1, selects TopicTimeChannelListFragment.
     */
    @JvmField
    @Autowired
    var isChild: Int = -1

    @JvmField
    @Autowired
    var longTitle: String? = null

    @JvmField
    @Autowired
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * Comes from the "mTopicDetail" argument, but initViews replaces it with
     * topicDetailJsonResponse's topic when that response is present.
     */
    @JvmField
    @Autowired
    var topicDetail: TopicDetailResult? = null

    @JvmField
    @Autowired
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    lateinit var appBarLayout: AppBarLayout

    lateinit var emptyLayout: EmptyLayout

    lateinit var descriptionView: EndTextView

    lateinit var topImage:ImageView

    lateinit var carouselView: CommonCarouselView<NewsItemBean>

    lateinit var fragmentContainer: FrameLayout

    private fun replaceFragment(frameLayoutId: Int, targetFragment: Fragment) {
        // commitAllowingStateLoss does not throw when the host's state has already been saved, at
        // the cost that the replace may be lost on restore. The tag is the fragment's simple class
        // name.
        childFragmentManager.beginTransaction().replace(frameLayoutId, targetFragment, targetFragment.javaClass.simpleName).commitAllowingStateLoss()
    }

    private fun findViews(root: View) {
        appBarLayout = root.findViewById(R.id.appbar_layout)
        emptyLayout = root.findViewById(R.id.empty_view)
        descriptionView = root.findViewById(R.id.end_tv_desc)
        topImage=root.findViewById(R.id.iv_top)
        carouselView=root.findViewById(R.id.banner)
        fragmentContainer=root.findViewById(R.id.fl_fragment)
    }

    /**
     * When no topic is bound, the returned bean is empty. Content type 6 is the same value that
     * bindTopicDetail's events and onDestroy's tracker use.
     */
    private fun buildPageInfo(): PageInfoBean {
        val pageInfoBean = PageInfoBean()
        if (topicDetail != null) {
            pageInfoBean.setContentId(topicDetail!!.id)
            pageInfoBean.setTitle(topicDetail!!.title)
            pageInfoBean.setUrl(topicDetail!!.url)
            pageInfoBean.setPublishTime(topicDetail!!.publishTime)
            pageInfoBean.setContentType(6)
            pageInfoBean.setSourceId(ApiUrls.referId)
        }
        return pageInfoBean
    }

    private fun bindTopicDetail(topicDetail: TopicDetailResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (!TextUtils.isEmpty(topicDetail.mTopicLogo)) {
            topImage.visibility=View.VISIBLE
            ImageSizer.getInstance().loadImage(hostContext,topImage,topicDetail.mTopicLogo)
            // The offset listener is registered only when a logo exists.
            appBarLayout.addOnOffsetChangedListener(this)
        }else{
            topImage.visibility=View.GONE
        }

        if (!TextUtils.isEmpty(topicDetail.mTopicLogo)) {
            topImage.visibility=View.VISIBLE
            ImageSizer.getInstance().loadImage(context,topImage,topicDetail.mTopicLogo)
        }else{
            topImage.visibility=View.GONE
        }

        descriptionView.setOpenSuffixColor(ContextCompat.getColor(hostContext, R.color.color_4385F4))
        if (!TextUtils.isEmpty(topicDetail.description)) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.initWidth(ScreenUtils.getScreenWidth(hostContext))
            descriptionView.maxLines = 4
            // Leading spaces leave room for the summary tag icon
            val content = (if (AppConfig.hideSummaryLabel()) "" else "  ") + topicDetail.description
            val spanStr = SpannableString(content)
            if (!AppConfig.hideSummaryLabel()) {
                val drawable = resources.getDrawable(R.mipmap.news_icon_summary_tag)
                drawable.setBounds(0, 0, drawable.minimumWidth,
                        drawable.minimumHeight)
                val span = VerticalImageSpan(drawable, 2)
                // The span covers index 0 only, so the icon replaces the first of the two leading
                // spaces and the second space separates it from the text. For example, "Hi"
                // becomes "  Hi" with the icon at index 0. When the label is hidden, no prefix or
                // span is added.
                spanStr.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            descriptionView.setCloseSuffix("")
            descriptionView.setOriginalText(spanStr)
        } else {
            descriptionView.visibility = View.GONE
        }

        if (topicDetail.carouselList.size > 0) {
            carouselView.visibility=View.VISIBLE
            bindCarouselList(topicDetail.carouselList)
        } else {
            // INVISIBLE keeps the carousel's space in the layout, unlike GONE.
            carouselView.visibility=View.INVISIBLE
        }

        // openChannelFragment reads the fields, not this method's parameter. Coming from
        // initViews, both refer to the same object.
        openChannelFragment()
        PageStatsHelper.trackPageIfNeeded(buildPageInfo())

        // These events read this.topicDetail, so that field must be non-null here.
        EventBus.getDefault().post(AddCountEvent(this.topicDetail!!.id,
                6, 0))
        EventBus.getDefault().post(AddIntegralEvent(this.topicDetail!!.id,
               6, 0, this.topicDetail!!.getTally()))
    }

    private fun bindCarouselList(carouselList: List<NewsItemBean>?) {
        // Each item's carousel image is set from its carousel image URL before binding, and an
        // empty list skips bindData.
        if (carouselList == null) {
            return
        }
        for (bean in carouselList) {
            bean.setCarouselImg(bean.getCarouselImgUrl())
        }
        if (carouselList.isNotEmpty()) {
            carouselView.bindData(hostContext, carouselList, AppThemeInstance.getInstance().carouselType,
                    AppThemeInstance.getInstance().themeColor)
        }
    }

    private fun openChannelFragment() {
        val url: String = if (isChild == 1) {
            "/news/TopicTimeChannelFragment"
        } else {
            "/news/TopicTimeChannelListFragment"
        }
        // navigation returns the routed instance, and the cast throws if the route does not yield
        // a Fragment. The child receives the unprefixed keys "topicDetail" and
        // "topicDetailJsonResponse".
        val targetFragment = ARouter.getInstance().build(url)
                .withParcelable("topicDetail", topicDetail)
                .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .navigation(hostContext) as Fragment

        replaceFragment(R.id.fl_fragment, targetFragment)
    }

    override fun initViews() {
        findViews(rootView)
        // Injection runs before any route field is read below.
        ARouter.getInstance().inject(this)
        emptyLayout.setBackgroundColor(Color.WHITE)
        if (topicDetailJsonResponse != null) {
            // The response overrides the injected topic, and the topic's carouselList is replaced
            // with the response's carouseList.
            topicDetail = topicDetailJsonResponse!!.topicDetail
            topicDetail!!.carouselList = topicDetailJsonResponse!!.carouseList
        }
        // Either topicDetailJsonResponse or topicDetail must be supplied, or this throws
        // NullPointerException.
        bindTopicDetail(topicDetail!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_c_time_detail
    }

    override fun onDestroy() {
        if (topicDetail != null) {
            // Records a behaviour with codes 6 and 103, the topic id and enterTime as a string,
            // but only when a topic is bound.
            BehaviorTracker.getInstance().track(6,
                    103, topicDetail!!.id, enterTime.toString())
        }
        super.onDestroy()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

    }

    /**
     * The clicked item's id is kept in ApiUrls.referId so the next opened page can report it as its
     * source.
     */
    override fun onItemClick(t: NewsItemBean?, position: Int) {
        if (t!=null){
            ApiUrls.referId = t.getId()
            RouteNavigator.openNewsItem(hostContext,t)
        }
    }
}
