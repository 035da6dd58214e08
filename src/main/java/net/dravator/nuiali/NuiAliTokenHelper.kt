/*
 * Builds a speech engine that gets its access token from a network call. create configures
 * NuiAliEngine with a TokenRequester that calls requestToken. requestToken fetches SpeechData on
 * an IO thread and delivers it on the main thread to TokenObserver. The observer turns every
 * outcome into a Token for the ResultCallback: a success, a rejected response or a request error.
 */
package net.dravator.nuiali

import android.app.Activity
import android.util.Log
import api.AnalyticsService
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.config.SpeechData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import speech.SpeechEngine
import speech.SpeechEngineFactory

class NuiAliTokenHelper : SpeechEngineFactory {

    override fun create(activity: Activity): SpeechEngine<*> {
        // Whenever the engine needs a token, this lambda forwards its result callback to
        // requestToken.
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
        // The request runs on Schedulers.io(), and the callback is invoked on the Android main
        // thread. BaseParam().map supplies the request parameters.
        RetrofitManager.getInstance().create(AnalyticsService::class.java).getSpeechData(BaseParam().map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { }
            .subscribe(TokenObserver(tokenRequestResultBack))
    }

    class TokenObserver(private val callback: ResultCallback<Token>) : Observer<SpeechData> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            Log.d("onError", "onError")
            // A failed request yields Token(null, null, 0), the same empty token as a rejected
            // response, so the caller can handle both cases alike.
            callback.onResult(Token(null, null, 0))
        }

        /**
         * A successful response reaches the callback as the token; a failed one, like an error, as a
         * Token without one. expireTime is multiplied by 1000, so 7200 becomes 7200000.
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
                callback.onResult(Token(null, null, 0))
            }
        }

    }
}
