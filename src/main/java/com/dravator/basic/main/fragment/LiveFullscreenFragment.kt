/*
 * Shows a row of live channel tabs above a pager of per-channel child fragments, and switches the
 * host MainFragment into a black fullscreen style while a LiveExplorationShopFragment page is
 * selected. loadChannels fetches the channel list on an IO thread and passes it on the main thread
 * to handleChannelList, which adds a fixed first channel and has populateChannels rebuild
 * channelList and fragmentList together before building a fresh navigator. channelList and
 * fragmentList share indexes: tab titles read channelList[index], while page selection reads
 * fragmentList[position]. onChannelPageSelected keeps the black-mode flag, enterBlackMode and
 * exitBlackMode restyle this fragment, and setBlackMode restyles MainFragment.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import api.LiveChannelApi
import app.config.RxLifecycleUtils
import app.main.home.LiveExplorationShopFragment
import app.news.adapter.ListFragmentPagerAdapter
import app.util.DisplayUtils
import app.util2.MagicIndicatorBinder
import app.util2.StatusBarUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.LiveChannelListBean
import com.dravator.basic.dao.model.response.LiveChannelListResult
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.CommonNavigator2
import com.dravator.basic.main.widget.MainChannelTitleView
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import io.reactivex.rxjava3.core.Observer
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import textcolor.applyTextColor
import viewext.gone
import ext.visible
import com.dravator.basic.common.widget.EmptyLayout

@Route(
    path = "/main/LiveFullscreenFragment"
)
/**
 * Overrides setupTabChannels and initNavigator from ChildChannelFragment with empty bodies, so
 * tabs and pages here are built by loadChannels instead of the base class's channel setup.
 */
class LiveFullscreenFragment : ChildChannelFragment() {

    // ── Channel state ────────────────────────────────────────────────
    private val channelList: MutableList<LiveChannelListBean> = mutableListOf()
    /**
     * Last LiveExplorationShopFragment page that was selected; onChannelPageSelected hides its
     * live count when a non-shop page is selected, and it keeps its value after that.
     */
    private var currentChannelFragment: LiveExplorationShopFragment? = null
    /**
     * Built once and reused by every navigator that initChannelNavigator creates, so titles always read
     * from the current channelList.
     */
    private var commonAdapter: CommonNavigatorAdapter? = null

    // True while a LiveExplorationShopFragment page is selected; the tab titles
    // then use the black style.
    private var isFullscreenActive: Boolean = false

    /**
     * Reloads the live channel list.
     */
    override fun onLazyLoadResume() {
        // Each lazy-load resume shows the loading state again and, on success, clears and
        // recreates every channel fragment and the navigator.
        loadChannels()
    }

    /**
     * Left empty because the channels here come from the live channel API, not from the
     * ChannelBean list the base class passes in.
     */
    override fun setupTabChannels(list: List<ChannelBean>?) { /* handled by loadChannels */
    }

    /**
     * Left empty because initChannelNavigator builds the navigator only after channels have
     * loaded.
     */
    override fun initNavigator() {}

