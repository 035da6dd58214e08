/*
 * Shows a topic screen as a title bar around a fragment. initData2 finds the title bar views,
 * injects topicBean from the intent, and shows the back button and the special-topic title. It
 * then builds the fragment from the "/news/topicChannelListFragment" route, with topicBean as its
 * "topicBean" argument, and puts it into fl_content. Pausing, resuming, back presses and
 * destruction are passed on to VideoPlayerManager.
 */
package com.dravator.basic.news.detail

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.response.topic.NewsTopicBean
import com.dravator.basic.news.R
import app.video.VideoPlayerManager
import app.floatwindow.FloatWindowManager

@Route(path = "/news/topicChannelList")
class TopicChannelListActivity : BaseActivity<Nothing>() {
    @Autowired
    @JvmField
    var topicBean: NewsTopicBean? = null

    var leftButton: ImageButton? = null
    var titleView: TextView? = null
    var titleBar: ViewGroup? = null

    private fun initViews(view: android.view.View) {
        leftButton = view.findViewById(R.id.left_btn)
        titleView = view.findViewById(R.id.title_tv)
        titleBar = view.findViewById(R.id.title_bar)
    }

    private fun onBackClick(view: android.view.View) {
        finish()
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_topic_detail
    }

    override fun initData2() {
        initViews(floatWindowView)
        // Injection must come before the fragment is built, or topicBean is still null when it is
        // handed on.
        ARouter.getInstance().inject(this)
        titleBar?.visibility = android.view.View.VISIBLE
        titleView?.visibility = android.view.View.VISIBLE
        titleView?.setText(R.string.news_special)
        leftButton?.visibility = android.view.View.VISIBLE
        leftButton?.setImageResource(R.drawable.ic_left_back_black)
        leftButton?.setOnClickListener { view -> onBackClick(view) }
        // topicBean is forwarded even when it is null, which happens when the launching intent
        // carried no "topicBean" extra.
        var fragment =
            ARouter.getInstance()
                .build("/news/topicChannelListFragment")
                .withParcelable("topicBean",topicBean)
                .navigation() as Fragment?
        replaceFragment(R.id.fl_content, fragment)
    }

    override fun onBackPressed() {
        if (VideoPlayerManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        VideoPlayerManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.resume()
    }

    /**
     * The player is released only when no floating window is showing, so video still playing in
     * that window outlives this screen.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (!FloatWindowManager.isShowing()) {
            VideoPlayerManager.release()
        }
    }
}
