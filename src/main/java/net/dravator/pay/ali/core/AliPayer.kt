/*
 * Runs Alipay's PayTask.payV2 off the main thread in two forms. The callback form runs in a
 * coroutine scope, and the suspending form runs in the caller's coroutine. The scope is the
 * activity's lifecycleScope when the activity has one. Otherwise it is a main-thread supervisor
 * scope that nothing here cancels.
 */
package net.dravator.pay.ali.core

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.ParamCallback
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class AliPayer(private val activity: Activity) : PayExecutor {

    private val scope by lazy {
        when (activity) {
            is LifecycleOwner -> activity.lifecycleScope
            else -> CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
    }

    private val payTask by lazy {
        PayTask(activity)
    }

    /**
     * Reading version during construction forces the lazy payTask to be created right away, so the
     * PayTask exists as soon as the payer does.
     */
    val version: String = payTask.version

    override fun payWithCallback(
        orderInfo: String,
        showLoading: Boolean,
        output: ParamCallback<PayResult>
    ) {
        scope.launch {
            val map = withContext(Dispatchers.IO) {
                payTask.payV2(orderInfo, showLoading)
            }
            output(PayResult(map))
        }.invokeOnCompletion { throwable ->
            // 协程被取消时回调空结果
            if (throwable is CancellationException) {
                output(PayResult(null))
            }
        }
    }

    /**
     * Overrides the callback-bridging default, so cancellation follows the caller's coroutine
     * rather than scope.
     */
    override suspend fun pay(orderInfo: String, showLoading: Boolean): PayResult {
        val map = withContext(Dispatchers.IO) {
            payTask.payV2(orderInfo, showLoading)
        }
        return PayResult(map)
    }
}
