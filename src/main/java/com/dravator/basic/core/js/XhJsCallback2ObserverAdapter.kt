/*
 * Adapts an Rx observer to a plain function. Each emitted response goes to the callback, and an
 * error prints its stack trace and passes null, so callers must treat null as failure.
 */
package com.dravator.basic.core.js

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class XhJsCallback2ObserverAdapter(
    private val callback: (O2OLoginExchangeResponse?) -> Unit
) : Observer<O2OLoginExchangeResponse> {
    override fun onNext(response: O2OLoginExchangeResponse) {
        callback.invoke(response)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke(null)
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * A stream that completes without emitting never calls the callback.
     */
    override fun onComplete() {
    }
}
