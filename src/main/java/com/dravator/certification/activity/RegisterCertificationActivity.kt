package com.dravator.certification.activity

import android.os.Bundle
import android.widget.TextView
import com.dravator.basic.dao.presenter.BasePresenter
import com.alibaba.android.arouter.facade.annotation.Route
import app.util2.RouteNavigator
import com.dravator.basic.core.base.BaseActivity
import com.dravator.modle_media_certification.R

/**
 * The start of a media account application: the user picks a person, company/organisation or
 * government account, and the matching form opens (MCertificationActivity).
 */
@Route(path = "/mc/activity/RegisterCertificationActivity")
class RegisterCertificationActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutId2(): Int = R.layout.activity_mc_register

    override fun initData2() {
        rootView.findViewById<TextView>(R.id.left_btn).setOnClickListener { finish() }
        open(R.id.tv_personal, 2)
        open(R.id.tv_company, 1)
        open(R.id.tv_government, 3)
    }

    private fun open(viewId: Int, type: Int) {
        val choice = rootView.findViewById<TextView>(viewId)
        choice.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("authenticate_type", type)
            bundle.putString("title", choice.text.toString())
            bundle.putInt("authenticate_status", -1)
            RouteNavigator.openRouteWithBundle("/mc/activity/MCertificationActivity", bundle)
        }
    }
}
