/*
 * Sets the title and a black back icon on the shared topic-detail layout, then adds
 * BurstListFragment into fl_content. The intent's extras become the fragment's arguments
 * unchanged, so the caller configures the list through the same intent that opens the screen.
 */
package com.dravator.basic.me.activity

import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.me.R
import com.dravator.basic.me.fragment.BurstListFragment

/** The signed-in user's news tips: hosts BurstListFragment. */
@Route(path = "/me/burstActivity")
class BurstListActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutId2(): Int = R.layout.activity_topic_detail

    override fun initData2() {
        rootView.findViewById<TextView>(R.id.title_tv).setText(R.string.burst_my_list)
        val back = rootView.findViewById<ImageButton>(R.id.left_btn)
        back.setImageResource(R.drawable.ic_left_back_black)
        back.setOnClickListener { finish() }
        val fragment = BurstListFragment()
        // Null extras leave the fragment without arguments.
        fragment.arguments = intent.extras
        addFragment2(R.id.fl_content, fragment)
    }
}
