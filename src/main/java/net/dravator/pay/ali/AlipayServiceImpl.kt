/*
 * Alipay payment service. init installs AliPayer as the pay task creator. pay runs a task and
 * either maps its status to a message string or returns the PayResult itself.
 */
package net.dravator.pay.ali

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.PayAliService
import net.dravator.pay.ali.core.AliPayer
import payment.PayTaskProvider

@Route(path = "/payali/PayAliService")
class AlipayServiceImpl : PayAliService {

    override fun init(context: Context) {
        // A null activity here throws at the non-null assertion.
        PayTaskProvider.setPayTaskCreator { AliPayer(it!!) }
    }

    override suspend fun pay(activity: Activity, orderInfo: String): Any {
        if (PayChannel.isAvailable()) {
            val result = PayChannel.createPayTask(activity).pay(orderInfo)
            // A null status gives the failure message and 6001 gives the cancel message. Any other
            // status returns the PayResult unchanged.
            return when (result.resultStatus) {
                null -> "请求支付失败"
                "6001" -> "支付已取消"
                else -> result
            }
        }
        return "未接入支付宝支付渠道"
    }
}
