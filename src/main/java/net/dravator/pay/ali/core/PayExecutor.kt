/*
 * Payment executor contract. Implementers supply the callback form, and the default pay suspends
 * until that callback first fires.
 */
package net.dravator.pay.ali.core

import app.callback.ParamCallback
import net.dravator.pay.ali.PayChannel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface PayExecutor : PayChannel {

    fun payWithCallback(
        orderInfo: String,
        showLoading: Boolean,
        output: ParamCallback<PayResult>
    )

    /**
     * 默认实现：把回调方式的支付转为挂起调用
     */
    suspend fun pay(orderInfo: String, showLoading: Boolean = true): PayResult =
        suspendCoroutine { continuation ->
            payWithCallback(orderInfo, showLoading) {
                // runCatching swallows the IllegalStateException that a second resume would throw
                // if the callback fires more than once.
                runCatching { continuation.resume(it) }
            }
        }
}
