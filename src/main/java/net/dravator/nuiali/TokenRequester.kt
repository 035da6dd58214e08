package net.dravator.nuiali

import android.app.Activity

/**
 * Asks for the speech service's token whenever the engine needs one (the request goes to the app's
 * back end).
 */
class TokenRequester(val activity: Activity, private val request: (ResultCallback<Token>) -> Unit) {
    fun requestToken(callback: ResultCallback<Token>) = request(callback)
}
