/*
 * Runs speech recognition with session tracking: start gets a token from the TokenRequester, runs
 * SpeechServiceStandIn.recognize on a new thread with that token, and posts the text to onText on
 * the UI thread. A session counter marks each start, and listening marks whether the current
 * session may still deliver its text. stop clears listening, and a later start makes every older
 * session ignore its token and its text. Instances come only from the Builder, whose timeout
 * defaults are 3000 and 600 milliseconds.
 */
package net.dravator.nuiali

import android.app.Activity
import nui.SpeechServiceStandIn
import speech.SpeechEngine

/**
 * The NUI speech engine: on start it gets a token through its requester, then hands what the
 * microphone records to the speech service with that token, and the recognized text to the listener
 * (on the main thread). Options are set through [with] ... [Builder.builder].
 */
class NuiAliEngine private constructor(
    private val activity: Activity,
    private val tokenRequester: TokenRequester?,
    private val timeout: Int,
    private val idleTimeout: Int,
    private val useEnglish: Boolean
) : SpeechEngine<NuiAliEngine> {

    /**
     * Volatile because it is written on the calling thread and the UI thread, and read in the
     * token callback, which may run on another thread.
     */
    @Volatile
    private var listening = false

    /**
     * Raised by each start. A callback holding a different id belongs to an older start and drops
     * its result.
     */
    @Volatile
    private var session = 0

    override fun start(onText: (String) -> Unit) {
        // With no requester, start does nothing and listening keeps its previous value.
        val requester = tokenRequester ?: return
        listening = true
        val id = ++session
        requester.requestToken { token ->
            if (!listening || id != session || token.token.isNullOrEmpty()) return@requestToken
            Thread {
                // recognize runs on its own thread rather than the caller's. The language is "en"
                // or "zh" according to the useEnglish flag.
                val text = SpeechServiceStandIn.recognize(token.appKey, token.token,
                    if (useEnglish) "en" else "zh", timeout, idleTimeout)
                activity.runOnUiThread {
                    // A newer session owns listening, so an older one returns without touching it.
                    if (id != session) return@runOnUiThread
                    // Empty text is not delivered. In either case this session then ends by
                    // clearing listening.
                    if (listening && text.isNotEmpty()) onText(text)
                    listening = false
                }
            }.start()
        }
    }

    override fun stop() {
        listening = false
    }

    class Builder(private val activity: Activity) {
        private var tokenRequester: TokenRequester? = null
        private var showWebPage = false
        private var ignoreRisk = false
        private var showChineseTips = true
        private var useEnglish = false
        private var timeout = 3000
        private var idleTimeout = 600

        fun tokenRequester(requester: TokenRequester) = apply { tokenRequester = requester }
        fun showWebPage(show: Boolean) = apply { showWebPage = show }
        fun ignoreRisk(ignore: Boolean) = apply { ignoreRisk = ignore }
        fun showChineseTips(show: Boolean) = apply { showChineseTips = show }
        fun useEnglish(english: Boolean) = apply { useEnglish = english }
        fun timeout(millis: Int) = apply { timeout = millis }
        fun idleTimeout(millis: Int) = apply { idleTimeout = millis }
        fun builder() = NuiAliEngine(activity, tokenRequester, timeout, idleTimeout, useEnglish)
    }

    companion object {
        fun with(activity: Activity) = Builder(activity)
    }
}
