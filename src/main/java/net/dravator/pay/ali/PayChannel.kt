/*
 * Static entry point that forwards availability checks and pay task creation to PayTaskProvider,
 * which AlipayServiceImpl.init configures.
 */
package net.dravator.pay.ali

import android.app.Activity
import net.dravator.pay.ali.core.PayExecutor
import payment.PayTaskProvider

interface PayChannel {
    companion object {

        fun isAvailable() = PayTaskProvider.isAvailable()

        fun createPayTask(activity: Activity): PayExecutor = PayTaskProvider.createPayTask(activity)

    }
}
