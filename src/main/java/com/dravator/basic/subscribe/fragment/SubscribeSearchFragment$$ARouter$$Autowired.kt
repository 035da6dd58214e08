/*
 * Copies the "searchKey" string from a SubscribeSearchFragment's arguments into its searchKey
 * field when ARouter injects it. onCreateView calls this before it builds its pages.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeSearchFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target is rejected with IllegalStateException.
        val targetFragment = target as? SubscribeSearchFragment ?: throw IllegalStateException("The target that needs to be injected must be SubscribeSearchFragment, please check your code!")
        targetFragment.run {
            val bundle = this.arguments ?: return
            val object_searchKey: String? = bundle.getString("searchKey")
            // Only a non-null value is assigned, so a missing key or a missing bundle leaves
            // searchKey as it was (null by default).
            object_searchKey?.run {
                targetFragment.searchKey = object_searchKey
            }
        }
    }
}
