/*
 * Receives the single main-thread emission from VoiceRecordHelper and asks for the microphone
 * permission when it completes. Once that request returns, the bridge caller is sent a bean
 * flagged false, whatever the result map says.
 */
package com.dravator.client

import com.dravator.client.ui.fragment.AbsClientFragment.O2OJsInterface
import com.dravator.client.bridge.data.CloudJsVoiceBean
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class VoiceRecordObserver(
    private val callback: O2OJsInterface.BridgeCallback,
    private val fragment: AbsBaseFragmentKt,
    private val callbackActionName: String
) : Observer<Int> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: Int) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {
        fragment.requestAudioPermission {
            callback.apply(callbackActionName, CloudJsVoiceBean(null, null, false), Any())
        }
    }
}
