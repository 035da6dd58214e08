/*
 * Each class implements one of the app's plug-in service interfaces by appending a line of text,
 * mostly the method name with its arguments, to the shared synchronized list in PluginCalls, so a
 * run or a test can check which calls arrived and in what order. A few calls also answer:
 * installApp calls back with -1 and null, and getAppVersionInfo returns null. UniStandIn's init,
 * hasApp and getAppVersionInfo, and ReporterConnectStandIn's init, record nothing.
 */
package plugins

import android.app.Activity
import android.app.Application
import android.content.Context
import com.dravator.basic.common.service.CollaborativeService
import com.dravator.basic.common.service.EsscService
import com.dravator.basic.common.service.FunnyLifeService
import com.dravator.basic.common.service.HooWebService
import com.dravator.basic.common.service.MkService
import com.dravator.basic.common.service.QIYUKFService
import com.dravator.basic.common.service.ReporterConnectService
import com.dravator.basic.common.service.TrafficService
import com.dravator.basic.common.service.UniService
import com.dravator.basic.common.service.WiiauthService
import com.dravator.basic.common.service.XuanChengService
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import org.json.JSONObject

/**
 * Plain stand-ins for the third-party plug-in modules that the app only looks up through ARouter
 * (e-card, identity check, customer-service chat, life services, traffic, external web,
 * collaborative work, wallet/e-gov, home takeover, the uni-app mini-program runtime, the reporter video link). The modules are not part of this app and are
 * not rebuilt: each stand-in only reports the calls it got in [PluginCalls]. The identity check
 * answers "not verified"; the home takeover answers "not available"; the wallet takes no payment.
 * Registered by ARouter$$Group$$plugins / ARouter$$Providers$$plugins.
 */
object PluginCalls {
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf<String>())

    fun record(call: String) {
        calls.add(call)
    }
}

class EsscStandIn : EsscService {
    override fun init(context: Context) = PluginCalls.record("EsscService.init")
    override fun init(application: Application) = PluginCalls.record("EsscService.init(application)")
}

class WiiauthStandIn : WiiauthService {
    override fun init(context: Context) = PluginCalls.record("WiiauthService.init")
    override fun setup(context: Context) = PluginCalls.record("WiiauthService.setup")
    override fun verifyIdentity(context: Context, name: String, id: String, verified: (Boolean) -> Unit) {
        PluginCalls.record("WiiauthService.verifyIdentity($name)")
        verified(false)
    }
}

class QiyuKfStandIn : QIYUKFService {
    override fun init(context: Context) = PluginCalls.record("QIYUKFService.init")
    override fun start() = PluginCalls.record("QIYUKFService.start")
    override fun openCustomerService(context: Context) = PluginCalls.record("QIYUKFService.openCustomerService")
}

class FunnyLifeStandIn : FunnyLifeService {
    override fun init(context: Context) = PluginCalls.record("FunnyLifeService.init")
    override fun init(context: Context, wechatAppId: String?, amapKey: String?) =
        PluginCalls.record("FunnyLifeService.init($wechatAppId,$amapKey)")
    override fun bindUser(phone: String?, userId: String?) = PluginCalls.record("FunnyLifeService.bindUser($phone,$userId)")
}

class TrafficStandIn : TrafficService {
    override fun init(context: Context) = PluginCalls.record("TrafficService.init")
    override fun start() = PluginCalls.record("TrafficService.start")
    override fun onLowMemory() = PluginCalls.record("TrafficService.onLowMemory")
    override fun onTrimMemory(level: Int) = PluginCalls.record("TrafficService.onTrimMemory($level)")
}

class HooWebStandIn : HooWebService {
    override fun init(context: Context) = PluginCalls.record("HooWebService.init")
    override fun openWebPage(context: Context, url: String) = PluginCalls.record("HooWebService.openWebPage($url)")
}

class CollaborativeStandIn : CollaborativeService {
    override fun init(context: Context) = PluginCalls.record("CollaborativeService.init")
    override fun openPage(index: Int) = PluginCalls.record("CollaborativeService.openPage($index)")
    override fun openCollaborative(index: Int) = PluginCalls.record("CollaborativeService.openCollaborative($index)")
    override fun showPendingList(type: Int) = PluginCalls.record("CollaborativeService.showPendingList($type)")
    override fun openDetail(context: Context, pushMessage: String?) = PluginCalls.record("CollaborativeService.openDetail($pushMessage)")
    override fun openMeeting(context: Context, meetingId: String?) = PluginCalls.record("CollaborativeService.openMeeting($meetingId)")
}

class XuanChengStandIn : XuanChengService {
    override fun init(context: Context) = PluginCalls.record("XuanChengService.init")
    override fun initSensitiveSdk(context: Context) = PluginCalls.record("XuanChengService.initSensitiveSdk")
    override fun handlePayload(context: Context, payload: Any?) = PluginCalls.record("XuanChengService.handlePayload($payload)")
    override fun handleScanCode(context: Context, codeType: String?, userId: String?, orderNum: String?) =
        PluginCalls.record("XuanChengService.handleScanCode($codeType,$userId,$orderNum)")
    override fun onCheckLoginCancel() = PluginCalls.record("XuanChengService.onCheckLoginCancel")
}

class MkStandIn : MkService {
    override fun init(context: Context) = PluginCalls.record("MkService.init")
    override fun isAvailable(): Boolean {
        PluginCalls.record("MkService.isAvailable")
        return false
    }
    override fun open(context: Context) = PluginCalls.record("MkService.open")
}

/** The uni-app runtime: no mini program is installed here; opening one is recorded. */
class UniStandIn : UniService {
    override fun init(context: Context) {}
    override fun hasApp(appId: String) = false
    override fun getAppVersionInfo(appId: String): JSONObject? = null
    override fun installApp(context: Context?, appId: String, apkPath: String, callback: (Int?, Any?) -> Unit) {
        PluginCalls.record("UniService.installApp($appId,$apkPath)")
        callback(-1, null)
    }
    override fun openApp(context: Context?, appId: String, path: String?) = PluginCalls.record("UniService.openApp($appId,$path)")
    override fun release() = PluginCalls.record("UniService.release")
}

/**
 * The reporter video link: records the invitation it is asked to show; [refuse] answers the last one
 * as its invite screen does, through the app's ApiService.refuseReporterConnection.
 */
class ReporterConnectStandIn : ReporterConnectService {
    private var invitation: Pair<String?, String?>? = null

    override fun init(context: Context) {}
    override fun openConnect(activity: Activity, id: String?, connectionId: String?, phone: String?, title: String?, isCaller: Boolean) {
        PluginCalls.record("ReporterConnectService.openConnect($id,$connectionId,$phone,$title,$isCaller)")
        invitation = Pair(id, connectionId)
    }

    /**
     * Sends the id and connection id from the latest openConnect. Before any openConnect, or where
     * one was null, the parameter is the text "null", because Kotlin's toString on a null value
     * gives that string.
     */
    fun refuse(): CommonResponse {
        val map = BaseParam().map
        map["id"] = invitation?.first.toString()
        map["connectionId"] = invitation?.second.toString()
        return data.DataApi.execute(RetrofitManager.getInstance().create(api.ApiService::class.java).refuseReporterConnection(map))
    }
}
