package com.dravator.certification.activity

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.modle_media_certification.R

/** Tells a government applicant what the letter of residence (the missive the form uploads) must hold. */
@Route(path = "/mc/activity/LetterOfResidenceActivity")
class LetterOfResidenceActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutId2(): Int = R.layout.activity_topic_detail

    override fun initData2() {
        rootView.findViewById<TextView>(R.id.title_tv).setText(R.string.mc_letter_of_residence)
        val back = rootView.findViewById<ImageButton>(R.id.left_btn)
        back.setImageResource(R.drawable.ic_left_back_black)
        back.setOnClickListener { finish() }
        val text = TextView(this)
        text.setPadding(48, 48, 48, 48)
        text.setText(R.string.mc_letter_of_residence_tip)
        rootView.findViewById<FrameLayout>(R.id.fl_content).addView(text)
    }
}
