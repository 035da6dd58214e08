/*
 * Permission request helpers in two styles. Fragment extensions store a callback in pmsCallBack
 * and launch the fragment's RequestMultiplePermissions launcher, which reports a per-permission
 * map. The Context functions use XXPermissions with a PermissionDialogHandler interceptor and
 * report one all-granted flag. The audio sets add BLUETOOTH_CONNECT on Android 12 (API S) and
 * later.
 */
@file:JvmName("PermissionUtilsKt")

package com.dravator.basic.core.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.hjq.permissions.XXPermissions
import app.util.PermissionDialogHandler

fun BaseFragment3.requestLocationPermission(
    granted: (Map<String, Boolean>) -> Unit
) {
    // Replaces any earlier pmsCallBack, so a still-pending request's result goes to this callback
    // instead.
    pmsCallBack = {
        granted.invoke(it)
    }
    pmsLauncher.launch(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    )
}

fun requestCameraPermission(
    context: Context,
    granted: (Boolean) -> Unit
) {
    XXPermissions.with(context).permission(Manifest.permission.CAMERA)
        .interceptor(PermissionDialogHandler())
        .request { _, allGranted -> granted.invoke(allGranted) }
}

fun requestAudioPermission(
    context: Context,
    granted: (Boolean) -> Unit
) {
    XXPermissions.with(context).permission(*
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
            )
        }
    ).interceptor(PermissionDialogHandler()).request { _, allGranted -> granted.invoke(allGranted) }
}

fun requestCameraAndAudioPermission(
    context: Context,
    granted: (Boolean) -> Unit
) {
    XXPermissions.with(context).permission(*
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
            )
        }
    ).interceptor(PermissionDialogHandler()).request { _, allGranted -> granted.invoke(allGranted) }
}

fun BaseFragment3.requestAudioAndCameraPermission(
    granted: (Map<String, Boolean>) -> Unit
) {
    // Collects only the permissions not yet granted, so the system dialog asks for just the
    // missing ones and the result map holds only those.
    val permissionList = mutableListOf<String>().apply {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            add(Manifest.permission.RECORD_AUDIO)
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            add(Manifest.permission.CAMERA)
        }
    }
    // When nothing is missing, no dialog is shown and the callback runs at once with a one-entry
    // map whose value is true.
    if (permissionList.isEmpty()) {
        // Everything is already granted
        granted.invoke(mapOf(Pair("", true)))
    } else {
        pmsCallBack = {
            granted.invoke(it)
        }
        pmsLauncher.launch(permissionList.toTypedArray())
    }
}
