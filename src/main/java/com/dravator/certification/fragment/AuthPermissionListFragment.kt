package com.dravator.certification.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.ToastUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams
import com.dravator.modle_media_certification.R
import data.DataApi
import data.DataManager
import com.dravator.basic.common.http.MultipartBodies

/**
 * The last step of a media account application: shows what the forms collected
 * ("ApplyMediaParams") with the service permissions asked for, and sends the application with
 * its documents to the back end.
 */
@Route(path = "/mc/activity/AuthPermissionListFragment")
class AuthPermissionListFragment : Fragment() {

    lateinit var summaryView: TextView
    lateinit var submitView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mc_permission_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        summaryView = view.findViewById(R.id.tv_summary)
        submitView = view.findViewById(R.id.tv_submit)
        val params = arguments?.getParcelable<ApplyMediaParams>("ApplyMediaParams") ?: return
        val fields = params.mapNotNull
        summaryView.text = listOf("mediaName", "organizationName", "realName", "mediaPhone", "serviceAuthority")
            .mapNotNull { fields[it] }.filter { it.isNotEmpty() }.joinToString("\n")
        submitView.setOnClickListener { submit(params) }
    }

    fun submit(params: ApplyMediaParams) {
        submitView.isEnabled = false
        val documents = HashMap<String, Any>()
        params.files?.filterNotNull()?.forEachIndexed { i, path -> documents["file$i"] = path }
        val api = DataManager.getInstance(requireContext()).api
        Thread {
            val reply = try {
                DataApi.execute(api.logic().applyMedia(MultipartBodies.build(params.mapNotNull, documents)))
            } catch (e: IllegalStateException) {
                null
            }
            activity?.runOnUiThread {
                submitView.isEnabled = true
                ToastUtils2.show(reply?.msg ?: getString(R.string.mc_apply_failed))
                if (reply != null && reply.isSuccess) {
                    activity?.setResult(android.app.Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }.start()
    }
}
