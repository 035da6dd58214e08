/*
 * Loads the latest newspaper periods into a banner and shows the front-page articles of the
 * selected period below it. On each lazy resume getData creates the presenter once and requests
 * the latest periods. handlePaperLastPeriod then builds the banner, requests details for the page
 * at currentPosition and registers a page callback. handlePaperDetail matches each reply to the
 * oldest pending request in detailPeriods, stores it on the period bean and fills the article
 * list. currentPosition and bannerAdapter are shared by all these paths, so currentPosition must
 * point at the shown page before a request is queued.
 */
package news.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import news.adapter.FrontPageAdapter
import news.adapter.PaperBannerAdapter
import app.util.DeviceUtils2
import app.util2.RouteNavigator
import app.view.ViewUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.paper.PaperPeriodParams
import com.dravator.basic.dao.model.params.subscribe.CommonParams
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.basic.dao.model.response.paper.PaperArticleResult
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult
import com.dravator.basic.dao.presenter.main.XAReadNewsPaperChannelPresenter
import com.dravator.basic.dao.wrapper.main.XAReadNewsPaperChannelWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.databinding.FragmentXaNewsPaperBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder

@Route(path = "/news/XANewsPaperFragment")
class XANewsPaperFragment : BaseViewBindingFragment<FragmentXaNewsPaperBinding>(),
    XAReadNewsPaperChannelWrapper.View {

    /**
     * Assigned only in getData; setPresenter ignores its argument.
     */
    private var presenter: XAReadNewsPaperChannelWrapper.Presenter? = null
    /**
     * The presenter is built and started on the first call only, but every call asks for the
     * latest periods again.
     */
    private fun getData() {
        if (presenter == null) {
            presenter = XAReadNewsPaperChannelPresenter(context, this).apply {
                start()
            }
        }
        // Not null here, because the branch above assigns it when it was missing.
        presenter!!.requestPaperLastPeriod(CommonParams())
    }

    override fun setPresenter(presenter: XAReadNewsPaperChannelWrapper.Presenter?) {
    }

    /**
     * Only a failed detail request changes state, by dropping its pending entry so the next reply
     * still lines up with its request.
     */
    override fun handleError(retry: Boolean, message: String?, code: Int, from: String?) {
        // The presenter passes the request's name second; a failed detail request answers its
        // period too.
        if (message == "requestPaperDetail") detailPeriods.removeFirstOrNull()
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        getData()
    }

    override fun handlePaperLastPeriod(paperLastPeriodResult: PaperLastPeriodResult?) {
        // A null or empty list shows the empty state and returns, leaving any earlier banner in
        // place.
        if (paperLastPeriodResult?.list.isNullOrEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~")
            return
        }
        paperLastPeriodResult?.let {
            viewBinding.apply {
                // The adapter is created anew for each non-empty result, so the banner always
                // shows the latest list.
                run {
                    bannerAdapter = PaperBannerAdapter(it.list).apply {
                        setOnItemClickListener { item: LastPeriodBean?, _: Int ->
                            val periodUrl = if (item == null) {
                                null
                            } else {
                                buildPeriodUrl(item.code, item.periodTime)
                            }
                            RouteNavigator.openWebUrlSimple(rvBanner.context, periodUrl)
                        }
                    }
                }
                indicator.configure(it.list.size, rvBanner)
                ViewUtils.show(indicator)
                rvBanner.setPages(bannerAdapter!!)
                // currentPosition is not reset for a new result, so this requests the index that
                // was last selected; a null item sends empty code and time.
                val item = bannerAdapter!!.getItem(currentPosition)
                val code = item?.code ?: ""
                val time = item?.periodTime ?: ""
                loadPaperDetail(code, time)
                rvBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val h = bannerAdapter!!
                        // getRealPosition turns the pager position into an index of the adapter's
                        // list, which getItem and the indicator both use.
                        currentPosition = h.getRealPosition(position)
                        val item = h.getItem(currentPosition)
                        val paperData = item?.paperData
                        // A period whose details were stored earlier is redrawn from that copy,
                        // and only periods without one trigger a request.
                        if (paperData != null) {
                            handlePaperDetail(paperData)
                        } else {
                            val code = item?.code ?: ""
                            val time = item?.periodTime ?: ""
                            loadPaperDetail(code, time)
                        }
                        viewBinding.indicator.setSelectedPosition(currentPosition)
                    }
                })

                // The first child of the inner ViewPager2 stops taking part in nested scrolling
                // with the surrounding layout.
                val childAt = rvBanner.findViewById<ViewPager2>(R.id.viewPager2_carousel).getChildAt(0)
                childAt?.isNestedScrollingEnabled = false
            }
        }
    }

    var bannerAdapter: PaperBannerAdapter? = null

    /**
     * Index of the shown period in bannerAdapter's list, set by the page callback.
     */
    private var currentPosition = 0

    // The periods whose details were requested and not yet answered, oldest first: each reply is
    // taken as the answer to the oldest request.
    private val detailPeriods = ArrayDeque<LastPeriodBean?>()

    /**
     * The bean queued is the one at currentPosition, not one looked up from code and date, so
     * callers pass that item's code and time. With no presenter, nothing is queued or sent.
     */
    fun loadPaperDetail(code: String, date: String) {
        presenter?.apply {
            val params = PaperPeriodParams().apply {
                this.code = code
                this.date = date
            }
            detailPeriods.addLast(bannerAdapter?.getItem(currentPosition))
            requestPaperDetail(params)
        }
    }

    fun buildPeriodUrl(code: String?, periodTime: String?): String {
        // siteId is read from the current app theme on each call, so the link follows a theme
        // change.
        return "https://epaper.example/h5/new-epaper/index.html#/?code=$code&periodTime=$periodTime&siteId=${AppThemeInstance.getInstance().appTheme.siteId}&hideTopView=1"
    }

    override fun handlePaperDetail(paperPeriodResult: PaperPeriodResult?) {
        super.handlePaperDetail(paperPeriodResult)
        // A reply (not the stored copy that the page callback redraws) whose period no longer
        // shows is dropped, and that period asks again when it shows.
        val shownPeriod = bannerAdapter?.getItem(currentPosition)
        // A reply passes if it is the stored copy of the shown period, in which case the queue is
        // not touched, or if the oldest pending request was for the shown period. Example:
        // requests for A then B are queued and B is shown. A's reply pops A, which is not B, and
        // is dropped. B's reply then pops B and is drawn.
        if (shownPeriod?.paperData !== paperPeriodResult && detailPeriods.removeFirstOrNull() !== shownPeriod) {
            return
        }
        viewBinding.apply {
            // A reply with no editions hides the content and is not stored, so that period asks
            // again the next time it shows.
            if (paperPeriodResult == null || paperPeriodResult.editionList == null || paperPeriodResult.editionList.isEmpty()) {
                ViewUtils.hide(clContent)
                ViewUtils.hide(ivImg)
                return@apply
            }
            val lastPeriodBean = bannerAdapter?.getItem(
                currentPosition
            )
            // Stored so the page callback can redraw this period without a request.
            lastPeriodBean?.paperData = paperPeriodResult
            tvMore.setOnClickListener {
                val periodUrl = bannerAdapter?.let {
                    // Read at click time, so the link follows whichever page is shown then.
                    val periodBean = bannerAdapter?.getItem(currentPosition)
                    if (periodBean == null) {
                        null
                    } else {
                        buildPeriodUrl(periodBean.code, periodBean.periodTime)
                    }
                }
                RouteNavigator.openWebUrlSimple(context, periodUrl)
            }
            // Only the first edition's articles are listed.
            val paperAdapter = FrontPageAdapter(paperPeriodResult.editionList[0].articleList)
                .apply {
                    setOnItemClickListener { adapter, _, childPosition ->
                        val article = adapter.getItem(childPosition) as PaperArticleResult
                        val articleUrl = "https://epaper.example/h5/new-epaper/index.html#/pages/detail?id=${article.id}&siteId=${AppThemeInstance.getInstance().appTheme.siteId}&hideTopView=1&isShowBack=0"
                        RouteNavigator.openWebUrlSimple(context, articleUrl)
                    }
                }

            rvFrontPage.apply {
                adapter = paperAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // rvFrontPage is reused for every reply, so the divider is added only once.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        ItemDividerBuilder.Builder(context)
                            .setDividerHeight(R.dimen.dimen0_5)
                            .setDividerColor(R.color.black_p4)
                            .margin(SizeUtils.dp2px(12f), 0)
                            .build()
                    )
                }
            }
            ViewUtils.show(clContent)
            ViewUtils.show(ivImg)
            val bigRadius = DeviceUtils2.dpToPx(context, 12f)
            topView.background = GradientDrawable().apply {
                setColor(ColorUtils.setAlphaComponent(Color.parseColor("#ff5252"), .05f))
                // The radii come in x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. Only the first pair is non-zero, so only the top-left
                // corner is rounded.
                setCornerRadii(
                    floatArrayOf(
                        bigRadius,
                        bigRadius,
                        0f,
                        0f, 0f, 0f, 0f, 0f
                    )
                )
            }
        }
    }
}
