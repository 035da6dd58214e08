package com.dravator.certification.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.login.UserManager
import app.util2.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean
import com.dravator.modle_media_certification.R

/**
 * A media account's certification details ("authenticate_response", else the signed-in user's
 * account), with a way to apply again through the form of its kind ("authenticate_type").
 */
@Route(path = "/mc/activity/AuthInfoFragment")
class AuthInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mc_auth_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle()
        val media = args.getParcelable<MediaDetailBean>("authenticate_response")
        val user = UserManager.getInstance().userInfo
        val lines = if (media != null) {
            listOf(media.name, media.orgName, media.realName, media.phone, media.groups?.joinToString(" ") { it.name })
        } else {
            listOf(user?.username, user?.phone)
        }
        view.findViewById<TextView>(R.id.tv_info).text = lines.filter { !it.isNullOrEmpty() }.joinToString("\n")
        view.findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            val bundle = Bundle(args)
            bundle.putInt("authenticate_status", args.getInt("authenticate_status", -1))
            RouteNavigator.openRouteWithBundle("/mc/activity/MCertificationActivity", bundle)
        }
    }
}
