package com.dravator.basic.me.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.config.SignInActivityHelper
import app.util2.RouteNavigator
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean

/**
 * The sign-in activity card of the Me tab: the days signed in a row (or in all, as the rule
 * counts them) and whether today is signed; a tap opens the activity's sign-in page.
 */
class ActivitySignInView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val daysView = TextView(context)
    val signView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(daysView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(signView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bindData(detail: ActivityDetail, rule: ActivitySignInRuleBean?) {
        val continuous = rule?.getRuleInfo()?.getContinueSignType() == 1
        daysView.text = if (continuous) "已连续签到${detail.getContinuityDays()}天" else "已累计签到${detail.getCumulativeDays()}天"
        signView.text = if (detail.getCurrentSign() == 1) "已签到" else "去签到"
        setOnClickListener {
            RouteNavigator.openWebUrlSimple(context, SignInActivityHelper.buildUrl(SignInActivityHelper.TYPE_NORMAL, detail.getId()))
        }
    }
}
