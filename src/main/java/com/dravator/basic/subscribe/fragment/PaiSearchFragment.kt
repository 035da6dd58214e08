/*
 * Hosts paipai search results in a bare FrameLayout. Each doSearch call builds a new PaiFragment
 * through ARouter with the keyword, media id and type 210, then swaps it into that frame in place
 * of the previous results.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The result list of a paipai search: each search shows a new paipai list (PaiFragment) of the
 * posts that match the keyword.
 */
@Route(path = "/subscribe/fragment/PaiSearchFragment")
class PaiSearchFragment : Fragment() {

    /**
     * Generated once per instance, so the container has an id that the child fragment manager can
     * replace into.
     */
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    fun doSearch(keyword: String?, mediaId: String?) {
        val bundle = Bundle()
        bundle.putString("keyword", keyword)
        bundle.putString("mediaId", mediaId)
        bundle.putInt("type", 210)
        // If the route does not yield a Fragment, the method returns and the old results stay on
        // screen.
        val list = ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle)
            .navigation() as? Fragment ?: return
        // Allowing state loss lets a search replace the results even after the fragment's state
        // has been saved.
        childFragmentManager.beginTransaction().replace(containerId, list).commitAllowingStateLoss()
    }
}
