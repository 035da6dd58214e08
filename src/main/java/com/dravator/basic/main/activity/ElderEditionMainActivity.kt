/*
 * Shows a large-print home screen as a two-column grid of column names, picking the name list by
 * app edition and routing each tap by edition. Each time the screen is set up it stores word size
 * 4 and turns the aging flag on. The enter button reverses both settings, routes to the main
 * screen and closes this one. Taps compare the item's text with string resources, so array entries
 * must equal those strings exactly. Back needs two presses within 3 seconds; the second stops
 * audio, releases players and finishes.
 */
package com.dravator.basic.main.activity

import app.util.SpUtils
import app.util.ToastUtils2
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import app.config.AppConfig
import app.video.VideoPlayerManager
import app.home.ElderColumnAdapter
import app.util2.RouteNavigator

@Route(path = "/main/ElderEditionMainActivity")
class ElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {

    /**
     * Uptime of the last back press that did not exit. It starts at 0 and is read and written only
     * by onBackPressed to tell whether the next press completes a pair.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Leaves large-print mode by storing word size 2 and clearing the aging flag. Both values are
     * written before navigation, so they are already stored when the main route starts. finish()
     * then drops this screen, since the main route replaces it.
     */
    private fun onEnterClick(ignored: View?) {
        SpUtils.putInt(this, "WORD_SIZE", 2)
        SpUtils.putBoolean(this, "KEY_AGING_VERSION", false)
        // CLEAR_TOP and SINGLE_TOP are combined in a single withFlags call, since each call
        // replaces the flags set before it.
        ARouter.getInstance()
            .build("/main/main")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(this)
        finish()
    }

    /**
     * Opens the news search route with is_home_news set to true. Unlike the enter button, it does
     * not finish this screen, so back returns here.
     */
    private fun onSearchBarClick(ignored: View?) {
        ARouter.getInstance()
            .build("/main/searchActivity")
            .withString("toolType", "news")
            .withBoolean("is_home_news", true)
            .navigation()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Stores the opposite of onEnterClick (word size 4, aging flag true), so coming back to this
     * screen restores the large-print settings.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        SpUtils.putInt(this, "WORD_SIZE", 4)
        SpUtils.putBoolean(context, "KEY_AGING_VERSION", true)
        viewBinding.btEnter.setOnClickListener { onEnterClick(it) }
        viewBinding.ivSearchBar.setOnClickListener { onSearchBarClick(it) }
    }

