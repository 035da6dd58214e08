/*
 * Declares a routed provider whose default startConnection passes every argument unchanged to
 * openConnect, so an implementer needs to supply only openConnect.
 */
package com.dravator.basic.common.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 记者连线: opens the connection a push asks for.
 */
interface ReporterConnectService : IProvider {
    fun openConnect(activity: Activity, id: String?, connectionId: String?, phone: String?, title: String?, isCaller: Boolean)

    /**
     * Has no work of its own, so overriding openConnect changes both entry points.
     */
    fun startConnection(activity: Activity, id: String?, connectionId: String?, phone: String?, title: String?, isCaller: Boolean) =
        openConnect(activity, id, connectionId, phone, title, isCaller)
}
