package com.dravator.client.count

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Cloud count (coin) client: set up once with the app key, hosts and paths, then sends each event
 * with its fields to the log path of the count host (shop events to the shop log path).
 */
object XYCloudCountManager {

    var ryHost: String = ""
    var mkHost: String = ""
    private var appKey: String = ""
    private var transferKey: String = ""
    private var debug = false
    private var initialized = false
    private var initPath: String = ""
    private var logPath: String = ""
    private var shopLogPath: String = ""
    private var uniqueIdRequest: UniqueIdRequest? = null
    private val client by lazy { OkHttpClient() }

    fun isInit(): Boolean = initialized

    fun isDebug(): Boolean = debug

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun init(context: Context, appKey: String, transferKey: String) {
        this.appKey = appKey
        this.transferKey = transferKey
        initialized = true
    }

    fun initApiHost(ryHost: String, mkHost: String) {
        this.ryHost = ryHost
        this.mkHost = mkHost
    }

    fun initApiPath(initPath: String, logPath: String, shopLogPath: String) {
        this.initPath = initPath
        this.logPath = logPath
        this.shopLogPath = shopLogPath
    }

    fun setUniqueIdRequest(request: UniqueIdRequest) {
        uniqueIdRequest = request
    }

    fun onEvent(event: String, map: HashMap<String, String>) {
        val path = if (map["eventType"] == "shop") shopLogPath else logPath
        if (mkHost.isEmpty() || path.isEmpty()) return
        val body = HashMap(map)
        body["event"] = event
        body["appKey"] = appKey
        val request = Request.Builder()
            .url(mkHost.trimEnd('/') + "/" + path)
            .post(RequestBody.create(MediaType.parse("application/json"), Gson().toJson(body)))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (debug) Log.i("xhmm-cloud", "event $event failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
