/*
 * Shows a punch list split into two tabs, unfinished at position 0 and finished at position 1,
 * each backed by a PunchTheClockListFragment in a ViewPager2. The start and end times come from
 * the intent extras and go to the tip text and to each fragment. Fragments report their counts
 * back through the CompletionListener callbacks, and punch events from BroadcastEventBus lower the
 * unfinished count. Each change calls notifyDataSetChanged so the TabLayoutMediator rebuilds the
 * tab labels with the new numbers.
 */
package com.dravator.basic.me.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.events.PunchCompletedEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.BroadcastEventBus
import com.dravator.basic.dao.model.events.Event
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.ActivityPunchTheClockBinding
import com.dravator.basic.me.fragment.PunchTheClockListFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 打卡列表界面
 */
@Route(path = "/me/activity/PunchTheClockActivity")
class PunchTheClockActivity : BaseTitleActivity<ActivityPunchTheClockBinding>(),
    PunchTheClockListFragment.CompletionListener {
    /**
     * Counts shown in the tab labels, set by the fragments' callbacks; punch events also lower the
     * unfinished count.
     */
    var completedTaskNum = 0
    var inCompleteTaskNum = 0
    /**
     * Read by initWidget and by TabPagerAdapter.createFragment, so parseIntentExtras must have set
     * both before the pager builds its pages.
     */
    lateinit var startTime: String
    lateinit var endTime: String

    private lateinit var pagerAdapter: TabPagerAdapter

    override fun parseIntentExtras(extras: Bundle?): Boolean {
        extras?.let {
            startTime = it.getString("START_TIME").toString()
            endTime = it.getString("END_TIME").toString()
        }
        return super.parseIntentExtras(extras)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        dividerView.visibility = View.GONE
        titleBar.apply {
            visibility = View.VISIBLE
            setTitle("打卡列表")
            setLeftButton(0, R.drawable.ic_left_back_black){ finish() }
        }
        val themeColor = AppThemeInstance.getInstance().getThemeColor()
        viewBinding.apply {
            tvTip.text = context.getString(R.string.punch_the_clock_tip, startTime, endTime)
            tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.black), themeColor)
            tabLayout.setSelectedTabIndicatorColor(themeColor)

            pagerAdapter= TabPagerAdapter(this@PunchTheClockActivity)
            viewPager.adapter=pagerAdapter
            // With only two pages, this keeps both fragments alive, so the finished tab can load
            // and report its count before the user opens it.
            viewPager.offscreenPageLimit = 2
            // The selected tab gets a bold title and an unselected one a plain title; both rebuild
            // the label from the current counts, e.g. 3 unfinished gives 未完成（3件）.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.setText(
                        if (tab.position == 0) Html.fromHtml("<font>未完成</font><small><font>（${inCompleteTaskNum}件）</font></small>")
                        else Html.fromHtml("<font>已完成</font><small><font>（${completedTaskNum}件）</font></small>")
                    )
                }
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.setText(
                        if (tab.position == 0) Html.fromHtml("<b><font>未完成</font></b><small><font>（${inCompleteTaskNum}件）</font></small>")
                        else Html.fromHtml("<b><font>已完成</font></b><small><font>（${completedTaskNum}件）</font></small>")
                    )
                }
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            // Sets the labels in plain style; the mediator calls this again for every tab whenever
            // the adapter reports a data change, which is how count updates reach the tabs.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.setText(
                    if (position == 0) Html.fromHtml("<font>未完成</font><small><font>（${inCompleteTaskNum}件）</font></small>")
                    else Html.fromHtml("<font>已完成</font><small><font>（${completedTaskNum}件）</font></small>")
                )
            }.attach()
        }
    }

    //监听打卡完成事件，刷新未完成数量
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            BroadcastEventBus.events.collect(object : FlowCollector<Event> {
                override suspend fun emit(event: Event) {
                    when(event){
                        is PunchCompletedEvent->{
                            inCompleteTaskNum--
                            pagerAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
    }

    /**
     * Replaces the finished count with the reported value, then refreshes the pager so the label
     * shows it.
     */
    override fun completed(mount: Int) {
        completedTaskNum = mount
        pagerAdapter.notifyDataSetChanged()

    }

    override fun inComplete(mount: Int) {
        inCompleteTaskNum = mount
        pagerAdapter.notifyDataSetChanged()
    }

    class TabPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }
        /**
         * The cast assumes the adapter is built only by PunchTheClockActivity; setting the
         * listener is how each fragment's counts reach the tabs.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = PunchTheClockListFragment.newInstance(
                position,
                (activity as PunchTheClockActivity).startTime,
                activity.endTime
            )
            fragment.listener = activity as PunchTheClockActivity
            return fragment
        }
    }
}
