/*
 * Turns a mini program url into a code and a path, fetches that program's info on a worker thread
 * and answers on the main thread. load splits the url and calls requestMiniProgram, which builds
 * on requestAppInfo and appInfoUrl. On success, load counts the url in MiniProgramCounter and then
 * reports BeanLoaded before Ready. A failed fetch or parse reports nothing to the listener.
 */
package com.dravator.basic.core.widget.web.miniprogram

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.constant.ApiUrls
import app.zip.FeatureFlags
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Opens mini programs ("miniprogram://CODE/path?query"): asks the mini program service for the
 * program's info (MiniProgramResponse), reports it (BeanLoaded), then the page to load (Ready).
 */
object MiniProgramManager {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun appInfoUrl(code: String?): String = ApiUrls.BASE_URL + "miniprogramapi/app/getAppInfo?code=" + (code ?: "")

    /** GETs the url off the main thread and answers the body text (null on failure) on it. */
    fun requestAppInfo(url: String, callback: (String?) -> Unit) {
        Thread {
            val text = try {
                // use closes the response. A reply with an HTTP error status still yields its body
                // text; only a thrown exception gives null.
                client.newCall(Request.Builder().url(url).build()).execute().use { it.body()?.string() }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            mainHandler.post { callback(text) }
        }.start()
    }

    fun requestMiniProgram(code: String?, callback: (AppBean?) -> Unit) {
        requestAppInfo(appInfoUrl(code)) { text ->
            val response = try {
                // Gson returns null for null text and throws on malformed JSON, so both cases end
                // as a null bean.
                Gson().fromJson(text, MiniProgramResponse::class.java)
            } catch (e: Exception) {
                null
            }
            callback(if (response != null && response.isSuccess) response.obj else null)
        }
    }

    fun load(context: Context, url: String, listener: (MiniProgramState) -> Unit) {
        val rest = url.removePrefix(FeatureFlags.MINI_PROGRAM_SCHEME)
        // For example, with the scheme removed, "abc/pages/home?x=1" splits into code "abc" and
        // path "/pages/home?x=1", while "abc" alone gives path "".
        val end = rest.indexOfFirst { it == '/' || it == '?' || it == '#' }
        val code = if (end < 0) rest else rest.substring(0, end)
        val path = if (end < 0) "" else rest.substring(end)
        requestMiniProgram(code) { bean ->
            if (bean != null) {
                MiniProgramCounter.acquire(context, url)
                listener(MiniProgramState.BeanLoaded(bean))
                // A trailing slash on the base url is dropped before the path is added, so base
                // "h/" with path "/p" gives "h/p". A null base url gives Ready(null).
                listener(MiniProgramState.Ready(bean.url?.let { it.trimEnd('/') + path }))
            }
        }
    }

    fun open(context: Context, code: String?, listener: (MiniProgramState) -> Unit) {
        load(context, FeatureFlags.MINI_PROGRAM_SCHEME + (code ?: ""), listener)
    }
}

/** How many open web views show each mini program url. */
object MiniProgramCounter {
    private val counts = HashMap<String, Int>()

    fun acquire(context: Context, url: String?) {
        val key = url ?: return
        counts[key] = (counts[key] ?: 0) + 1
    }

    fun release(context: Context, url: String?) {
        val key = url ?: return
        val left = (counts[key] ?: 0) - 1
        // A count never stays at zero or below, because the key is removed instead, so releasing
        // an unknown url leaves the map unchanged.
        if (left > 0) counts[key] = left else counts.remove(key)
    }
}
