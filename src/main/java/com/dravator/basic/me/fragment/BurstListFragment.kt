/*
 * Shows the user's tips in a RecyclerView and routes through ARouter: a row opens the detail page
 * with its id, and the submit button opens the submit page. The layout and the click handlers are
 * wired once in onViewCreated. loadData runs on each onResume, fetches the list on a background
 * thread and replaces the adapter's items on the UI thread.
 */
package com.dravator.basic.me.fragment

import adapter.BurstAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.burst.BurstBean
import com.dravator.basic.me.R
import data.DataApi
import data.DataManager

/**
 * The signed-in user's news tips (the "burst" footer tab and BurstListActivity): each with its
 * review status; a tap opens the tip, the button below sends a new one. The list reloads whenever
 * the page shows again, so a tip just sent is listed.
 */
@Route(path = "/me/burstFragment")
class BurstListFragment : Fragment() {

    lateinit var adapter: BurstAdapter<BurstBean>
    lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_burst_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.tv_empty)
        adapter = BurstAdapter(requireContext())
        adapter.setItemClickListener { _, item, _ ->
            ARouter.getInstance().build("/me/BurstDetailActivity").withString("burst_id", (item as BurstBean).id).navigation()
        }
        val list = view.findViewById<RecyclerView>(R.id.rv_burst)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            ARouter.getInstance().build("/me/BurstSubmitActivity").navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so adapter and emptyView are already set when
        // loadData uses them.
        loadData()
    }

    fun loadData() {
        val api = DataManager.getInstance(requireContext()).api
        val params = BaseParam().mapNotNull
        Thread {
            val tips = try {
                // A reply without a list counts as an empty list and clears the rows. Only an
                // IllegalStateException yields null.
                DataApi.execute(api.logic().getMyBurstList(params)).list.orEmpty()
            } catch (e: IllegalStateException) {
                null
            }
            activity?.runOnUiThread {
                // true makes setItems replace the rows rather than append, because the request
                // carries no page number.
                if (tips != null) adapter.setItems(true, tips)
                // After a failed load the old rows stay, and the empty notice reflects those rows
                // rather than the failure.
                emptyView.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
            }
        }.start()
    }
}