    override fun initViews() {
        bindViews(rootView)

        // The adapter starts with the shared fragmentList; populateChannels passes the refilled
        // list again through setFragments.
        val adapter = ListFragmentPagerAdapter(childFragmentManager)
        adapter.setFragments(fragmentList)
        pagerAdapter = adapter
        viewPager.adapter = adapter
        // Keeps up to 10 pages on each side of the current one attached, so switching between
        // loaded channels does not recreate their fragments.
        viewPager.offscreenPageLimit = 10

        // Page selection, whether from a swipe or a tab click, is what turns black mode on and
        // off.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onChannelPageSelected(position)
            }
        })

        // Tapping the empty layout repeats the request, for example after a failure.
        emptyLayout.setOnLayoutClickListener {
            loadChannels()
        }
    }

    /**
     * enterBlackMode applies the same rule from the shop page's shopHidden value when black mode
     * starts.
     */
    fun liveExplorationShopTouch(shopHidden: Boolean) {
        magicIndicator.visibility = if (shopHidden) View.GONE else View.VISIBLE
    }

    // ── Channel loading ──────────────────────────────────────────────

    private fun loadChannels() {
        // The loading state is shown before the request and hidden at the start of
        // handleChannelList, on both success and error.
        emptyLayout.visible()
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        // handleChannelList touches views, so results are observed on the main thread, while the
        // request itself runs on an IO thread; RxLifecycleUtils.bindView is composed in for this
        // fragment.
        NewLivePlatformRetrofitManager.getInstance().create(LiveChannelApi::class.java)
            .getLiveChannelList(BaseParam().map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this@LiveFullscreenFragment))
            .subscribe(object : Observer<LiveChannelListResult> {
                override fun onNext(result: LiveChannelListResult) {
                    handleChannelList(result)
                }

                override fun onError(e: Throwable) {
                    // Errors take the same path as a response with no list, so a failed request
                    // ends in the error state and not in an exception.
                    handleChannelList(null)
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
            })
    }

    fun handleChannelList(result: LiveChannelListResult?) {
        emptyLayout.gone()
        val list = result?.list
        // A null result or null list sets error type 9 and returns early, leaving the current tabs
        // and pages untouched.
        if (list == null) {
            emptyLayout.setErrorType(9)
            return
        }
        viewPager.visible()
        indicatorContainer.visible()
        // The fixed channel is inserted into the received list itself, so index 0 always maps to
        // the newlive page. For example, a response of three channels gives four tabs, and the
        // server's first channel sits at index 1.
        list.add(0, LiveChannelListBean("\u5168\u90e8", "newlive"))
        populateChannels(list)
    }

    private fun populateChannels(list: List<LiveChannelListBean>) {
        // Both lists are cleared and then filled in the same loop, so an index means the same
        // channel in each. The tab adapter and onChannelPageSelected rely on this.
        channelList.clear()
        fragmentList.clear()
        for (item in list) {
            channelList.add(item)
            fragmentList.add(createChannelFragment(item))
        }
        // The navigator is built before the pager adapter gets the new fragments, but its adapter
        // reads its count and titles from channelList, which is already filled.
        initChannelNavigator()
        pagerAdapter.setFragments(fragmentList)
    }

    fun createChannelFragment(item: LiveChannelListBean): Fragment {
        // Chooses the page by channel code: newlive gets its route with no arguments, zhubotandian
        // gets the shop page, and any other code gets the video live list. The last two receive
        // the channel id as the string columnId. navigation() is cast, so a route that yields no
        // Fragment throws here.
        return if ("newlive" == item.code) {
            ARouter.getInstance()
                .build("/news/fragment/liveNewFragment")
                .navigation() as Fragment
        } else if ("zhubotandian" == item.code) {
            ARouter.getInstance()
                .build("/main/LiveExplorationShopFragment")
                .withString("columnId", item.id.toString())
                .navigation() as Fragment
        } else {
            ARouter.getInstance()
                .build("/main/VideoLiveListFragment")
                .withString("columnId", item.id.toString())
                .navigation() as Fragment
        }
    }

    // ── Navigator ────────────────────────────────────────────────────

    fun getOrCreateAdapter(): CommonNavigatorAdapter {
        // Creates the adapter once; every later navigator reuses it. Because it reads channelList
        // on each call, a reload changes its count and titles without a new adapter.
        if (commonAdapter == null) {
            commonAdapter = initCommonNacAdapter()
        }
        return commonAdapter!!
    }

    fun initChannelNavigator() {
        // A new navigator is made on every successful load, attached to the indicator, and the
        // indicator is bound to the pager again each time.
        val navigator = CommonNavigator2(hostContext)
        navigator.adapter = getOrCreateAdapter()
        navigator.setTabSpacing(SizeUtils.dp2px(6F))
        navigator.setLeftPadding(SizeUtils.dp2px(16F))
        navigator.setRightPadding(SizeUtils.dp2px(16F))
        this.navigator = navigator
        magicIndicator.navigator = navigator
        // The margin change is posted, so it runs after the current main-thread work that attaches
        // the new navigator.
        magicIndicator.post { padIndicatorForInit(magicIndicator) }
        MagicIndicatorBinder.bind(magicIndicator, viewPager)
    }

    fun initCommonNacAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = object : MainChannelTitleView(context) {
                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        // A title leaving the selected state gets the black unselected shape and
                        // white_p60 text while isFullscreenActive is true, otherwise the normal
                        // unselected shape and black_60 text.
                        if (isFullscreenActive) {
                            setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_live_fullscreen_bg_unselect_black))
                            applyTextColor(this, ContextCompat.getColor(context, R.color.white_p60))
                        } else {
                            setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_live_fullscreen_bg_unselect))
                            applyTextColor(this, ContextCompat.getColor(context, R.color.black_60))
                        }
                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        // A title entering the selected state gets login_register_bg text in black
                        // mode, and the app theme color otherwise.
                        if (isFullscreenActive) {
                            setBackground(ContextCompat.getDrawable(context, R.drawable.shape_live_fullscreen_bg_select_black))
                            applyTextColor(this, ContextCompat.getColor(context, R.color.login_register_bg))
                        } else {
                            setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_live_fullscreen_bg_select))
                            applyTextColor(this, AppThemeInstance.getInstance().themeColor)
                        }
                    }
                }

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                // index comes from the navigator, which getCount below bounds by channelList.size.
                titleView.setText(channelList[index].name)
                val pad = DisplayUtils.dpToPx(16F)
                titleView.setPadding(pad, 0, pad, 0)
                titleView.setNeedBold(true)
                // Tab clicks jump to the page without animation; the page listener then runs
                // onChannelPageSelected.
                titleView.setOnClickListener { view: View? ->
                    viewPager.setCurrentItem(index, false)
                }
                return titleView
            }

            /**
             * No indicator line is drawn; selection shows only through title backgrounds and text
             * colors.
             */
            override fun getIndicator(context: Context): IPagerIndicator? = null

            override fun getCount(): Int = channelList.size
        }
    }

    // ── Fullscreen mode ──────────────────────────────────────────────

    fun onChannelPageSelected(position: Int) {
        // A position outside fragmentList, or a parent that is not MainFragment, ends the call
        // with no change.
        val fragment = fragmentList.getOrNull(position) ?: return
        val mainFragment = parentFragment as? MainFragment ?: return

        // Going from one shop page straight to another keeps the flag true and skips
        // enterBlackMode, so the indicator visibility is not applied again.
        when (fragment) {
            is LiveExplorationShopFragment -> {
                currentChannelFragment = fragment
                fragment.setLiveCountVisible(true)
                if (!isFullscreenActive) {
                    // Switch modes only when coming from a non-shop page.
                    isFullscreenActive = true
                    enterBlackMode(fragment, mainFragment)
                }
            }
            else -> {
                // Switching to any other channel: exit.
                currentChannelFragment?.setLiveCountVisible(false)
                // Black mode exits only on the first non-shop page after a shop page; moving
                // between two non-shop pages only hides the last shop page's live count.
                if (isFullscreenActive) {
                    isFullscreenActive = false
                    exitBlackMode(mainFragment)
                }
            }
        }
    }

    fun enterBlackMode(shop: LiveExplorationShopFragment, mainFragment: MainFragment) {
        setBlackMode(true, mainFragment)
        // onChannelPageSelected sets isFullscreenActive before calling this, so titles styled
        // after notifyDataSetChanged below pick the black variants.
        contentLayout.setBackgroundColor(Color.BLACK)

        // The indicator follows the shop page's hidden state.
        if (shop.shopHidden) {
            magicIndicator.gone()
        } else {
            magicIndicator.visible()
        }
        magicIndicator.navigator.notifyDataSetChanged()
        // The top margin becomes the status bar height plus 57dp, because in black mode the pager
        // extends under the transparent title bar.
        magicIndicator.post { applyIndicatorMarginWithStatusBar(magicIndicator) }
    }

    fun exitBlackMode(mainFragment: MainFragment) {
        setBlackMode(false, mainFragment)
        contentLayout.setBackgroundColor(Color.WHITE)
        magicIndicator.visible()
        magicIndicator.navigator.notifyDataSetChanged()
        // Margins go back to 8dp top and bottom, the same values used when the tabs are first
        // built.
        magicIndicator.post { padIndicatorForExit(magicIndicator) }
    }

    /**
     * Switches MainFragment between black (fullscreen) mode and normal mode.
     */
    fun setBlackMode(active: Boolean, mainFragment: MainFragment) {
        // blackMode is set before MainFragment's adapter is notified, so anything the rebuilt tabs
        // read from it sees the new value. fitsSystemWindows follows the same flag.
        mainFragment.blackMode = active
        mainFragment.rootLayout?.fitsSystemWindows = active
        mainFragment.getNavigatorAdapter().notifyDataSetChanged()
        if (active) {
            // Subscribers on the default EventBus get the new state, true here and false in the
            // else branch.
            EventBus.getDefault().post(MainActivityBlackModeSetEvent(true))
            /* Transparent title bar in black mode. */
            mainFragment.titleBar.setBackgroundColor(Color.TRANSPARENT)
            /* Let the pager extend under the title bar. */
            mainFragment.viewPager.post { clearViewPagerBelowRule(mainFragment) }
        } else {
            EventBus.getDefault().post(MainActivityBlackModeSetEvent(false))
            /* Place the pager below the title bar again. */
            mainFragment.viewPager.post { placeBelowTitleBar(mainFragment.viewPager) }
        }
    }

    companion object {

        /** Indicator margins in black mode: status bar height + 57dp on top. */
        private fun applyIndicatorMarginWithStatusBar(indicator: MagicIndicator) {
            // Each helper casts layoutParams to RelativeLayout.LayoutParams, so the view must sit
            // in a RelativeLayout or the cast throws.
            val params = indicator.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                0,
                StatusBarUtils.getStatusBarHeight(indicator.context) + SizeUtils.dp2px(57F),
                0,
                SizeUtils.dp2px(8F)
            )
        }

        /** Removes the pager's below-title-bar rule in MainFragment. */
        private fun clearViewPagerBelowRule(mainFragment: MainFragment) {
            val params = mainFragment.viewPager.layoutParams as RelativeLayout.LayoutParams
            // Assigning layoutParams back after removing the rule makes the pager lay out again
            // with the change.
            params.removeRule(RelativeLayout.BELOW)
            mainFragment.viewPager.layoutParams = params
        }

        /** Adds the below-title-bar rule to the pager again. */
        private fun placeBelowTitleBar(viewpager: ViewPager) {
            val params = viewpager.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.BELOW, R.id.custom_title_bar)
        }

        /** Indicator margins after the tabs are built. */
        private fun padIndicatorForInit(indicator: MagicIndicator) {
            // Uses the same 8dp top and bottom margins as padIndicatorForExit.
            val params = indicator.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                0,
                SizeUtils.dp2px(8F),
                0,
                SizeUtils.dp2px(8F)
            )
        }

        /** Indicator margins after leaving black mode. */
        private fun padIndicatorForExit(indicator: MagicIndicator) {
            val params = indicator.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                0,
                SizeUtils.dp2px(8F),
                0,
                SizeUtils.dp2px(8F)
            )
        }
    }
}
