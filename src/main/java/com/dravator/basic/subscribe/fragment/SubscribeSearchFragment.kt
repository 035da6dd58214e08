/*
 * Shows search results for searchKey as two swipeable tabs, articles and media accounts, under a
 * MagicIndicator tab strip whose colors come from the app's channel navigation style. onCreateView
 * binds the views and injects searchKey through ARouter. It then calls initPagerData, which builds
 * the titles and child fragments, gives them to a TabFragmentAdapter and wires up the indicator
 * and page listener. The navigator adapter reads titles and viewPager only when the strip asks for
 * them, so both must be set before initIndicator runs. Titles and fragments are kept in the same
 * order, so index i of titles labels index i of fragments.
 */
package com.dravator.basic.subscribe.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.news.adapter.TabFragmentAdapter
import app.util.ColorParser
import app.util.ThemeHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.subscribe.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(path = "/subscribe/subscribeSearchFragment")
class SubscribeSearchFragment : BaseFragment2() {

    private var magicIndicator: MagicIndicator? = null

    /**
     * Set in bindViews, so reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager

    private lateinit var emptyLayout: EmptyLayout

    /**
     * Replaced with a fresh list on each initPagerData call. navigatorAdapter reads it for both
     * the tab count and the labels.
     */
    private lateinit var titles: MutableList<String>
    private var pagerAdapter: TabFragmentAdapter? = null

    /**
     * Cleared and refilled by initPagerData in the same order as titles.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    @Autowired(name = "searchKey")
    @JvmField
    var searchKey: String? = null

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_subscribe_search, container, false)

        bindViews(rootView)
        // Injection must run before initPagerData, which passes searchKey to both child fragments.
        ARouter.getInstance().inject(this)
        initPagerData()
        setupPlaceholder()
        return rootView
    }

    private fun bindViews(view: View) {
        magicIndicator = view.findViewById(R.id.magic_indicator_search)
        viewPager = view.findViewById(R.id.view_pager)
        emptyLayout = view.findViewById(R.id.empty_view)
    }

    private fun initPagerData() {
        titles = ArrayList()
        // Clearing keeps the page list from doubling if this runs again for a recreated view.
        fragments.clear()

        titles.add("文章")
        titles.add("媒体号")


        fragments.add(SubscribeNewsFragment.getNewInstance(2,searchKey, false))
        fragments.add(SubcribeMeidaFragment.getNewInstance(searchKey))
        // An existing adapter is refilled with the new lists. A new TabFragmentAdapter on
        // childFragmentManager is built only on first use.
        pagerAdapter?.run {
            this.setData(fragments, titles)
        } ?: run {
            pagerAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)
        }
        viewPager.adapter = pagerAdapter
        initIndicator()
        initPageListener()
        // The empty view is hidden as soon as the pages are set up.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
    }

    private fun setupPlaceholder() {
    }


    private fun initIndicator() {
        // If the layout has no indicator view, there is no tab strip, but the pager still works.
        magicIndicator?.run {
            val commonNavigator = CommonNavigator(hostActivity)
            commonNavigator.adapter = navigatorAdapter
            // With adjust mode off, titles keep their own widths instead of being stretched to
            // fill the strip.
            commonNavigator.setAdjustMode(false)
            this.navigator = commonNavigator
            // Binding keeps the strip's selection and scroll in step with the pager.
            ViewPagerHelper.bind(this, viewPager)
        }
    }

    /**
     * Created as a property initializer, so it exists before initIndicator assigns it. Its
     * callbacks reach titles and viewPager only when the navigator calls them.
     */
    private var navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // The count comes from titles, so it is 2 after initPagerData.
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = CustomLinePageIndicator(context)
            // The underline color is applied only when the strip view exists. channelNav may be
            // null here, and the value goes to ColorParser as it is.
            if (magicIndicator != null) {
                indicator.setColors(ColorParser.parseColor(AppThemeInstance.getInstance().appTheme.style.channelNav?.underLineColor))
            }
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ColorTransitionPagerTitleView(context)
            if (magicIndicator != null) {
                simplePagerTitleView.textSize = 15f
                val channelNav = AppThemeInstance.getInstance().appTheme.style.channelNav
                // With no channelNav style, the title keeps ColorTransitionPagerTitleView's own
                // default colors.
                channelNav?.let {
                    // Night mode uses fixed resource colors, while day mode uses the theme's
                    // default and active colors.
                    if (ThemeHelper.getInstance().isNightMode) {
                        simplePagerTitleView.normalColor = resources.getColor(R.color.color_99)
                        simplePagerTitleView.selectedColor = resources.getColor(R.color.color_dd)
                    } else {
                        simplePagerTitleView.normalColor = ColorParser.parseColor(it.defaultColor)
                        simplePagerTitleView.selectedColor = ColorParser.parseColor(it.activeColor)
                    }
                }
            }
            simplePagerTitleView.text = titles[index]
            // Tapping a title jumps straight to its page, without the smooth scroll animation.
            simplePagerTitleView.setOnClickListener { viewPager.setCurrentItem(index, false) }
            return simplePagerTitleView
        }
    }

    private fun initPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
