/*
 * Builds a home screen with two indicator rows: a header row of foot-list entries taken from the
 * app theme, and a channel row bound to a view pager. Picking a header entry loads its nav icon
 * and requests that entry's channel list. The result rebuilds the titles, tabs, fragments and
 * pager adapter, and then re-creates the channel indicator. The lists footNames,
 * defaultChannelNames, channelTabs and fragments are shared state that the navigator adapters read
 * by index, so they must be filled before an indicator is built. onResume refreshes the person
 * avatar from the logged-in user, at most once per time window.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.login.UserManager
import app.util.ColorParser
import app.util.ImageLoader
import app.util2.ChannelFragmentFactory
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import app.config.ChannelUtil
import app.news.adapter.ListFragmentPagerAdapter
import app.config.IconLoader
import app.statistic.TabInfo

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.main.NavImageHelper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.FragmentMainBsgcBinding
import com.dravator.module_uar.util.NetworkUtil
import com.dravator.xinhuasdk.widget.rclayout.RCImageView

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

@Route(path = "/main/MainBSGCFragment")
class MainBSGCFragment : BaseViewBindingFragment<FragmentMainBsgcBinding>() {

    /**
     * Drives the foot-list header row. channelNavigator is replaced by a new instance on every
     * channel load.
     */
    private var headerNavigator: CommonNavigator? = null
    private var channelNavigator: CommonNavigator? = null
    /**
     * Created on the first setupViewPager call and reused for every later channel reload.
     */
    private var pagerAdapter: ListFragmentPagerAdapter? = null
    
    /**
     * Read once when the fragment is constructed. The order of footList defines the header title
     * positions.
     */
    private var appTheme: AppTheme = AppThemeInstance.getInstance().appTheme
    private var selectedFoot: FootListBean? = null
    /**
     * Position of the current header title. It starts at 0 to match the first foot entry chosen in
     * initData, and a click on the same position is ignored.
     */
    private var selectedIndex = 0

    /**
     * Position i holds the name of appTheme.footList[i]. The header click handler relies on this
     * to look up the entry for a clicked title.
     */
    private var footNames = mutableListOf<String>()
    private var channelTabs = mutableListOf<TabInfo>()
    private var fragments = mutableListOf<Fragment>()
    /**
     * defaultChannelNames, channelTabs and fragments are filled together in handleChannelResult,
     * so position i in each list refers to the same channel.
     */
    private var defaultChannelNames = mutableListOf<String>()

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // An empty foot list falls back to a blank FootListBean, so the icon load and channel
        // request still run, using its default fields.
        selectedFoot = if (appTheme.footList.size > 0) {
            appTheme.footList[0]
        } else {
            FootListBean()
        }

        viewBinding.ivBaoshan.loadNavIcon(selectedFoot?.icon)

        footNames.clear()
        appTheme.footList.forEach {
            footNames.add(it.name)
        }

        // Built after footNames is filled, because the header adapter's count is footNames.size.
        initHeaderMagicIndicator()
        requestChannelData(selectedFoot)
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        StatusBarUtils.setLightStatusBarMode(requireActivity())
        (viewBinding.clHeader.layoutParams as RelativeLayout.LayoutParams).apply {
            // The header is pushed down by BarUtils.getStatusBarHeight() so it sits below the status bar.
            setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        viewBinding.ivPerson.apply {
            visibility = View.VISIBLE
            background = ContextCompat.getDrawable(context, R.drawable.shape_circle_line_white)
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_replace))
            setOnClickListener {
                RouteNavigator.openMeCenter(context)
            }
        }
        viewBinding.ivAddChannel.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        val user = UserManager.getInstance().userInfo
        // Only a user with a non-empty id gets an avatar load. Any other case shows the default
        // image straight away, with no throttle.
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // refresh the avatar at most once every 10 seconds
            if (System.currentTimeMillis() - lastClickDrawerTime < 10000) {
                return
            } else {
                lastClickDrawerTime = System.currentTimeMillis()
            }
            if (TextUtils.isEmpty(user.headimg)) {
                ImageLoader.clear(activity, viewBinding.ivPerson)
                viewBinding.ivPerson.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity!!, R.drawable.ic_user_default
                    )
                )
            } else {
                ImageLoader.load(
                    3,
                    getContext(),
                    viewBinding.ivPerson,
                    user.headimg,
                    R.drawable.ic_user_default,
                    R.drawable.ic_user_default
                )
            }
            NetworkUtil.checkNetwork(context)
        } else {
            // Logged-out branch: the default avatar is set on every resume.
            viewBinding.ivPerson.setImageDrawable(
                ContextCompat.getDrawable(
                    activity!!, R.drawable.ic_user_default
                )
            )
        }
    }

    private var lastClickDrawerTime: Long = 0

    /**
     * Clears all three lists before rebuilding them, so channels from a previously selected foot
     * entry never remain. A result with a null list leaves the lists empty, but setupViewPager
     * still runs.
     */
    private fun handleChannelResult(result: ChannelListResult?) {
        defaultChannelNames.clear()
        channelTabs.clear()
        fragments.clear()
        result?.list?.forEach {
            // Only channels whose isDefaultSub is nonzero get an indicator title, a tab and a
            // fragment, so titles and pages match in count and position.
            if (it.isDefaultSub != 0) {
                defaultChannelNames.add(it.name)
                channelTabs.add(
                    TabInfo(
                        selectedFoot?.toolType,
                        it.name,
                        it.id
                    )
                )
                fragments.add(
                    ChannelFragmentFactory.getFragment(
                        context, it
                    )
                )
            }
        }
        setupViewPager()
    }

    /**
     * The foot entry's channelId is sent as pid. A non-null result shows the pager and hides the
     * empty view. A null result hides the pager and puts the empty view into error type 9.
     */
    private fun requestChannelData(bean: FootListBean?) {
        val params = ChannelListParams()
        params.pid = bean?.channelId
        ChannelUtil.loadChannelList(context, params) { result: ChannelListResult?  ->
            result?.apply {
                viewBinding.viewPager.visibility = View.VISIBLE
                viewBinding.emptyView.visibility = View.GONE
                handleChannelResult(this)
            } ?: kotlin.run {
                viewBinding.apply {
                    viewPager.visibility = View.GONE
                    emptyView.setErrorType(9)
                }
            }
        }
    }

    /**
     * Builds a resource name by removing the last extension from url and adding the prefix "nav".
     * For example, "home.png" becomes "navhome". The id lookup falls back to getFallbackIconResId
     * when the first lookup returns 0. GIF paths load by name, APNG resources load by id, and
     * anything else is set directly as an image resource.
     */
    fun ImageView.loadNavIcon(url: String?) {
        val pureUrl = url?.substringBeforeLast(".")
        // When url is null, pureUrl is null and the template yields the literal name "navnull". A
        // url with no "." is used whole.
        val defaultIcon = "nav${pureUrl}"
        var iconResId = ColorParser.getIconResId(context, defaultIcon)
        if (iconResId == 0)
            iconResId = ColorParser.getFallbackIconResId(context, defaultIcon)
        // The GIF check looks at the original url, not the stripped name.
        if (NavImageHelper.isGifPath(url)) {
            IconLoader.loadByName(this, defaultIcon, context, true, 1)
        } else if (NavImageHelper.isApngResource(context, iconResId)) {
            IconLoader.loadById(context, this, iconResId, 1)
        } else {
            setImageResource(iconResId)
        }
    }

    /**
     * Called from every setupViewPager, so the title count always reflects the current
     * defaultChannelNames. Binding through ViewPagerHelper keeps the indicator in step with swipes
     * on the pager.
     */
    fun initChannelIndicator() {
        channelNavigator = CommonNavigator(context).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return defaultChannelNames.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // This 5dp value is used only as the line's vertical offset.
                        val xOffset = UIUtil.dip2px(context, 5.0)
                        // MODE_EXACTLY keeps the underline at the fixed 16dp width set next,
                        // whatever the title's width.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                        lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                        yOffset = xOffset.toFloat()
                        setColors(
                            Color.parseColor(
                                "#ff8dc123"
                            )
                        )
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val normalColor = Color.parseColor("#ffffffff")
                    // Titles are drawn in 80%-alpha white, and the clip color is opaque white.
                    val selectColor = Color.parseColor("#ccffffff")
                    return ClipPagerTitleView(context).apply {
                        text = defaultChannelNames[index]
                        textColor = selectColor
                        clipColor = normalColor
                        setOnClickListener {
                            // Switches pages without a scroll animation. The index is a title
                            // position, which matches the page position.
                            viewBinding.viewPager.setCurrentItem(index, false)
                        }
                    }
                }
            }
        }
        viewBinding.channelIndicator.navigator = channelNavigator
        ViewPagerHelper.bind(viewBinding.channelIndicator, viewBinding.viewPager)
    }

    /**
     * Header row: a 2dp padding around a tab background. The indicator is a 28dp-tall line with a
     * 16dp corner radius, which forms a pill behind the selected title.
     */
    fun initHeaderMagicIndicator() {
        viewBinding.magicIndicator.apply {
            setBackgroundResource(R.drawable.guochuan_shape_home_tab_bg)
            setPadding(
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0)
            )
        }

        headerNavigator = CommonNavigator(context).apply {
            // Adjust mode spreads the foot-list titles evenly across the row's width instead of
            // letting it scroll.
            setAdjustMode(true)
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return footNames.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        lineHeight = UIUtil.dip2px(context, 28.0).toFloat()
                        roundRadius = UIUtil.dip2px(context, 16.0).toFloat()
                        setColors(context.getColor(R.color.white_p10))
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val normalColor = Color.parseColor("#ffffffff")
                    // title view that draws its text centered with its own paint
                    return object : ClipPagerTitleView(context) {
                        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        init {
                            // 12dp text size. This paint is separate from the view's own paint, so
                            // both measuring and drawing use this size.
                            textPaint.textSize = SizeUtils.dp2px(12f).toFloat()
                        }

                        // getContentLeft and getContentRight report the bounds of the centered
                        // text, measured with textPaint, so the reported content edges match where
                        // onDraw places the text. For example, a view width of 100 and a text
                        // width of 40 give 30 and 70.
                        override fun getContentLeft(): Int {
                            val width = textPaint.measureText(text).toInt() // text的宽度
                            return (getWidth() - width) / 2
                        }

                        override fun getContentRight(): Int {
                            val width = textPaint.measureText(text).toInt() // text的宽度
                            return (getWidth() + width) / 2
                        }

                        // Replaces the inherited drawing entirely, so only textColor is painted.
                        // The y value centers the font box: with height 40, top -11 and bottom 3,
                        // y = (40 - 14) / 2 + 11 = 24.
                        override fun onDraw(canvas: Canvas) {
                            val x = (width - textPaint.measureText(text)) / 2
                            val y = (height - (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top)) / 2 - textPaint.fontMetrics.top
                            textPaint.color = textColor
                            canvas.drawText(text, x, y, textPaint)
                        }
                    }.apply {
                        text = footNames[index]
                        textColor = normalColor
                        clipColor = normalColor
                        setOnClickListener {
                            // Re-clicking the current title does nothing, which avoids a redundant
                            // channel request.
                            if (selectedIndex == index) {
                                return@setOnClickListener
                            }
                            // No pager is bound to the header row, so the selection is pushed to
                            // the navigator by hand.
                            onPageSelected(index)
                            selectedFoot = appTheme.footList[index]
                            viewBinding.ivBaoshan.loadNavIcon(selectedFoot?.icon)
                            requestChannelData(selectedFoot)

                            // Redraws the header titles after the selection change. selectedIndex
                            // is updated last, once the new request has been started.
                            notifyDataSetChanged()
                            selectedIndex = index
                        }
                    }
                }
            }
        }
        viewBinding.magicIndicator.navigator = headerNavigator
    }

    /**
     * The same adapter receives the new fragments and tabs and is assigned to the pager again. An
     * offscreen limit of 10 keeps up to 10 pages on each side of the current page alive. The
     * channel indicator is rebuilt last so it reads the filled lists.
     */
    fun setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = ListFragmentPagerAdapter(childFragmentManager)
        }
        pagerAdapter!!.apply {
            this.setFragments(fragments)
            this.setTabItems(channelTabs)
        }
        viewBinding.viewPager.apply {
            adapter = pagerAdapter
            offscreenPageLimit = 10
        }
        initChannelIndicator()
    }
}
