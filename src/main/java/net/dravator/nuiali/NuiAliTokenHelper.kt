package net.dravator.nuiali

import android.app.Activity
import android.util.Log
import api.AnalyticsService
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.config.SpeechData
import nn.k_2
import pn.a_2
import qn.b_2
import speech.SpeechEngine
import speech.SpeechEngineFactory

class NuiAliTokenHelper : SpeechEngineFactory {

    /**
     * Builds a speech engine whose token requester gets its credentials through requestToken
     * whenever the engine asks for them.
     */
    override fun create(activity: Activity): SpeechEngine<*> {
        return NuiAliEngine.with(activity)
            .tokenRequester(TokenRequester(activity) { tokenRequestResultBack ->
                requestToken(tokenRequestResultBack)
            })
            .showWebPage(true)
            .ignoreRisk(false)
            .showChineseTips(true)
            .useEnglish(false)
            .timeout(3000)
            .idleTimeout(600)
            .builder()
    }

    fun requestToken(tokenRequestResultBack: ResultCallback<Token>) {
        RetrofitManager.getInstance().create(AnalyticsService::class.java).getSpeechData(BaseParam().map)
            .f0(ap.a_2.b())
            .P(a_2.a())
            .u { }
            .a(TokenObserver(tokenRequestResultBack))
    }

    /**
     * Receives the speech config response and turns it into a Token for the engine's requester.
     */
    class TokenObserver(private val callback: ResultCallback<Token>) : k_2<SpeechData> {
        override fun onSubscribe(d: b_2) {
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            Log.d("onError", "onError")
        }

        /**
         * Only a successful response reaches the callback. expireTime is multiplied by 1000, so
         * 7200 becomes 7200000.
         */
        override fun onNext(result: SpeechData) {
            if (result.isSuccess) {
                callback.onResult(
                    Token(
                        result.appKey,
                        result.token,
                        result.expireTime * 1000
                    )
                )

            } else {
                Log.d("onError", "onError")
            }
        }

    }
}