    /**
     * Two columns to match the span count in createLayoutManager. The 14 dp gap is turned into
     * pixels for the screen density, for example 28 px at density 2.0.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14f).toInt(), false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return ElderColumnAdapter(context)
    }

    /**
     * Starts from the default column list and swaps it by edition. The opera check runs first, so
     * it wins if more than one edition check is true. The venue edition gets the same list as the
     * life edition, but onItemClick has no venue branch, so its taps go to the default table.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        var list: MutableList<String?> =
            resources.getStringArray(R.array.older_column_name_list).toMutableList()
        if (AppConfig.isOperaEdition()) {
            list = resources.getStringArray(R.array.zssm_older_column_name_list).toMutableList()
        } else if (AppConfig.isVenueEdition() || AppConfig.isLifeEdition()) {
            list = resources.getStringArray(R.array.shsj_older_column_name_list).toMutableList()
        }
        adapter.setList(list)
    }

    override fun onRetry() {

    }

    override fun onBackPressed() {
        // A second back press within 3 seconds exits
        val currTime = SystemClock.uptimeMillis()
        // Example: a first press at 10000 ms stores 10000 and shows the toast. A press at 12500
        // gives 2500 < 3000 and exits. A press at 13500 instead gives 3500, which re-arms with a
        // new toast.
        if (currTime - lastBackPressTime < 3000L) {
            // Stops the list audio player if one exists, then releases all players before the
            // screen finishes.
            VideoPlayerManager.getInstance().listAudioPlayer?.stop()
            VideoPlayerManager.releaseAll()
            finish()
        } else {
            lastBackPressTime = currTime
            ToastUtils2.show(R.string.main_string_exit)
        }
    }

    /**
     * Each item is its column name string. The edition checks follow the same order as initData,
     * and each edition block returns, so only one table is tried per tap. A name that matches no
     * branch does nothing, and if two resources share the same text, the first branch wins.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        if (AppConfig.isOperaEdition()) {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> RouteNavigator.openChannelLink(
                    this,
                    "XinWen"
                )
                getString(R.string.watch_tv) -> RouteNavigator.openChannelLink(
                    this,
                    "KanDianShi"
                )
                getString(R.string.watching_yue_opera) -> RouteNavigator.openChannelLink(
                    this,
                    "kanyueju"
                )
                getString(R.string.qh_live) -> RouteNavigator.openChannelLink(
                    this,
                    "ZhiBo"
                )
                getString(R.string.health_and_wellness) -> {
                    RouteNavigator.openChannelLink(this, "jiankangyangsheng")
                }
                getString(R.string.integral_mall) -> {
                    val url = "https://activity.portal.example/statics/h5-integral-mall/#/home?appId="
                    RouteNavigator.openWebUrlSimple(this, url)
                }
            }
            return
        }
        if (AppConfig.isLifeEdition()) {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> RouteNavigator.openChannelLink(
                    this,
                    "tj"
                )
                getString(R.string.cloud_radio) -> {
                    RouteNavigator.openWebUrlSimple(context, "MediaConvergenceXinhua-broadcast")
                }
                getString(R.string.watch_tv) -> {
                    // The life edition opens TV as a channel built in place with channelType 1,
                    // sourceType rft and rftType 3. These are the same values the default table
                    // uses for TV; radio there uses rftType 4.
                    val channelBean = ChannelBean()
                    channelBean.name = getString(R.string.watch_tv)
                    channelBean.channelType = 1
                    channelBean.sourceType = "rft"
                    channelBean.rftType = 3
                    RouteNavigator.openChannel(context, channelBean)
                }
                getString(R.string.integral_mall) -> {
                    val url = "https://activity.portal.example/statics/h5-integral-mall/#/home?appId="
                    RouteNavigator.openWebUrlSimple(this, url)
                }
            }
            return
        }
        // Default table, used by every edition other than opera and life, including the venue
        // edition.
        when (adapter.getItem(position)) {
            getString(R.string.watch_the_news) -> RouteNavigator.openChannelLink(
                this,
                "zhengqing"
            )
            getString(R.string.cloud_radio) -> {
                val channelBean = ChannelBean()
                channelBean.name = getString(R.string.cloud_radio)
                channelBean.channelType = 1
                channelBean.sourceType = "rft"
                channelBean.rftType = 4
                RouteNavigator.openChannel(context, channelBean)
            }
            getString(R.string.cloud_payment) -> {
                val url = "https://mcn-api.appservice.example/index.html#/pages/pay_system/pay_index"
                RouteNavigator.openWebUrlSimple(this, url)
            }
            getString(R.string.watch_tv) -> {
                val channelBean = ChannelBean()
                channelBean.name = getString(R.string.watch_tv)
                channelBean.channelType = 1
                channelBean.sourceType = "rft"
                channelBean.rftType = 3
                RouteNavigator.openChannel(context, channelBean)
            }
            getString(R.string.cloud_reservation) -> {
                val url =
                    "https://activity.portal.example/statics/cloud-venues-h5/index.html#/?lesseeCode=shsj&app=application-o2o"
                RouteNavigator.openWebUrlSimple(context, url)
            }
            getString(R.string.integral_mall) -> {
                val url = "https://activity.portal.example/statics/h5-integral-mall/#/home?appId="
                RouteNavigator.openWebUrlSimple(this, url)
            }
        }
    }

}
