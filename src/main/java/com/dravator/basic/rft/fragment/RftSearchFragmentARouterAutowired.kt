/*
 * Copies routed arguments from a RftSearchFragment's arguments bundle into its searchKey and type
 * fields when ARouter injects it.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RftSearchFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Any other target type raises IllegalStateException, and a fragment without an arguments
     * bundle keeps both field values.
     */
    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? RftSearchFragment
        if (t == null) {
            throw IllegalStateException("The target that needs to be injected must be RftSearchFragment, please check your code!")
        } else {
            var substituteBundle: Bundle? = t.arguments
            if (substituteBundle != null) {
                // searchKey is replaced only when the key exists and maps to a non-null string, so
                // an explicit null keeps the earlier value.
                if (substituteBundle.containsKey("searchKey")) {
                    val searchKey: String? = substituteBundle.getString("searchKey")
                    if (searchKey != null) {
                        t.searchKey = searchKey
                    }
                }
            }
            substituteBundle = t.arguments
            if (substituteBundle != null) {
                // The current field value is the fallback, so an absent key keeps type at 0.
                t.type = substituteBundle.getInt("type", t.type)
            }
        }
    }
}
