package com.dravator.basic.core.js

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import nn.k_2
import qn.b_2

/**
 * Adapts a stream observer to a single callback, so the callback gets the response on success and
 * null on error.
 */
class XhJsCallback2ObserverAdapter(
    private val callback: (O2OLoginExchangeResponse?) -> Unit
) : k_2<O2OLoginExchangeResponse> {
    override fun onNext(response: O2OLoginExchangeResponse) {
        callback.invoke(response)
    }

    /**
     * The error is logged and reported as null, so callers must treat null as failure.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke(null)
    }

    override fun onSubscribe(d: b_2) {
    }

    override fun onComplete() {
    }
}
