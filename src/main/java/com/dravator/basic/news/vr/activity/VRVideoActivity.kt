/*
 * Plays a VR video item full screen. initData2 takes the item from the "data" extra, wires the
 * back and mode buttons, then starts the player on the item's URL. The mode button opens a
 * VrModelDialogFragment seeded with vrMode, and its listener stores the chosen mode back into
 * vrMode. The player is released in onDestroy.
 */
package com.dravator.basic.news.vr.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.model.response.news.NewsArticleBean
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.news.R
import app.vr.VrModelDialogFragment

/**
 * A VR video item ("data"): plays its video full screen; the mode button opens the VR mode panel,
 * whose choice the screen keeps.
 */
@Route(path = "/news/VRVideoActivity")
class VRVideoActivity : BaseActivity<BasePresenter<*>>() {

    /** The item ("data"). */
    @JvmField
    var article: NewsArticleBean? = null

    /** The VR mode picked in the panel. */
    @JvmField
    var vrMode = 0

    lateinit var videoPlayer: XYVideoPlayer

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_video_single
    }

    override fun initData2() {
        article = intent.getParcelableExtra("data")
        videoPlayer = rootView.findViewById(R.id.video_view)
        rootView.findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val modeView = rootView.findViewById<TextView>(R.id.tv_vr_model)
        modeView.visibility = View.VISIBLE
        modeView.setOnClickListener { showModes() }
        // Without an item, both buttons still work, but nothing is set up or played.
        val bean = article ?: return
        // moVideoPath wins when it is non-empty; otherwise playUrl is used, even if it is empty
        // too.
        val url = if (bean.moVideoPath.isNullOrEmpty()) bean.playUrl else bean.moVideoPath
        videoPlayer.setUp(url, true, bean.title)
        videoPlayer.startPlayLogic()
    }

    fun showModes() {
        // The dialog opens on the current mode, so reopening it shows the last choice.
        val dialog = VrModelDialogFragment.newInstance(vrMode)
        dialog.setListener { vrMode = it }
        dialog.show(supportFragmentManager, "vr_model")
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }
}
