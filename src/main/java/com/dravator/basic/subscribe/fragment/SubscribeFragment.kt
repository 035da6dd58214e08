/*
 * Hosts one SubscribeNewsFragment in a frame container and picks its content by an int type that
 * arrives through ARouter arguments. onCreateView inflates the layout, binds the container and
 * calls loadData. loadData injects type first and then adds the child, because addNewsFragment
 * reads type. When the fragment stops being visible to the user, playing videos are released
 * unless the floating window is showing.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.subscribe.R
import app.floatwindow.FloatWindowManager
import app.video.VideoPlayerManager

@Route(path = "/subscribe/subscribeFragment")
class SubscribeFragment : BaseFragment2() {

    private var newsContainer: FrameLayout? = null

    private var newsFragment: SubscribeNewsFragment? = null

    @Autowired
    @JvmField
    var type = 0

    private fun bindViews(view: View) {
        newsContainer = view.findViewById(R.id.news_frameLayout)
    }

    fun addNewsFragment() {
        // The child is built from both type and type + 1, so type 0 passes 0 and 1.
        newsFragment = SubscribeNewsFragment.getNewInstance(type, "", type + 1, true, null)
        val transaction = childFragmentManager.beginTransaction()
        // Only types 0 and 1 put the child in the container; any other value commits an empty
        // transaction.
        when (type) {
            0 -> newsFragment?.let {
                transaction.replace(R.id.news_frameLayout, it)
            }

            1 -> newsFragment?.let {
                transaction.replace(R.id.news_frameLayout, it)
            }

            else -> {
            }
        }
        // commitAllowingStateLoss lets the commit run even after state has been saved. The cost is
        // that the change can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_subscribe, container, false)

        bindViews(rootView)
        loadData()
        return rootView
    }

    fun loadData() {
        ARouter.getInstance().inject(this)
        addNewsFragment()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This reads userVisibleHint after super has stored the new value, so it matches
        // isVisibleToUser.
        if (!userVisibleHint) {
            // The release is skipped while FloatWindowManager reports a showing window.
            if (!FloatWindowManager.isShowing()) {
                VideoPlayerManager.releaseAllVideos()
            }
        }
    }
}
