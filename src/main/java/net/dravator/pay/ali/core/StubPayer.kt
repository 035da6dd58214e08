/*
 * Payer that reports an empty PayResult immediately without contacting any payment service.
 */
package net.dravator.pay.ali.core

import app.callback.ParamCallback

object StubPayer : PayExecutor {

    var enabled = true

    val successCode: String = "0"

    override fun payWithCallback(
        orderInfo: String,
        showLoading: Boolean,
        output: ParamCallback<PayResult>
    ) {
        output(PayResult(null))
    }
}
