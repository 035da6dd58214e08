/*
 * Adds runtime-permission requests to AbsBaseFragmentKt. Each one stores a result callback in
 * pmsCallBack and then launches pmsLauncher with the permissions to ask for. They all share the
 * one pmsCallBack slot, so a request started before the previous result arrives replaces the
 * earlier callback. The callback receives the launcher's map of permission name to granted flag,
 * and the private notify helpers pass it on unchanged.
 */
package com.dravator.client

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dravator.client.ui.fragment.AbsBaseFragmentKt

fun AbsBaseFragmentKt.requestLocationPermission(granted: (Map<String, Boolean>) -> Unit) {
    // The callback must be stored before the launch so it is in place when the result comes back.
    pmsCallBack = { result ->
        notifyLocationPermission(granted, result)
    }
    pmsLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
}

private fun notifyLocationPermission(granted: (Map<String, Boolean>) -> Unit, result: Map<String, Boolean>) {
    granted.invoke(result)
}

fun AbsBaseFragmentKt.requestCameraPermission(granted: (Map<String, Boolean>) -> Unit) {
    pmsCallBack = { result ->
        notifyCameraPermission(granted, result)
    }

    pmsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
}

private fun notifyCameraPermission(granted: (Map<String, Boolean>) -> Unit, result: Map<String, Boolean>) {
    granted.invoke(result)
}

fun AbsBaseFragmentKt.requestStoragePermission(granted: (Map<String, Boolean>) -> Unit) {
    pmsCallBack = { result ->
        notifyStoragePermission(granted, result)
    }
    // StoragePermissions.isNewApi decides which storage permission set is requested.
    pmsLauncher.launch(
        if (StoragePermissions.isNewApi) StoragePermissions.newPermissions
        else StoragePermissions.oldPermissions
    )
}

private fun notifyStoragePermission(granted: (Map<String, Boolean>) -> Unit, result: Map<String, Boolean>) {
    granted.invoke(result)
}


fun AbsBaseFragmentKt.requestAudioPermission(granted: (Map<String, Boolean>) -> Unit) {
    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    pmsCallBack = { result ->
        notifyAudioPermission(granted, result)
    }
    pmsLauncher.launch(permissions)
}

private fun notifyAudioPermission(granted: (Map<String, Boolean>) -> Unit, result: Map<String, Boolean>) {
    granted.invoke(result)
}

/**
 * 请求录音和摄像头权限
 */
fun AbsBaseFragmentKt.requestAudioAndCameraPermission(granted: (Map<String, Boolean>) -> Unit) {
    // Only permissions not yet granted are collected. For example, if the microphone is granted
    // and the camera is not, only CAMERA is requested and the result map holds only that entry.
    val needRequest  = arrayListOf<String>().apply {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            add(Manifest.permission.RECORD_AUDIO)
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            add(Manifest.permission.CAMERA)
        }
    }
    // When both are already granted, no dialog is shown and the callback runs at once with a
    // single entry whose value is true.
    if (needRequest.isEmpty()) {
        granted.invoke(mapOf("" to true))
    } else {
        pmsCallBack = { result ->
            notifyAudioAndCameraPermission(granted, result)
        }
        pmsLauncher.launch(needRequest.toTypedArray())
    }

}

private fun notifyAudioAndCameraPermission(granted: (Map<String, Boolean>) -> Unit, result: Map<String, Boolean>) {
    granted.invoke(result)
}
