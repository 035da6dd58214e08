/*
 * Hosts a fragment for one question mode, chosen by the integer type extra, and shows that mode's
 * title in a header pushed below the status bar. ARouter fills type from the launching intent.
 * initData2 then finds the header views and places the fragment registered at
 * /me/activity/ExaminationListFragment, passing it the same type. onCreate makes the status bar
 * transparent, shifts the header and sets the title. A NightModeEvent handler recreates the
 * activity.
 */
package com.dravator.basic.me.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.DisplayUtils
import app.util2.StatusBarUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.model.events.NightModeEvent
import com.dravator.basic.me.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/activity/ExaminationListActivity")
open class ExaminationListActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * Values for type. Each one maps to a title in getTitleForType and is passed unchanged to the
     * fragment.
     */
    companion object {
        //固定
        const val QUESTION_TYPE_COMMISSION: Int = 1

        //随机
        const val QUESTION_TYPE_RANDOM: Int = 2

        //闯关
        const val QUESTION_TYPE_STAGE: Int = 3

        //专项
        const val QUESTION_TYPE_SPECIAL: Int = 4

        //记录
        const val QUESTION_TYPE_RECORD: Int = 5
    }

    lateinit var backButton: View
    lateinit var titleView: TextView
    lateinit var headLayout: View

    lateinit var backIcon: View

    /**
     * Starts at 0, which matches none of the constants, so a launch without the extra gets an
     * empty title.
     */
    @JvmField
    @Autowired
    var type: Int = 0

    /**
     * Must run before onCreate reads headLayout and titleView. Otherwise those lateinit fields
     * throw when they are accessed.
     */
    private fun initViews(parent: View) {
        backButton = parent.findViewById(R.id.iv_back)
        titleView = parent.findViewById(R.id.tv_title)
        headLayout = parent.findViewById(R.id.cl_head)
        backIcon = parent.findViewById(R.id.iv_back)
        backIcon.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View?) {
        handleBackClick(view)

    }

    /**
     * Finishes only when the clicked view is the back icon. Any other view, or a null view, is
     * ignored.
     */
    private fun handleBackClick(view: View?) {
        if (view?.id == R.id.iv_back) {
            finish()
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_list_examination
    }

    override fun initData2() {
        initViews(floatWindowView)
        // Injection has to come before the fragment is built. Otherwise the fragment would receive
        // the default 0 instead of the launching value.
        ARouter.getInstance().inject(this)
        replaceFragment(
            R.id.fl_content, ARouter.getInstance()
                .build("/me/activity/ExaminationListFragment")
                .withInt("type", type).navigation() as Fragment
        )
    }

    fun getTitleForType(): String {
        // Any type outside 1 to 5, including the default 0, yields an empty string.
        return when (type) {
            QUESTION_TYPE_COMMISSION -> "固定答题"
            QUESTION_TYPE_RANDOM -> "随机答题"
            QUESTION_TYPE_STAGE -> "闯关答题"
            QUESTION_TYPE_SPECIAL -> "专项答题"
            QUESTION_TYPE_RECORD -> "答题记录"
            else -> ""
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNightMode(event: NightModeEvent?) {
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparentStatusBar(this)
        (headLayout.layoutParams as LinearLayout.LayoutParams).run {
            // Adds the status bar height to the header's existing top margin, so the header sits
            // below the transparent bar; for example, an 8px margin plus a 24px bar gives 32px.
            // Assigning the params back makes the layout apply the new margin.
            topMargin += DisplayUtils.getStatusBarHeight(this@ExaminationListActivity)
            headLayout.layoutParams = this
        }
        titleView.setText(getTitleForType())
    }

}
