/*
 * Lists the site's media groups and lets the user check several, with the groups passed in already
 * checked. The groups are fetched on a plain background thread; the list is built on the UI
 * thread. Confirm turns the checked rows back into id and name pairs and returns them as the
 * result. If the fetch fails, a network toast shows and the screen closes.
 */
package com.dravator.certification.activity

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.util.ToastUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.modle_media_certification.R
import data.DataApi
import data.DataManager

/**
 * Picks the groups (categories) a media account is filed under, from the site's media groups. The
 * groups already chosen come in as "auth_group_result" and the choice goes back under that key.
 */
@Route(path = "/mc/activity/AuthGroupActivity")
class AuthGroupActivity : BaseActivity<BasePresenter<*>>() {

    lateinit var groupListView: ListView
    val groups = ArrayList<MediaGroupItemBean>()

    override fun getLayoutId2(): Int = R.layout.activity_mc_auth_group

    override fun initData2() {
        groupListView = rootView.findViewById(R.id.lv_groups)
        groupListView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        rootView.findViewById<TextView>(R.id.left_btn).setOnClickListener { finish() }
        rootView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { confirm() }
        // Only the ids are kept, for matching against the fetched groups. When the extra is
        // missing, this list is empty and no row starts checked.
        val chosen = intent.getParcelableArrayListExtra<MediaInfoGroupsBean>("auth_group_result").orEmpty().map { it.id }
        val api = DataManager.getInstance(this).api
        // The request blocks, so it runs off the main thread. Views and the groups list are
        // touched only inside runOnUiThread.
        Thread {
            val list = try {
                DataApi.execute(api.logic().getMediaGroupListByCode(GetGroupListByCodeParams().mapNotNull)).list.orEmpty()
            } catch (e: IllegalStateException) {
                null
            }
            runOnUiThread {
                if (list == null) {
                    ToastUtils2.show(R.string.error_network)
                    finish()
                    return@runOnUiThread
                }
                groups.addAll(list)
                // The rows are the group names in the same order as groups, so row i is groups[i].
                // Both the check step below and confirm rely on this.
                groupListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, groups.map { it.name })
                groups.forEachIndexed { i, group -> groupListView.setItemChecked(i, group.id in chosen) }
            }
        }.start()
    }

    fun confirm() {
        val result = ArrayList<MediaInfoGroupsBean>()
        // For example, with groups A, B and C and rows 0 and 2 checked, the result holds A and C
        // in that order. With nothing checked, an empty list is still returned with RESULT_OK.
        groups.forEachIndexed { i, group ->
            if (groupListView.isItemChecked(i)) result.add(MediaInfoGroupsBean(group.id, group.name))
        }
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("auth_group_result", result))
        finish()
    }
}
