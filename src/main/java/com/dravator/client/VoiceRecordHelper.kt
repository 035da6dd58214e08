/*
 * Starts MP3 voice recording for a JS bridge call and returns the finished recording to the caller
 * as a data URI. startVoiceRecord configures the shared RecordManager and registers
 * onVoiceFileReady as its result listener. It then starts recording at once if RECORD_AUDIO is
 * granted, or hands off to VoiceRecordObserver to request it. callbackAction is shared state:
 * onVoiceFileReady sends its result under that name, so it must be set before a recording
 * finishes.
 */
package com.dravator.client

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dravator.client.ui.fragment.AbsClientFragment.O2OJsInterface
import com.dravator.client.bridge.data.CloudJsVoiceBean
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import jsbridge.JsCallback
import java.io.File

object VoiceRecordHelper {
    var callbackAction: String? = null

    fun startVoiceRecord(
        callback: O2OJsInterface.BridgeCallback,
        baseFragmentKt: AbsBaseFragmentKt,
        callbackActionName: String
    ) {
        // A detached fragment has no activity or context, so nothing is configured or started.
        if (baseFragmentKt.activity == null || baseFragmentKt.context == null) {
            return
        }
        RecordManager.getInstance().init(baseFragmentKt.activity?.application, true)
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        // Recordings are written to the app's cache directory.
        RecordManager.getInstance().changeRecordDir(baseFragmentKt.context?.cacheDir?.path)
        RecordManager.getInstance().setRecordResultListener { file: File? ->
            onVoiceFileReady(
                callback,
                file
            )
        }
        val permission = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(
                baseFragmentKt.requireContext(), permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The caller receives a bean flagged true before start is called.
            callback.apply(callbackActionName, CloudJsVoiceBean(null, null, true), Any())
            RecordManager.getInstance().start()
        } else {
            // Without permission, a single item observed on the main thread makes
            // VoiceRecordObserver request it there, and recording is not started on this path.
            Observable.just(0).observeOn(
                AndroidSchedulers.mainThread()
            )
                .subscribe(VoiceRecordObserver(callback, baseFragmentKt, callbackActionName))
        }
    }

    private fun onVoiceFileReady(callback: JsCallback, recordFile: File?) {
        // A null file from the recorder produces no callback.
        if (recordFile == null) {
            return
        }
        val audioPath = recordFile.path
        val audioDataUri = AudioDataUriEncoder.encodeAudioToDataUri(audioPath)

        // 执行回调，将音频的data URI回调给调用方
        val audio = CloudJsVoiceBean(recordFile.path)
        audio.data = (audioDataUri)
        callback.apply(callbackAction!!, audio, Any())
    }
}
