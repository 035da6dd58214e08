/*
 * Shows a paged set of channels under one channel code. The code is injected from the route
 * extras, loadChannels fetches the list, and onChannelsLoaded rebuilds one fragment per channel
 * together with a matching tab strip. channelBeans and fragments stay in step index for index, so
 * tab i shows channelBeans[i].name and selects page i. An empty-load view covers the loading,
 * empty and retry states. The avatar opens the user's page, or the login screen when nobody is
 * logged in.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityChannelInnermodule46Binding
import com.dravator.basic.main.widget.Main2ChannelTitleView
import app.emptyload.EmptyLoadBuilder
import app.news.adapter.ListFragmentPagerAdapter
import app.config.ChannelUtil
import app.util2.ChannelFragmentFactory
import app.util2.RouteNavigator
import app.constant.ApiUrls
import app.login.UserManager
import app.util.ImageLoader
import app.ui.ext.TextViewUtils
import app.config.AppConfig
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

@Route(path = "/main/InnerModule46ChannelActivity")
class InnerModule46ChannelActivity : BaseViewBindingActivity<ActivityChannelInnermodule46Binding>() {
    /**
     * Set by ARouter inject from the "channelCode" extra. It stays null when the extra is absent
     * and is sent as is in the channel request.
     */
    @Autowired(name = "channelCode")
    @JvmField
    var channelCode: String? = null

    /**
     * Kept parallel to fragments. Both are cleared and refilled together on each successful load,
     * and the title adapter reads its count and names from this list.
     */
    private val channelBeans: MutableList<ChannelBean> = ArrayList()
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Set in initWidget, which has to run before onChannelsLoaded calls setFragments on it.
     */
    private lateinit var pagerAdapter: ListFragmentPagerAdapter

    private fun onBackClick(ignored: View?) {
        finish()
    }

    private fun onRetryClick(ignored: View?) {
        onRetry()
    }

    /**
     * Logged-in users go to a profile web page. In the life edition the user id is formatted into
     * the life user-detail address; other editions use a fixed page. Users who are not logged in
     * are sent to login.
     */
    private fun onAvatarClick(ignored: View?) {
        if (UserManager.getInstance().isLoggedIn) {
            val url = if (AppConfig.isLifeEdition()) {
                String.format(ApiUrls.MAPPS_URL_XA_LIFE_USER_DETAIL, UserManager.getInstance().userId)
            } else {
                "https://www.media.portal.example/statics/h5-smart-information/index.html#/pages/personal/personal"
            }
            RouteNavigator.openWebUrlSimple(
                context,
                url
            )
        } else {
            RouteNavigator.openLogin(context)
        }
    }

    /**
     * Injects the route extras into channelCode before the base class parses the extras, and
     * returns the base result unchanged.
     */
    override fun parseIntentExtras(extras: Bundle?): Boolean {
        ARouter.getInstance().inject(this)
        return super.parseIntentExtras(extras)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        viewBinding.run {
            ivBack.setOnClickListener { onBackClick(it) }
            ivAvatar.setOnClickListener { onAvatarClick(it) }
            if (UserManager.getInstance().isLoggedIn) {
                ImageLoader.load(
                    3, context, ivAvatar, UserManager.getInstance().userInfo.headimg,
                    R.drawable.ic_circle_replace, R.drawable.ic_user_default
                )
            } else {
                TextViewUtils.loadResource(ivAvatar, R.drawable.ic_user_default)
            }
            pagerAdapter = ListFragmentPagerAdapter(supportFragmentManager)
            pagerAdapter.setFragments(fragments)
            vpContent.adapter = pagerAdapter
            // Keeps up to 10 pages on each side of the current one alive, so moving among nearby
            // channels does not rebuild their fragments.
            vpContent.offscreenPageLimit = 10
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadChannels()
    }

    /**
     * Retry reruns the whole load, including the loading view. Earlier channels are replaced only
     * once a non-empty result arrives.
     */
    override fun onRetry() {
        super.onRetry()
        loadChannels()
    }

    override fun createEmptyLoad(): EmptyLoadBuilder {
        return EmptyLoadBuilder.builder().setTarget(viewBinding.empty)
            .setOnRetryClickListener(::onRetryClick).build()
    }

    /**
     * Shows loading first. isUseCache allows the request to use cached channel data, and the
     * callback then chooses between the empty and success states.
     */
    private fun loadChannels() {
        emptyLoad.showLoading()
        val channelListParams = ChannelListParams()
        channelListParams.code = channelCode
        channelListParams.isUseCache = true
        ChannelUtil.loadChannelList(context, channelListParams) { result ->
            onChannelsLoaded(result)
        }
    }

    private fun onChannelsLoaded(result: ChannelListResult) {
        val channelList = result.list
        // A null or empty list shows the empty state and leaves the previous channels and pages
        // untouched.
        if (channelList == null || channelList.isEmpty()) {
            emptyLoad.showEmpty()
            return
        }
        emptyLoad.showSuccess()
        channelBeans.clear()
        fragments.clear()
        // Each channel gets exactly one fragment from the factory, so both lists keep the same
        // size and order.
        for (channelBean in channelList) {
            channelBeans.add(channelBean)
            val fragment = ChannelFragmentFactory.create(context, channelBean)
            fragments.add(fragment)
        }
        // A new navigator and title adapter are built on every load so the tab count follows the
        // new list. Binding the indicator to the pager keeps tab selection and swipes in sync, and
        // setFragments then hands the refilled list to the pager.
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = createTitleAdapter()
        viewBinding.magicIndicator.navigator = commonNavigator
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(viewBinding.magicIndicator, viewBinding.vpContent)
        pagerAdapter.setFragments(fragments)
    }

    private fun createTitleAdapter(): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
        return object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelBeans.size
            }

            override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
                val linePagerIndicator = CustomLinePageIndicator(context)
                linePagerIndicator.setColors(AppThemeInstance.getInstance().themeColor)
                return linePagerIndicator
            }

            /**
             * Titles are black_p40 when idle and black when selected, bold at size 16. Tapping
             * title index switches the pager to page index.
             */
            override fun getTitleView(context: Context, index: Int): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                val colorTransitionPagerTitleView =
                    Main2ChannelTitleView(context)
                colorTransitionPagerTitleView.setNormalColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black_p40
                    )
                )
                colorTransitionPagerTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                colorTransitionPagerTitleView.setNeedBold(true)
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.text = channelBeans[index].name
                colorTransitionPagerTitleView.setOnClickListener { onTabClick(index, it) }
                return colorTransitionPagerTitleView
            }

        }
    }

    private fun onTabClick(index: Int, ignored: View?) {
        // Passing false switches pages without the scroll animation.
        viewBinding.vpContent.setCurrentItem(index, false)
    }
}
