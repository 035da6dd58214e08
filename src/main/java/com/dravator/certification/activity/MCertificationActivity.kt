package com.dravator.certification.activity

import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.certification.fragment.McCompanyFragment
import com.dravator.certification.fragment.McGovernmentFragment
import com.dravator.certification.fragment.McPersonalFragment
import com.dravator.modle_media_certification.R

/**
 * The application form of one kind of media account: "authenticate_type" 1 company or organisation,
 * 2 person, 3 government (the media types that the forms send). The extras ("title",
 * "authenticate_status", "authenticate_response", "missive_id") go on to the form.
 */
@Route(path = "/mc/activity/MCertificationActivity")
class MCertificationActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutId2(): Int = R.layout.activity_topic_detail

    override fun initData2() {
        val extras = intent.extras ?: android.os.Bundle()
        rootView.findViewById<TextView>(R.id.title_tv).text = extras.getString("title")
        val back = rootView.findViewById<ImageButton>(R.id.left_btn)
        back.setImageResource(R.drawable.ic_left_back_black)
        back.setOnClickListener { finish() }
        val form: Fragment = when (extras.getInt("authenticate_type", 2)) {
            1 -> McCompanyFragment()
            3 -> McGovernmentFragment()
            else -> McPersonalFragment()
        }
        form.arguments = extras
        addFragment2(R.id.fl_content, form)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the forms start the group and picture pickers from this activity
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
