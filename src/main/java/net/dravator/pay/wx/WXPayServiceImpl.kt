package net.dravator.pay.wx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.AppConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.PayWXService
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CompletableDeferred

/**
 * WeChat Pay through the WeChat open SDK: the order's fields (k=v&k=v, as the server signed them) go
 * to WeChat in a PayReq; WeChat's answer comes back through handleIntent (the pay entry screen) and
 * ends the suspended pay. When the request can't be sent (WeChat is not installed) the answer is a
 * PayResp with ERR_SENT_FAILED.
 */
@Route(path = "/paywx/PayWXService")
class WXPayServiceImpl : PayWXService {

    private lateinit var context: Context
    private var pending: CompletableDeferred<BaseResp>? = null

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    private fun appId(): String = AppConfig.getValue("WECHAT_APPID") ?: ""

    override fun registerApp() {
        WXAPIFactory.createWXAPI(context, appId()).registerApp(appId())
    }

    override suspend fun pay(activity: Activity, orderId: String, appId: String): Any? {
        val order = orderId.split('&').map { it.split('=', limit = 2) }.filter { it.size == 2 }
            .associate { it[0] to Uri.decode(it[1]) }
        val req = PayReq().apply {
            this.appId = order["appid"] ?: appId
            partnerId = order["partnerid"]
            prepayId = order["prepayid"]
            packageValue = order["package"]
            nonceStr = order["noncestr"]
            timeStamp = order["timestamp"]
            sign = order["sign"]
        }
        val answer = CompletableDeferred<BaseResp>()
        pending = answer
        if (!WXAPIFactory.createWXAPI(activity, req.appId).sendReq(req)) {
            pending = null
            return PayResp().apply { errCode = BaseResp.ErrCode.ERR_SENT_FAILED }
        }
        return answer.await()
    }

    override fun handleIntent(intent: Intent, iwxapi: IWXAPIEventHandler): Boolean =
        WXAPIFactory.createWXAPI(context, appId()).handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq) = iwxapi.onReq(req)

            override fun onResp(resp: BaseResp) {
                iwxapi.onResp(resp)
                if (resp is PayResp) pending?.complete(resp)
            }
        })
}
