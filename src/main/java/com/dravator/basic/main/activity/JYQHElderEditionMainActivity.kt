/*
 * Shows a large-print home as a two-column grid filled from the jyqh column array, where tapping a
 * column name opens the channel link mapped to it. The enter button stores word size 2, clears the
 * aging flag, routes to the main screen and finishes. initData stores word size 4 but never writes
 * the aging flag. Back needs two presses within 3 seconds; the second stops audio, releases
 * players and closes the screen.
 */
package com.dravator.basic.main.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import app.video.VideoPlayerManager
import app.home.ElderEditionAdapter
import app.util.SpUtils
import app.util.ToastUtils2
import app.util2.RouteNavigator

@Route(path = "/main/JYQHElderEditionMainActivity")
class JYQHElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {

    private var lastBackPressTime: Long = 0

    /**
     * Settings are written before navigation so they are stored by the time the main route starts.
     * finish() then removes this screen, which the main route replaces.
     */
    private fun onEnterClick(v: View?) {
        SpUtils.putInt(context, "WORD_SIZE", 2)
        SpUtils.putBoolean(context, "KEY_AGING_VERSION", false)

        ARouter.getInstance()
            .build("/main/main")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(context)
        finish()
    }

    /**
     * Opens news search with only the toolType extra, without the is_home_news flag that
     * ElderEditionMainActivity sends.
     */
    private fun onSearchBarClick(v: View?) {
        ARouter.getInstance()
            .build("/main/searchActivity")
            .withString(
                "toolType",
                "news"
            )
            .navigation()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        viewBinding.btEnter.setOnClickListener { onEnterClick(it) }
        viewBinding.ivSearchBar.setOnClickListener { onSearchBarClick(it) }
    }

    /**
     * Two columns to match the span count in createLayoutManager, with a 14 dp gap turned into
     * pixels, for example 28 px at density 2.0.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14f).toInt(), false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return ElderEditionAdapter(context)
    }

    /**
     * The list is set first, then word size 4 is stored, each time data is initialised.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val colorList =
            resources.getStringArray(R.array.jyqh_older_column_name_list)
                .toMutableList()
        adapter.setList(colorList)
        SpUtils.putInt(this, "WORD_SIZE", 4)
    }

    override fun onRetry() {

    }

    override fun onBackPressed() {
        // A second back press within 3 seconds exits
        val currTime = SystemClock.uptimeMillis()
        // Example: a press at 5000 ms stores 5000 and shows the toast. A press at 7000 gives 2000
        // < 3000 and exits, while a press at 8200 gives 3200 and re-arms instead.
        if (currTime - lastBackPressTime < 3000L) {
            VideoPlayerManager.getInstance().listAudioPlayer?.stop()
            VideoPlayerManager.releaseAll()
            finish()
        } else {
            lastBackPressTime = currTime
            ToastUtils2.show(R.string.main_string_exit)
        }
    }

    /**
     * Matches the tapped name against six string resources, each mapped to its own channel code.
     * Names that match nothing do nothing, and if two resources share the same text, the first
     * branch wins.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        when (adapter.getItem(position)) {
            getString(R.string.qh_news) -> {
                RouteNavigator.openChannelLink(
                    this,
                    "tuijian"
                )
            }
            getString(R.string.qh_live) -> {
                RouteNavigator.openChannelLink(
                    this,
                    "zhibo"
                )
            }
            getString(R.string.qh_video) -> {
                RouteNavigator.openChannelLink(
                    this,
                    "shipin"
                )
            }
            getString(R.string.qh_picture) -> {
                RouteNavigator.openChannelLink(
                    this,
                    "tupian"
                )
            }
            getString(R.string.qh_media) -> {
                RouteNavigator.openChannelLink(
                    this,
                    "dingyuehao"
                )
            }
            getString(R.string.qh_paipai) -> {
                RouteNavigator.openChannelLink(
                    this,
                    "wmssp"
                )
            }
        }

    }
}
