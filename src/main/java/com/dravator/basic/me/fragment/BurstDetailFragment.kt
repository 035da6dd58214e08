/*
 * Loads one news tip by the id in the burst_id argument and fills the detail layout with it.
 * onViewCreated runs the blocking DataApi.execute call on a new plain thread, then posts the
 * result back to the UI thread. There, show writes the text fields and builds one image view per
 * picture URL. The loaded tip stays in burst after show.
 */
package com.dravator.basic.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.ImageLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.burst.BurstBean
import com.dravator.basic.me.R
import com.dravator.basic.me.holder.BurstListHolder
import data.DataApi
import data.DataManager

/** One news tip ("burst_id"): its text, pictures, when it was sent, its review status and the newsroom's answer. */
@Route(path = "/me/activity/BurstDetailFragment")
class BurstDetailFragment : Fragment() {

    var burst: BurstBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_burst_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val api = DataManager.getInstance(requireContext()).api
        val params = BaseParam().mapNotNull
        // A missing argument becomes an empty id, and the request is still made.
        params["id"] = arguments?.getString("burst_id").orEmpty()
        Thread {
            val tip = try {
                DataApi.execute(api.logic().getBurstDetail(params)).data
            } catch (e: IllegalStateException) {
                null
            }
            // activity is null once the fragment is detached, so the post is skipped then. Views
            // may only be changed on the UI thread, which is why the result is posted there.
            activity?.runOnUiThread { if (tip != null) show(view, tip) }
        }.start()
    }

    fun show(view: View, tip: BurstBean) {
        burst = tip
        view.findViewById<TextView>(R.id.tv_content).text = tip.content
        view.findViewById<TextView>(R.id.tv_time).text = tip.createTime
        view.findViewById<TextView>(R.id.tv_status).setText(BurstListHolder.statusText(tip.status))
        view.findViewById<TextView>(R.id.tv_reply).text = tip.reply.orEmpty()
        val images = view.findViewById<LinearLayout>(R.id.ll_images)
        // The container is cleared first so that a second call to show does not stack the pictures
        // of two loads.
        images.removeAllViews()
        for (url in tip.images.orEmpty()) {
            val image = ImageView(requireContext())
            image.adjustViewBounds = true
            // Full width with wrap-content height, together with adjustViewBounds above, lets each
            // picture keep its aspect ratio as it scales to the width.
            images.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            ImageLoader.load(0, requireContext(), image, url)
        }
    }
}
