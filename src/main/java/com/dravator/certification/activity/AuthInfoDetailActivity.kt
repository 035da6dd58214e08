/*
 * Builds the same screen as AuthInfoActivity: the mc_auth_info title, a black back arrow that
 * finishes, and AuthInfoFragment in fl_content. Only the route and what the caller passes in
 * differ.
 */
package com.dravator.certification.activity

import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.certification.fragment.AuthInfoFragment
import com.dravator.modle_media_certification.R

/** Hosts AuthInfoFragment for the one application passed in ("authenticate_response"). */
@Route(path = "/mc/activity/AuthInfoDetailActivity")
class AuthInfoDetailActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutId2(): Int = R.layout.activity_topic_detail

    override fun initData2() {
        rootView.findViewById<TextView>(R.id.title_tv).setText(R.string.mc_auth_info)
        val back = rootView.findViewById<ImageButton>(R.id.left_btn)
        back.setImageResource(R.drawable.ic_left_back_black)
        back.setOnClickListener { finish() }
        val fragment = AuthInfoFragment()
        // The whole extras bundle is handed over, so the "authenticate_response" entry reaches the
        // fragment under the same key. Nothing is checked here, so a missing entry is left for the
        // fragment to meet.
        fragment.arguments = intent.extras
        addFragment2(R.id.fl_content, fragment)
    }
}
